/*
 * Shows the customer's animals in a list and wires two round trips through other activities.
 * Request code 111 is the login screen, whose success reloads the list, and 112 is the camera,
 * whose success hands the captured file to the photo manager. The photo manager's image subject
 * then reports whether saving worked, and the fragment either refreshes the row at photoPosition
 * or shows an error snackbar. takePhoto keeps the animal, position and target Uri in fields
 * because onActivityResult receives only the request code and result. Every subscription goes into
 * one CompositeDisposable, which is cleared when the view is destroyed.
 */
package animals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.animal.AnimalPhotoManager;
import app.feed.AnimalListAdapter;
import app.preferences.SettingsViewModel;
import app.presenter.BraviZoPresenter;
import app.prefs.AppPreferences;
import app.sidemenu.binding.ContactViewModel;

import com.google.android.material.snackbar.Snackbar;

import errors.LoginRequiredException;

import gf.DisposableExtensions;

import intents.IntentFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import login.AnimalsUseCase;

import pe.BaseFragment;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.insurance.InsuranceDetailActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.models.Animal;

import ui.ImageHelper;
import ui.SnackbarHelper;

/**
 * "My animals" for a customer with animals: each animal with its name and photo; a tap opens its
 * insurance, a tap on the photo takes a new one with the camera. A login-required error asks for a
 * login and loads again after it.
 */
public final class AnimalsFragment extends BaseFragment {
    /**
     * The injection call in onViewCreated sets these fields, and they are null until then, so
     * nothing may read them earlier.
     */
    public Analytics analytics;
    public AnimalPhotoManager animalViewModel;
    public ContactViewModel contactViewModel;
    public ImageHelper imageLoader;
    public BraviZoPresenter insuranceViewModel;
    public AnimalsUseCase loginViewModel;
    public SettingsViewModel settingsViewModel;
    public SnackbarHelper snackbarFactory;
    public AppPreferences userDataStore;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AnimalListAdapter adapter;
    /**
     * These hold the photo in progress: takePhoto writes them, and they are read when the camera
     * result (112) or the save notification arrives. They hold only one photo, so a second capture
     * started before the first returns overwrites them.
     */
    private Animal photoAnimal;
    private int photoPosition;
    private Uri photoUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.animals_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the subscription below and before loadData, because both read
        // the injected view models.
        App.Companion.getAppComponent().injectAnimals(this);
        // This subscribes once per view. isOnNext is true for a saved image; any other
        // notification (an error or completion) shows the error snackbar. The refresh targets
        // photoPosition, the row tapped last.
        disposables.add(animalViewModel.getImageSubject().observeOn(AndroidSchedulers.mainThread()).subscribe(saved -> {
            if (saved.isOnNext()) {
                adapter.refreshItem(photoPosition);
            } else {
                showError();
            }
        }));
        loadData();
    }

    @Override
    public void loadData() {
        // Each successful load builds a new adapter and sets up the list again, so a reload after
        // login replaces the previous ones.
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(animalViewModel.getAnimals().observeOn(AndroidSchedulers.mainThread()), animals -> {
            adapter = new AnimalListAdapter(animals, animalViewModel);
            adapter.setClickListener((animal, position) -> startActivity(
                    IntentFactory.createIntent(requireActivity(), InsuranceDetailActivity.class, TuplesKt.to("animal", animal))));
            RecyclerView list = getView().findViewById(R.id.animalsList);
            list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // The RecyclerView creates and recycles rows, so the photo click listener is attached
            // each time a row view is added. The position is looked up at click time rather than
            // captured, so it matches the row's current item.
            list.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View row) {
                    row.findViewById(R.id.animalImage).setOnClickListener(photo -> takePhoto(animals, list.getChildAdapterPosition(row)));
                }

                @Override
                public void onChildViewRemoved(View parent, View row) {
                }
            });
            list.setAdapter(adapter);
            return Unit.INSTANCE;
        }, error -> {
            if (error instanceof LoginRequiredException) {
                // Mask 12 is bits 4 and 8, so label and animal type are sent as null while the
                // MY_ANIMALS screen is kept: the event is logged as login with screen my_animals.
                Analytics.trackEvent$default(analytics, Analytics.AnalyticsEvent.LOGIN, Analytics.AnalyticsScreen.MY_ANIMALS, null, null, 12, null);
                // Request code 111 brings the result back to onActivityResult, which reloads on
                // RESULT_OK.
                startActivityForResult(IntentFactory.createIntent(requireActivity(), LoginActivity.class, new Pair[0]), 111);
            } else {
                showError();
            }
            return Unit.INSTANCE;
        }), disposables);
    }

    private void takePhoto(List<Animal> animals, int position) {
        photoAnimal = animals.get(position);
        photoPosition = position;
        photoUri = animalViewModel.createImageUri();
        // The camera writes the full photo to photoUri instead of returning a thumbnail, and
        // request code 112 routes the result back.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 112);
    }

    private void showError() {
        // showSnackbar may return null, and then nothing is shown.
        Snackbar snackbar = snackbarFactory.showSnackbar(getString(R.string.error_unexpected), getActivity(), 0);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK (a cancelled login or photo) is ignored and leaves the
        // list and the stored photo unchanged.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            loadData();
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            // The outcome is reported on the image subject subscribed in onViewCreated, not here.
            animalViewModel.saveCapturedImage(photoUri, photoAnimal);
        }
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the load and image subscriptions but keeps the container usable, so a
        // recreated view can add new ones.
        disposables.clear();
        super.onDestroyView();
    }
}
