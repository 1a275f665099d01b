package se.beltavel.beltavel.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import analytics.Analytics;

import animals.AnimalsEmptyStateFragment;
import animals.AnimalsFragment;

import app.bravizo.BraviZoFragment;
import app.preferences.AnimalPreferenceFragment;
import app.preferences.SettingsViewModel;
import app.prefs.AppPreferences;

import base.BaseActivity;

import explore.ExploreFragment;

import login.AuthenticationManager;

import pe.BaseFragment;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.beacons.BeaconService;
import se.beltavel.beltavel.main.sidemenu.ContactActivity;
import se.beltavel.beltavel.main.sidemenu.NotificationsActivity;
import se.beltavel.beltavel.main.sidemenu.ProfileActivity;

/**
 * The main screen: my animals, explore and animal help in nav_fragment_container, and a menu to
 * the side-menu screens and the content preferences.
 */
public final class MainActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    private static boolean showMyAnimals;

    public AppPreferences appPreferences;
    public SettingsViewModel settingsViewModel;
    public Analytics analytics;
    public AuthenticationManager authenticationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.Companion.getAppComponent().injectMain(this);
        setContentView(R.layout.main_activity);
        findViewById(R.id.navMyAnimals).setOnClickListener(v -> showMyAnimals());
        findViewById(R.id.navExplore).setOnClickListener(v -> show(new ExploreFragment(), "explore"));
        findViewById(R.id.navHelp).setOnClickListener(v -> show(new BraviZoFragment(), "help"));
        show(new ExploreFragment(), "explore");
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, BeaconService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showMyAnimals) {
            showMyAnimals = false;
            showMyAnimals();
        }
    }

    private void showMyAnimals() {
        if (authenticationManager.isLoggedIn() && !appPreferences.getAnimalList().isEmpty()) {
            show(new AnimalsFragment(), "animals");
        } else {
            Fragment emptyState = new AnimalsEmptyStateFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("isCustomer", authenticationManager.isLoggedIn());
            emptyState.setArguments(arguments);
            show(emptyState, "animals");
        }
    }

    private void show(Fragment section, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_fragment_container, section, tag).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuContact) {
            startActivity(new Intent(this, ContactActivity.class));
        } else if (id == R.id.menuNotifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
        } else if (id == R.id.menuProfile) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.menuContentPreferences) {
            AnimalPreferenceFragment preferences = new AnimalPreferenceFragment();
            preferences.setContinueListener(() -> {
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.nav_fragment_container);
                if (shown instanceof BaseFragment) {
                    ((BaseFragment) shown).loadData();
                }
            });
            preferences.show(getSupportFragmentManager(), "preferences");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean getShowMyAnimals() {
            return showMyAnimals;
        }

        public void setShowMyAnimals(boolean show) {
            showMyAnimals = show;
        }
    }
}
