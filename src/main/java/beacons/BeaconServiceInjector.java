/*
 * Assigns the preferences and the session repository straight into a BeaconService's fields; each
 * setter works on its own and overwrites whatever the field held before.
 */
package beacons;

import app.prefs.AppPreferences;
import app.session.SessionRepository;

import se.beltavel.beltavel.beacons.BeaconService;

public final class BeaconServiceInjector {

    public static void setAppPreferences(final BeaconService service, final AppPreferences appPreferences) {
        service.appPreferences = appPreferences;
    }

    public static void setSessionRepository(final BeaconService service, final SessionRepository sessionRepository) {
        service.sessionRepository = sessionRepository;
    }
}
