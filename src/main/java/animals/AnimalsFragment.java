package animals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import login.AnimalsUseCase;

import pe.BaseFragment;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.insurance.InsuranceDetailActivity;
import se.beltavel.beltavel.main.login.LoginActivity;

import ui.ImageHelper;
import ui.SnackbarHelper;

/**
 * "My animals" for a customer with animals: each animal with its name and photo; a tap opens its
 * insurance. A login-required error asks for a login and loads again after it.
 */
public final class AnimalsFragment extends BaseFragment {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.animals_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.Companion.getAppComponent().injectAnimals(this);
        loadData();
    }

    @Override
    public void loadData() {
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(animalViewModel.getAnimals().observeOn(AndroidSchedulers.mainThread()), animals -> {
            AnimalListAdapter adapter = new AnimalListAdapter(animals, animalViewModel);
            adapter.setClickListener((animal, position) -> startActivity(
                    IntentFactory.createIntent(requireActivity(), InsuranceDetailActivity.class, TuplesKt.to("animal", animal))));
            RecyclerView list = getView().findViewById(R.id.animalsList);
            list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            list.setAdapter(adapter);
            return Unit.INSTANCE;
        }, error -> {
            if (error instanceof LoginRequiredException) {
                Analytics.trackEvent$default(analytics, Analytics.AnalyticsEvent.LOGIN, Analytics.AnalyticsScreen.MY_ANIMALS, null, null, 12, null);
                startActivityForResult(IntentFactory.createIntent(requireActivity(), LoginActivity.class, new Pair[0]), 111);
            } else {
                Snackbar snackbar = snackbarFactory.showSnackbar(getString(R.string.error_unexpected), getActivity(), 0);
                if (snackbar != null) {
                    snackbar.show();
                }
            }
            return Unit.INSTANCE;
        }), disposables);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
