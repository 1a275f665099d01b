package login;

import app.config.ApiUrls;
import app.prefs.AppPreferences;

/**
 * The portal login: where its sign-in page is, and keeping the session cookie it sets.
 */
public final class AuthRepository {
    /** The cookie that the portal's sign-in sets and that PRIVATE calls carry. */
    static final String SESSION_COOKIE = "BELTAVEL_SESSION";

    private final AuthenticationManager authenticationManager;
    private final ApiUrls beltavelEnvironment;
    private final AppPreferences userDataStore;

    public AuthRepository(AuthenticationManager authenticationManager, ApiUrls beltavelEnvironment, AppPreferences userDataStore) {
        this.authenticationManager = authenticationManager;
        this.beltavelEnvironment = beltavelEnvironment;
        this.userDataStore = userDataStore;
    }

    public final String getLoginUrl() {
        return this.beltavelEnvironment.getLoginUrl();
    }

    public final String getSessionCookie() {
        return this.userDataStore.getSessionCookie();
    }

    /**
     * Takes the cookies of the login page ("a=1; b=2"); stores the session cookie if they hold one.
     */
    public final boolean saveSession(String cookies) {
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String pair = cookie.trim();
                if (pair.startsWith(SESSION_COOKIE + "=") && pair.length() > SESSION_COOKIE.length() + 1) {
                    this.userDataStore.setSessionCookie(pair);
                    this.userDataStore.setLoginTime(System.currentTimeMillis());
                    this.userDataStore.setHasEverLoggedIn(true);
                    return this.authenticationManager.isLoggedIn();
                }
            }
        }
        return false;
    }
}
