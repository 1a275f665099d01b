package se.beltavel.beltavel.beacons;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import api.ApiType;

import app.config.ApiUrls;
import app.data.ContactDetailsRepository;
import app.locale.LocaleManager;
import app.prefs.AppPreferences;
import app.session.SessionRepository;
import app.strings.StringProvider;

import beacon.scanner.BeaconScanner;

import gf.DisposableExtensions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import logging.Logger;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.models.BeltavelBeacon;
import se.beltavel.beltavel.models.BeltavelNotification;

/**
 * Watches for the beacons the backend knows. The first sighting of an active known beacon after it
 * was out of sight for IN_SIGHT_MILLIS notifies with the beacon's title and message; every
 * sighting records the beacon's time and the last-seen time, so a beacon in sight notifies once.
 */
public final class BeaconService extends Service implements BeaconScanner.Listener {
    static final long IN_SIGHT_MILLIS = 10 * 60 * 1000L;

    public AppPreferences appPreferences;
    public SessionRepository sessionRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        App.Companion.getAppComponent().injectBeaconComponent(this);
        ContactDetailsRepository restClient = new ContactDetailsRepository(new ApiUrls(new StringProvider(this)), this);
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(
                restClient.getBeltavelClient(ApiType.MOBILE_API)
                        .getBeacons(LocaleManager.Companion.getInstance().getLanguageCode())
                        .subscribeOn(Schedulers.io()),
                response -> {
                    appPreferences.setBeaconList(response.getBeacons());
                    return Unit.INSTANCE;
                },
                error -> {
                    Logger.Companion.log("Failed to load beacons " + error.getMessage());
                    return Unit.INSTANCE;
                }), disposables);
        BeaconScanner.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        BeaconScanner.getInstance().removeListener(this);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBeaconSighted(String uuid, int major, int minor) {
        for (BeltavelBeacon beacon : appPreferences.getBeaconList()) {
            if (beacon.getActive() && beacon.getUuid().equalsIgnoreCase(uuid)
                    && (beacon.getMajor() == null || beacon.getMajor() == major)
                    && (beacon.getMinor() == null || beacon.getMinor() == minor)) {
                String key = uuid.toLowerCase() + ":" + major + ":" + minor;
                long now = System.currentTimeMillis();
                long lastSeen = appPreferences.getBeaconTime(key);
                appPreferences.setBeaconTime(key, now);
                appPreferences.setLastSeenBeaconTime(now);
                if (now - lastSeen >= IN_SIGHT_MILLIS) {
                    sessionRepository.send(new BeltavelNotification(beacon.getTitle(), beacon.getMessage()));
                }
                return;
            }
        }
    }
}
