/*
 * Stand-in for the beacon SDK's device profile enum (the SDK is not served): the advertising
 * profiles a beacon configuration can name.
 */
package profile;

public enum Profile {
    IBEACON,
    EDDYSTONE
}
