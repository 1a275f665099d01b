/*
 * Stand-in for the beacon SDK's venue category enum (the SDK is not served).
 */
package app.beacon;

public enum Category {
    OTHER,
    OFFICE,
    SHOP,
    CLINIC
}
