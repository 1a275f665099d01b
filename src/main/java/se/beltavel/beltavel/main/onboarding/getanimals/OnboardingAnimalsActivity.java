/*
 * Loads the customer's contact details together with their animals, fills the email and phone
 * inputs and a horizontal animal list, and on continue either saves edited details or goes
 * straight to the main screen. onCreate injects the fields before bindData and saveContactDetails
 * run, because both use the injected view models. Every subscription is added to disposables,
 * which is handed off when the activity is destroyed. If loading throws LoginRequiredException,
 * the login screen opens for a result, and a successful return runs bindData again. showLoading
 * and enableForm lock and unlock the form around each request.
 */
package se.beltavel.beltavel.main.onboarding.getanimals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animal.AnimalPhotoManager;
import app.feed.AnimalListAdapter;
import app.preferences.SettingsViewModel;
import app.sidemenu.binding.ContactViewModel;

import com.google.android.material.snackbar.Snackbar;

import gf.DisposableExtensions;
import click.ClickBinder;
import logging.Logger;
import ui.ImageHelper;
import ui.SnackbarHelper;
import errors.LoginRequiredException;

import intents.IntentFactory;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

import analytics.Analytics;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.main.MainActivity;
import se.beltavel.beltavel.main.login.LoginActivity;
import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.Customer;
import se.lf.mobile.aurora.display.LFColoredButton;
import se.lf.mobile.aurora.input.LFInputWithTitle;

import base.BaseActivity;

public final class OnboardingAnimalsActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to tell the login screen's result apart from
     * other results.
     */
    private static final int LOGIN_FOR_RESULT_REQUEST = 111;

    @Inject
    public AnimalPhotoManager viewModel;
    @Inject
    public SettingsViewModel settingsViewModel;
    @Inject
    public ContactViewModel contactViewModel;
    @Inject
    public SnackbarHelper snackbarFactory;
    @Inject
    public Analytics analytics;
    @Inject
    public ImageHelper snackbarPresenter;

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_animals_activity);

        // Injection must come before the analytics call and bindData, since the injected fields
        // stay null until then.
        App.Companion.getAppComponent().injectOnboardingAnimals(this);
        analytics.trackEvent(Analytics.AnalyticsEvent.ONBOARDING_CUSTOMER_INFORMATION);

        bindData();
        // Registered once, before the button can trigger an update. A rerun of bindData after
        // login does not add a second result subscriber.
        saveContactDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDisposables();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case LOGIN_FOR_RESULT_REQUEST:
                // On a cancelled or failed login, the generic error snackbar appears and no reload
                // is attempted.
                if (resultCode == RESULT_OK) {
                    bindData();
                } else {
                    Snackbar snackbar = snackbarFactory.showSnackbar(
                        getString(R.string.error_unexpected), OnboardingAnimalsActivity.this, Snackbar.LENGTH_LONG);

                    if (snackbar != null) {
                        snackbar.show();
                    }
                }
                break;
        }
    }

    private void bindData() {
        Observable<Customer> customerObservable = contactViewModel.getCustomerObservable();
        Observable<List<Animal>> animals = viewModel.getAnimals();

        // Both streams are merged through CustomerAnimalsPairer into one Pair, so the contact
        // section and the animal list are filled in the same callback.
        DisposableExtensions.addTo(Observable
            .zip(customerObservable, animals, (customer, animalList) -> CustomerAnimalsPairer.INSTANCE.invoke(customer, animalList))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> showLoading())
            .doOnTerminate(() -> enableForm())
            .subscribe(pair -> {
                showContactDetails(pair.getFirst());
                showAnimals(pair.getSecond());
            }, throwable -> {
                // Only a missing login sends the user to the login screen. Any other load error
                // shows the generic snackbar.
                if (throwable instanceof LoginRequiredException) {
                    analytics.trackEvent(Analytics.AnalyticsEvent.LOGIN, Analytics.AnalyticsScreen.ONBOARDING);
                    startActivityForResult(IntentFactory.createIntent(OnboardingAnimalsActivity.this, LoginActivity.class, new Pair[0]), LOGIN_FOR_RESULT_REQUEST);
                } else {
                    Snackbar snackbar = snackbarFactory.showSnackbar(
                        getString(R.string.error_unexpected), OnboardingAnimalsActivity.this, Snackbar.LENGTH_LONG);

                    if (snackbar != null) {
                        snackbar.show();
                    }
                }
            }), disposables);
    }

    private void saveContactDetails() {
        DisposableExtensions.addTo(contactViewModel.getUpdateResult()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                enableForm();

                if (result.isOnError()) {
                    // InvalidPhoneException gets the invalid-input message. Every other failed
                    // result gets the email error message.
                    Snackbar snackbar = result.getError() instanceof ContactViewModel.InvalidPhoneException ?
                        snackbarFactory.showSnackbar(getString(R.string.error_invalid_input),
                            OnboardingAnimalsActivity.this, Snackbar.LENGTH_LONG) :
                        snackbarFactory.showSnackbar(getString(R.string.error_email),
                            OnboardingAnimalsActivity.this, Snackbar.LENGTH_LONG);

                    if (snackbar != null) {
                        snackbar.show();
                    }
                } else {
                    // A result that did not fail means the details were saved, so onboarding ends.
                    navigateToMain();
                }
            }, throwable -> {
                // The form is re-enabled so the user can retry. The error itself is only logged.
                enableForm();
                Logger.Companion.error("Failed while setting contact details");
            }), disposables);

        LFColoredButton continueBtn = findViewById(R.id.continueBtn);

        // Saves the contact details when they are shown, otherwise goes straight to the main screen
        ClickBinder.bind(continueBtn, () -> {
            // showContactDetails makes this layout INVISIBLE only for protected details. In that
            // case there is nothing to save.
            if (((ConstraintLayout) findViewById(R.id.contactDetailsLayout)).getVisibility() == View.VISIBLE) {
                // The form stays locked until the update-result subscriber calls enableForm.
                showLoading();

                contactViewModel.updateContactDetails(((LFInputWithTitle) findViewById(R.id.emailInput)).getContentText(),
                    ((LFInputWithTitle) findViewById(R.id.phoneNumberInput)).getContentText());
            } else {
                navigateToMain();
            }
            // ClickBinder takes a Kotlin function, so the lambda must return Unit.
            return Unit.INSTANCE;
        });
    }

    private void showLoading() {
        ((RelativeLayout) findViewById(R.id.loadingLayout)).setVisibility(View.VISIBLE);
        ((LFColoredButton) findViewById(R.id.continueBtn)).setEnabled(false);
        ((LFInputWithTitle) findViewById(R.id.emailInput)).setEnabled(false);
        ((LFInputWithTitle) findViewById(R.id.phoneNumberInput)).setEnabled(false);
    }

    private void showAnimals(List<Animal> animals) {
        // With no animals, only the text changes and the list never gets an adapter.
        if (animals.isEmpty()) {
            ((TextView) findViewById(R.id.getAnimalsText)).setText(getString(R.string.onboarding_get_animal_missing));
        } else {
            AnimalListAdapter adapter = new AnimalListAdapter(animals, viewModel);
            RecyclerView animalsList = findViewById(R.id.animalsList);
            animalsList.setLayoutManager(new LinearLayoutManager(OnboardingAnimalsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            animalsList.setAdapter(adapter);
            // -1 is not an index in the list, so no existing row is given as selected.
            adapter.setSelectedPosition(-1);
        }
    }

    private void showContactDetails(Customer customer) {
        // Protected details hide the section but keep its space (INVISIBLE, not GONE) and leave
        // the inputs empty. The continue button reads that visibility.
        if (customer.getContactDetails().isProtected()) {
            ((ConstraintLayout) findViewById(R.id.contactDetailsLayout)).setVisibility(View.INVISIBLE);
        } else {
            ((LFInputWithTitle) findViewById(R.id.emailInput)).setContentText(customer.getContactDetails().getEmail());
            ((LFInputWithTitle) findViewById(R.id.phoneNumberInput)).setContentText(customer.getContactDetails().getPhone());
        }
    }

    /**
     * Undoes showLoading. The overlay becomes GONE, so it takes no layout space.
     */
    private void enableForm() {
        ((RelativeLayout) findViewById(R.id.loadingLayout)).setVisibility(View.GONE);
        ((LFInputWithTitle) findViewById(R.id.emailInput)).setEnabled(true);
        ((LFInputWithTitle) findViewById(R.id.phoneNumberInput)).setEnabled(true);
        ((LFColoredButton) findViewById(R.id.continueBtn)).setEnabled(true);
    }

    private void navigateToMain() {
        // Runs on both ways out of onboarding, after a save and when the save is skipped.
        settingsViewModel.disableNotifications();

        Intent intent = IntentFactory.createIntent(OnboardingAnimalsActivity.this, MainActivity.class, new Pair[0]);
        // CLEAR_TASK needs NEW_TASK to take effect. Together they empty the back stack, so Back
        // cannot return to onboarding.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }

    private void clearDisposables() {
        // Called only from onDestroy.
        disposables.clear();
    }
}
