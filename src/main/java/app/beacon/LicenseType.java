/*
 * License kinds as plain constants, with no fields or behavior.
 */
package app.beacon;

public enum LicenseType {
    NONE,
    LEGACY,
    NOT_APPLICABLE,
    FREE,
    MANAGEMENT,
    FLEET_MANAGEMENT,
    LOCATION_ENGINE
}
