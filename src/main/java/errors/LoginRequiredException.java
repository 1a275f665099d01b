package errors;

/**
 * Signals that a call needs a logged-in session; screens that catch it start the login.
 */
public final class LoginRequiredException extends Exception {
    public LoginRequiredException() {
        super("Login required");
    }
}
