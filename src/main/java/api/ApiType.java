package api;

/**
 * Which of the backend's APIs a call goes to: PRIVATE needs the session cookie, MOBILE_API serves
 * the app's content, PUBLIC needs nothing.
 */
public enum ApiType {
    PRIVATE,
    MOBILE_API,
    PUBLIC
}
