/*
 * Shows clinics as markers on a Google map, with a sliding panel that switches between a
 * distance-sorted list of the visible clinics and one clinic's details. onCreate initializes the
 * renderer and injects dependencies, then requests the map. onMapReady registers the map listeners
 * and asks for fine-location permission. Whatever the answer, clinics are then fetched and placed
 * as markers, and every camera stop rebuilds the list from the markers in view. The map, the
 * marker-to-clinic map, the selected clinic and the last known location are shared by these
 * callbacks, so none of them may run before onMapReady has set the map.
 */
package se.beltavel.beltavel.main.bravizo

import app.feed.ClinicAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import permissions.PermissionRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import gf.addTo
import extensions.callPhone
import gf.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import click.ClickBinder
import logging.Logger
import se.beltavel.beltavel.App
import se.beltavel.beltavel.R
import se.beltavel.beltavel.models.Clinic
import ui.SnackbarHelper
import app.bravizo.BraviZoViewModel
import app.config.ResourceIds

class FindClinicActivity : BaseActivity(), OnMapReadyCallback, ClinicAdapter.ClinicClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, OnMapsSdkInitializedCallback {

    @Inject
    lateinit var braviZoViewModel: BraviZoViewModel

    @Inject
    lateinit var snackbarFactory: SnackbarHelper

    /**
     * Set only in onMapReady; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Stays null until a location fix arrives; addMarkers computes distances only when it is set.
     */
    private var lastLocation: Location? = null

    /**
     * Non-null while the detail view is showing that clinic; null means the panel is in list mode.
     */
    private var selectedClinic: Clinic? = null

    private val disposables = CompositeDisposable()

    /**
     * The only link from a map marker back to its clinic; addMarkers fills it and the camera,
     * marker and list callbacks read it.
     */
    private val markerClinics = mutableMapOf<Marker, Clinic>()

    private val clinicAdapter = ClinicAdapter(this)

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Must follow the assignment above, because the permission callback enables the
        // my-location layer and moves the camera on this map.
        requestLocationPermission()

        mMap.setOnCameraIdleListener(this)

        mMap.setOnMarkerClickListener(this)

        mMap.setOnMapClickListener(this)

        mMap.uiSettings.setMapToolbarEnabled(false)
    }

    /**
     * Receives the result of the MapsInitializer.initialize call in onCreate and only logs which
     * renderer is active.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> Logger.log("The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY -> Logger.log("The legacy version of the renderer is used.")
        }
    }

    /**
     * Tapping empty map leaves detail mode and returns the list to its first, nearest entry.
     */
    override fun onMapClick(p0: LatLng) {
        selectedClinic = null
        showClinicList()
        findViewById<RecyclerView>(ResourceIds.clinicList).smoothScrollToPosition(0)
    }

    /**
     * Builds the list from markers inside the visible bounds; with three markers and two in view,
     * the list holds those two, sorted by distance.
     */
    override fun onCameraIdle() {
        val bounds = mMap.projection.visibleRegion.latLngBounds

        val clinics = mutableListOf<Clinic>()

        markerClinics.forEach {
            if (bounds.contains(it.key.position)) {
                clinics.add(it.value)
            }
        }

        // The detail view stays open only while its clinic, compared with equals, is still among
        // the visible ones.
        if (selectedClinic == null || !clinics.contains(selectedClinic)) {
            showClinicList()
        }

        // The list is refreshed even in detail mode, so it is current when the panel switches
        // back.
        showClinics(clinics.sortedWith(ClinicDistanceComparator()))
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        markerClinics[marker]?.let {
            selectedClinic = it

            showClinicDetails(it)

            // Returning false keeps the map's default marker handling, such as the info window;
            // after 300 ms the camera zooms to level 14 on the marker.
            Handler().postDelayed({
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 14f))
            }, 300)
        }

        return false
    }

    override fun onOpenDetails(clinic: Clinic) {
        selectedClinic = clinic

        // first() throws NoSuchElementException if no marker maps to an equal clinic, so the
        // clinic must come from the markers added by addMarkers.
        val marker = markerClinics.filterValues { it == clinic }.keys.first()

        marker.showInfoWindow()

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 14f))

        showClinicDetails(clinic)
    }

    override fun onCallClick(clinic: Clinic) {
        // A clinic without a phone number does nothing here.
        clinic.phone?.let {
            callPhone(this, it)
        }
    }

    override fun onNavigateClick(clinic: Clinic) {
        // For lat 1.5, lon 2.5 and name X this builds "geo:1.5,2.5?q=1.5,2.5(X)", which asks a map
        // app to show a labeled pin at that point.
        val uri = Uri.parse("geo:${clinic.lat},${clinic.lon}?q=${clinic.lat},${clinic.lon}(${clinic.name})")
        val intent = Intent(Intent.ACTION_VIEW, uri)

        startActivity(intent)
    }

    /**
     * Back first collapses an expanded or anchored panel; only in any other panel state does it
     * close the screen.
     */
    override fun onBackPressed() {
        if (findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Asks for the latest renderer; the renderer actually used is reported to
        // onMapsSdkInitialized.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this)

        setContentView(R.layout.find_clinic_activity)

        // Injection must finish before the map callbacks run, since they use the view model and
        // the snackbar helper.
        App.appComponent.injectFindClinic(this)

        title = getString(R.string.find_clinic_header)

        setupMapAndList()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing disposes the clinic fetch, so a late result never reaches addMarkers after the
        // screen is gone.
        clearDisposables()
    }

    @SuppressLint("MissingPermission", "CheckResult")
    private fun requestLocationPermission() {
        val rxPermissions = PermissionRequest(this)

        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { granted ->
                    if (granted) {
                        // The permission lint is suppressed because this line runs only in the
                        // granted branch.
                        mMap.isMyLocationEnabled = true

                        fusedLocationClient
                                .lastLocation
                                .addOnSuccessListener(this) { location: Location? ->
                                    if (location != null) {
                                        lastLocation = location
                                        // Clinics mapped before this fix arrived get their distances now.
                                        markerClinics.values.forEach { clinic ->
                                            clinic.distance = location.distanceTo(Location(LocationManager.GPS_PROVIDER).apply { latitude = clinic.lat; longitude = clinic.lon }) / 1000 // km
                                        }
                                        // When the camera stops after this move, onCameraIdle
                                        // re-sorts the visible list with the distances just
                                        // computed.
                                        val position = LatLng(location.latitude, location.longitude)

                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 12f))
                                    } else {
                                        // No known location: show a default position instead
                                        val defaultPosition = LatLng(59.334591, 18.063240)

                                        // Zoom 5 shows a wide area around the fixed fallback
                                        // position.
                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultPosition, 5f))
                                    }
                                }
                    } else {
                        val defaultPosition = LatLng(59.334591, 18.063240)

                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultPosition, 5f))

                        // The denial message is shown only when permission is refused, not when
                        // the location is merely unknown.
                        snackbarFactory.showSnackbar(getString(R.string.error_location), this, 0)?.show()
                    }

                    // Runs for both answers and may finish before the location callback, which is
                    // why distances are also filled in there.
                    loadClinics()
                }
    }

    /**
     * Results are observed on the main thread because addMarkers changes the map; any error shows
     * one generic message, and the subscription is kept in disposables.
     */
    private fun loadClinics() {
        braviZoViewModel
                .fetchClinics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        { clinics ->
                            addMarkers(clinics)
                        }, { throwable ->
                    snackbarFactory.showSnackbar(getString(R.string.error_unexpected), this, 0)?.show()
                })
                .addTo(disposables)
    }

    /**
     * Adds one marker per clinic and sets each clinic's distance in km when a location is known,
     * so 12345 m becomes 12.345.
     */
    private fun addMarkers(clinics: List<Clinic>) {
        clinics.forEach { clinic ->
            val clinicLocation = LatLng(clinic.lat, clinic.lon)

            val location = Location(LocationManager.GPS_PROVIDER)

            location.latitude = clinic.lat
            location.longitude = clinic.lon

            lastLocation?.let {
                val distance = it.distanceTo(location) / 1000 // km
                clinic.distance = distance
            }

            mMap.addMarker(
                    MarkerOptions()
                            .position(clinicLocation)
                            .title(clinic.name)

            )?.let {
                // Only markers that the map actually returned are recorded.
                markerClinics[it] = clinic
            }
        }

        // Clinics without a distance sort first, so with no location the first clinic in fetch
        // order is used.
        val sortedClinics = clinics.sortedWith(ClinicDistanceOrderComparator())

        val bounds = mMap.projection.visibleRegion.latLngBounds

        // An empty result leaves the camera where it is.
        val firstClinic = sortedClinics.firstOrNull() ?: return

        val location = LatLng(firstClinic.lat, firstClinic.lon)

        // The camera moves to the nearest clinic at zoom 10 only if it is off screen, so an
        // already visible area is kept.
        if (bounds.contains(location).not()) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 10f))
        }
    }

    private fun clearDisposables() {
        disposables.clear()
    }

    private fun setupMapAndList() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // The map arrives later through onMapReady, which starts the permission and loading chain.
        mapFragment.getMapAsync(this)

        // requestLocationPermission reads this client, so it must be set before that chain reaches
        // it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).setCoveredFadeColor(Color.TRANSPARENT)
        // 0.5 lets the panel rest halfway up the screen as its anchored state.
        findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).setAnchorPoint(0.5f)

        findViewById<RecyclerView>(ResourceIds.clinicList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ResourceIds.clinicList).adapter = clinicAdapter
    }

    private fun showClinics(clinics: List<Clinic>) {
        // The empty label appears exactly when no clinic lies in the visible map area.
        findViewById<TextView>(ResourceIds.clinicListEmpty).setVisibility(if (clinics.isEmpty()) View.VISIBLE else View.GONE)
        clinicAdapter.setClinics(clinics)
    }

    /**
     * List mode: the details are hidden, the panel can be dragged again and the list is shown.
     */
    private fun showClinicList() {
        findViewById<View>(ResourceIds.clinicDetail).setVisibility(View.GONE)
        findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).setTouchEnabled(true)
        findViewById<RecyclerView>(ResourceIds.clinicList).setVisibility(View.VISIBLE)
    }

    /**
     * Detail mode fills the detail views, then locks the panel collapsed and hides the list.
     */
    private fun showClinicDetails(clinic: Clinic) {
        val view = findViewById<View>(ResourceIds.clinicDetail)

        view.setVisibility(View.VISIBLE)
        view.findViewById<TextView>(ResourceIds.clinicDetailName).text = clinic.name
        view.findViewById<TextView>(ResourceIds.clinicDetailAddress).text = "${clinic.street}, ${clinic.city}"

        clinic.distance?.let {
            // The distance line is set only when a distance is known.
            view.findViewById<TextView>(ResourceIds.clinicDetailDistance).text = String.format(view.context.getString(R.string.find_clinic_distance), clinic.distance)
        }

        view.findViewById<LinearLayout>(ResourceIds.clinicDetailCallBtn).run {

            // Without a phone number the call button is disabled and drawn at 0.4 alpha.
            this.setEnabled(clinic.phone.isNullOrEmpty().not())
            this.setAlpha(if (this.isEnabled) 1.0f else 0.4f)

            ClickBinder.bind(this) {
                onCallClick(clinic)
            }
        }

        view.findViewById<LinearLayout>(ResourceIds.clinicDetailNavigateBtn).run {
            ClickBinder.bind(this) {
                onNavigateClick(clinic)
            }
        }

        // A missing phone number is shown as "-" in the same phone format.
        view.findViewById<TextView>(ResourceIds.clinicDetailPhone).text = if (clinic.phone.isNullOrEmpty()) {
            String.format(getString(R.string.find_clinic_phone), "-")
        } else {
            String.format(getString(R.string.find_clinic_phone), clinic.phone)
        }

        // Disabling touch keeps the panel from being dragged open while details are shown.
        findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).setTouchEnabled(false)
        findViewById<SlidingUpPanelLayout>(ResourceIds.slidingLayout).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        findViewById<RecyclerView>(ResourceIds.clinicList).setVisibility(View.GONE)
    }
}
