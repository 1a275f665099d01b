/*
 * Stand-in for the beacon scanning device (Bluetooth LE radio and its SDK, neither of which can be
 * had here): sightings of iBeacon-style beacons (proximity UUID, major, minor) are reported to it
 * and it hands each one to the listeners that are registered at that moment.
 */
package beacon.scanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BeaconScanner {

    public interface Listener {
        void onBeaconSighted(String uuid, int major, int minor);
    }

    private static final BeaconScanner INSTANCE = new BeaconScanner();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private BeaconScanner() {
    }

    public static BeaconScanner getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void report(String uuid, int major, int minor) {
        for (Listener listener : listeners) {
            listener.onBeaconSighted(uuid, major, minor);
        }
    }
}
