package app.prefs

import android.content.SharedPreferences
import util.PreferenceUtils
import localization.LocaleManager
import java.lang.reflect.Type
import z7.a_2
import zb.q_2
import se.beltavel.beltavel.models.BeltavelBeacon
import se.beltavel.beltavel.models.BeltavelNotification
import se.beltavel.beltavel.models.Animal

/**
 * Each property reads its own fixed key with a default for when the key is absent, and writes
 * through PreferenceUtils.saveOrDelete.
 */
class AppPreferences(
    private val prefs: SharedPreferences,
    private val locale: LocaleManager
) {
    // type tokens subclassed so the generic item types survive for deserialization
    private class ShowOnboardingObjectToken : a_2<Boolean>()
    private class ShowOnboardingListToken : a_2<Boolean>()
    private class AcceptGdprObjectToken : a_2<Boolean>()
    private class AcceptGdprListToken : a_2<Boolean>()
    private class ProtectedIdentityObjectToken : a_2<Boolean>()
    private class ProtectedIdentityListToken : a_2<Boolean>()
    private class HasEverLoggedInObjectToken : a_2<Boolean>()
    private class HasEverLoggedInListToken : a_2<Boolean>()
    private class ContentTypeListObjectToken : a_2<List<String>>()
    private class ContentTypeListToken : a_2<List<String>>()
    private class AnimalListObjectToken : a_2<List<Animal>>()
    private class AnimalListToken : a_2<List<Animal>>()
    private class BeaconTimeObjectToken : a_2<Long>()
    private class BeaconTimeListToken : a_2<Long>()
    private class LastSeenBeaconTimeObjectToken : a_2<Long>()
    private class LastSeenBeaconTimeListToken : a_2<Long>()
    private class BeaconListToken : a_2<List<BeltavelBeacon>>()
    private class BeaconListAltToken : a_2<List<BeltavelBeacon>>()
    private class LoginTimeObjectToken : a_2<Long>()
    private class LoginTimeListToken : a_2<Long>()
    private class SeenNotificationObjectToken : a_2<List<BeltavelNotification>>()
    private class SeenNotificationListToken : a_2<List<BeltavelNotification>>()

    /**
     * Reads as false until a value is saved.
     */
    var protectedIdentity: Boolean
        get() = prefs.getBoolean("protectedIdentityKey", false)
        set(enabled) = PreferenceUtils.saveOrDelete(prefs, "protectedIdentityKey", enabled)

    var registrationId: String?
        get() = prefs.getString("registrationIdKey", null)
        set(regId) = PreferenceUtils.saveOrDelete(prefs, "registrationIdKey", regId)

    var acceptGdpr: Boolean
        get() = prefs.getBoolean("acceptGdprKey", false)
        set(accept) = PreferenceUtils.saveOrDelete(prefs, "acceptGdprKey", accept)

    var hasEverLoggedIn: Boolean
        get() = prefs.getBoolean("hasEverLoggedInKey", false)
        set(accept) = PreferenceUtils.saveOrDelete(prefs, "hasEverLoggedInKey", accept)

    /**
     * Unlike the other flags, this defaults to true, so onboarding shows until a value is saved.
     */
    var showOnboarding: Boolean
        get() = prefs.getBoolean("showOnboardingKey", true)
        set(value) = PreferenceUtils.saveOrDelete(prefs, "showOnboardingKey", value)

    var contentTypeList: List<String>
        get() {
            // The locale default is computed on every read, even when a stored list exists.
            val defaultValue: List<String> = locale.defaultContentTypes()
            val scheme: Type? = ContentTypeListToken().e()
            val json: String? = prefs.getString("contentTypeListKey", null)
            // The locale default is returned only when the parser yields null for the stored JSON.
            return PreferenceUtils.jsonParser().i<List<String>>(json, scheme) ?: defaultValue
        }
        set(value) = PreferenceUtils.saveOrDelete(prefs, "contentTypeListKey", value)

    var animalList: List<Animal>
        get() {
            val scheme: Type? = AnimalListToken().e()
            val json: String? = prefs.getString("animalListKey", null)
            return PreferenceUtils.jsonParser().i<List<Animal>>(json, scheme) ?: q_2.i()
        }
        set(value) = PreferenceUtils.saveOrDelete(prefs, "animalListKey", value)

    /**
     * The beacon string is used directly as the preference key, so it shares one namespace with
     * the fixed "...Key" names; a beacon never recorded reads as 0.
     */
    fun getBeaconTime(beacon: String): Long {
        return prefs.getLong(beacon, 0L)
    }

    /**
     * A beacon string equal to one of the fixed keys would overwrite that setting.
     */
    fun setBeaconTime(beacon: String, time: Long) {
        PreferenceUtils.saveOrDelete(prefs, beacon, time)
    }

    /**
     * 0 means no time has been stored yet.
     */
    var lastSeenBeaconTime: Long
        get() = prefs.getLong("lastSeenBeaconTimeKey", 0L)
        set(time) = PreferenceUtils.saveOrDelete(prefs, "lastSeenBeaconTimeKey", time)

    var loginTime: Long
        get() = prefs.getLong("loginTimeKey", 0L)
        set(time) = PreferenceUtils.saveOrDelete(prefs, "loginTimeKey", time)

    var beaconList: List<BeltavelBeacon>
        get() {
            // The token's type argument decides what element type the stored JSON is read as.
            val scheme: Type? = BeaconListAltToken().e()
            val json: String? = prefs.getString("beaconListKey", null)
            return PreferenceUtils.jsonParser().i<List<BeltavelBeacon>>(json, scheme) ?: q_2.i()
        }
        set(beacons) = PreferenceUtils.saveOrDelete(prefs, "beaconListKey", beacons)

    var seenNotificationList: List<BeltavelNotification>
        get() {
            val scheme: Type? = SeenNotificationListToken().e()
            val json: String? = prefs.getString("seenNotificationListKey", null)
            return PreferenceUtils.jsonParser().i<List<BeltavelNotification>>(json, scheme) ?: q_2.i()
        }
        set(value) = PreferenceUtils.saveOrDelete(prefs, "seenNotificationListKey", value)

    /** Cached session cookie. **/
    var sessionCookie: String?
        get() = prefs.getString("sessionCookieKey", null)
        set(cookie) = PreferenceUtils.saveOrDelete(prefs, "sessionCookieKey", cookie)

}
