/*
 * Exposes a SharedPreferences store as typed properties for flags, identifiers, timestamps and
 * JSON-encoded lists. Simple values are read directly with a fixed default. List values are stored
 * as JSON strings and parsed through PreferenceUtils.jsonParser() using a TypeToken that carries
 * the generic element type. Every write goes through PreferenceUtils.saveOrDelete under the same
 * key its getter reads, so each getter and setter pair must keep its key strings identical.
 */
package app.prefs

import android.content.SharedPreferences
import util.PreferenceUtils
import app.locale.LocaleManager
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken
import se.beltavel.beltavel.models.BeltavelBeacon
import se.beltavel.beltavel.models.BeltavelNotification
import se.beltavel.beltavel.models.Animal

/**
 * LocaleManager is consulted only for the content-type default; every other value comes from prefs
 * alone.
 */
class AppPreferences(
    private val prefs: SharedPreferences,
    private val locale: LocaleManager
) {
    // type tokens subclassed so the generic item types survive for deserialization
    private class ShowOnboardingObjectToken : TypeToken<Boolean>()
    private class ShowOnboardingListToken : TypeToken<Boolean>()
    private class AcceptGdprObjectToken : TypeToken<Boolean>()
    private class AcceptGdprListToken : TypeToken<Boolean>()
    private class ProtectedIdentityObjectToken : TypeToken<Boolean>()
    private class ProtectedIdentityListToken : TypeToken<Boolean>()
    private class HasEverLoggedInObjectToken : TypeToken<Boolean>()
    private class HasEverLoggedInListToken : TypeToken<Boolean>()
    private class ContentTypeListObjectToken : TypeToken<List<String>>()
    private class ContentTypeListToken : TypeToken<List<String>>()
    private class AnimalListObjectToken : TypeToken<List<Animal>>()
    private class AnimalListToken : TypeToken<List<Animal>>()
    private class BeaconTimeObjectToken : TypeToken<Long>()
    private class BeaconTimeListToken : TypeToken<Long>()
    private class LastSeenBeaconTimeObjectToken : TypeToken<Long>()
    private class LastSeenBeaconTimeListToken : TypeToken<Long>()
    private class BeaconListToken : TypeToken<List<BeltavelBeacon>>()
    private class BeaconListAltToken : TypeToken<List<BeltavelBeacon>>()
    private class LoginTimeObjectToken : TypeToken<Long>()
    private class LoginTimeListToken : TypeToken<Long>()
    private class SeenNotificationObjectToken : TypeToken<List<BeltavelNotification>>()
    private class SeenNotificationListToken : TypeToken<List<BeltavelNotification>>()

    /**
     * Reads false when the key has never been written.
     */
    var protectedIdentity: Boolean
        get() = prefs.getBoolean("protectedIdentityKey", false)
        set(enabled) = PreferenceUtils.saveOrDelete(prefs, "protectedIdentityKey", enabled)

    /**
     * Returns null until a registration id has been stored.
     */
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
     * Unlike the other flags this defaults to true, so a fresh store reports that onboarding
     * should show until false is written.
     */
    var showOnboarding: Boolean
        get() = prefs.getBoolean("showOnboardingKey", true)
        set(value) = PreferenceUtils.saveOrDelete(prefs, "showOnboardingKey", value)

    var contentTypeList: List<String>
        get() {
            // The locale default is computed on every read, even when stored JSON exists and the
            // default goes unused.
            val defaultValue: List<String> = locale.defaultContentTypes()
            val scheme: Type? = ContentTypeListToken().getType()
            val json: String? = prefs.getString("contentTypeListKey", null)
            // With no stored key, json is null and Gson's fromJson returns null, so the elvis
            // operator yields the locale default.
            return PreferenceUtils.jsonParser().fromJson<List<String>>(json, scheme) ?: defaultValue
        }
        set(value) = PreferenceUtils.saveOrDelete(prefs, "contentTypeListKey", value)

    var animalList: List<Animal>
        get() {
            val scheme: Type? = AnimalListToken().getType()
            val json: String? = prefs.getString("animalListKey", null)
            // A missing key parses to null and falls back to an empty list rather than null.
            return PreferenceUtils.jsonParser().fromJson<List<Animal>>(json, scheme) ?: emptyList()
        }
        set(value) = PreferenceUtils.saveOrDelete(prefs, "animalListKey", value)

    /**
     * The beacon string itself is the preference key, with no prefix, so a beacon name equal to a
     * fixed key such as "loginTimeKey" would read that slot; never-stored beacons give 0.
     */
    fun getBeaconTime(beacon: String): Long {
        return prefs.getLong(beacon, 0L)
    }

    /**
     * Writes under the same unprefixed key that getBeaconTime reads.
     */
    fun setBeaconTime(beacon: String, time: Long) {
        PreferenceUtils.saveOrDelete(prefs, beacon, time)
    }

    /**
     * Reads 0 when no time has been stored, so callers can treat 0 as never seen.
     */
    var lastSeenBeaconTime: Long
        get() = prefs.getLong("lastSeenBeaconTimeKey", 0L)
        set(time) = PreferenceUtils.saveOrDelete(prefs, "lastSeenBeaconTimeKey", time)

    /**
     * Also defaults to 0 when the key is absent.
     */
    var loginTime: Long
        get() = prefs.getLong("loginTimeKey", 0L)
        set(time) = PreferenceUtils.saveOrDelete(prefs, "loginTimeKey", time)

    var beaconList: List<BeltavelBeacon>
        get() {
            // BeaconListAltToken declares the same List<BeltavelBeacon> type as BeaconListToken,
            // so either yields the same parse.
            val scheme: Type? = BeaconListAltToken().getType()
            val json: String? = prefs.getString("beaconListKey", null)
            return PreferenceUtils.jsonParser().fromJson<List<BeltavelBeacon>>(json, scheme) ?: emptyList()
        }
        set(beacons) = PreferenceUtils.saveOrDelete(prefs, "beaconListKey", beacons)

    var seenNotificationList: List<BeltavelNotification>
        get() {
            val scheme: Type? = SeenNotificationListToken().getType()
            val json: String? = prefs.getString("seenNotificationListKey", null)
            // A missing key yields an empty list, so callers see no seen notifications instead of
            // null.
            return PreferenceUtils.jsonParser().fromJson<List<BeltavelNotification>>(json, scheme) ?: emptyList()
        }
        set(value) = PreferenceUtils.saveOrDelete(prefs, "seenNotificationListKey", value)

    /** Cached session cookie. **/
    var sessionCookie: String?
        get() = prefs.getString("sessionCookieKey", null)
        set(cookie) = PreferenceUtils.saveOrDelete(prefs, "sessionCookieKey", cookie)

}
