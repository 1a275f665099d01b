package login;

import app.prefs.AppPreferences;

/**
 * Tells whether the user has a portal session: the session cookie stored at login.
 */
public final class AuthenticationManager {
    private final AppPreferences userDataStore;

    public AuthenticationManager(AppPreferences userDataStore) {
        this.userDataStore = userDataStore;
    }

    public final boolean isLoggedIn() {
        return this.userDataStore.getSessionCookie() != null;
    }
}
