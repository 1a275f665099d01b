/*
 * Stand-in for the beacon SDK's packet type enum (the SDK is not served): the packets a beacon
 * configuration advertises.
 */
package app.beacon;

public enum Packet {
    IBEACON,
    EDDYSTONE_UID,
    EDDYSTONE_URL,
    EDDYSTONE_TLM
}
