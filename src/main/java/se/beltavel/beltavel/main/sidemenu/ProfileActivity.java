/*
 * Shows and edits the customer's email and phone. One subscription to the customer stream fills
 * the fields and picks between the editable details and the protected notice. A second, to the
 * update-result stream, writes each save's outcome into the single result line. The save button
 * sends the field contents to updateContactDetails, and its answer arrives through that second
 * stream. Both subscriptions are cleared in onDestroy.
 */
package se.beltavel.beltavel.main.sidemenu;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import analytics.Analytics;

import app.sidemenu.binding.ContactViewModel;

import base.BaseActivity;

import click.ClickBinder;

import gf.DisposableExtensions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;

import se.beltavel.beltavel.App;
import se.beltavel.beltavel.R;
import se.beltavel.beltavel.network.models.ContactInformationResponse;

/**
 * The side menu's profile: the customer's contact details from the backend, editable unless the
 * identity is protected, and the result of saving them.
 */
public final class ProfileActivity extends BaseActivity {
    public ContactViewModel viewModel;
    public Analytics analytics;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.Companion.getAppComponent().injectProfile(this);
        setContentView(R.layout.profile_activity);
        EditText email = findViewById(R.id.profileEmail);
        EditText phone = findViewById(R.id.profilePhone);
        TextView result = findViewById(R.id.profileResult);
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(
                viewModel.getCustomerObservable().observeOn(AndroidSchedulers.mainThread()), customer -> {
                    ContactInformationResponse details = customer.getContactDetails();
                    // A protected identity hides the editable fields and shows the notice instead;
                    // the two visibilities are always set opposite to each other.
                    boolean editable = !details.isProtected();
                    findViewById(R.id.profileDetails).setVisibility(editable ? View.VISIBLE : View.GONE);
                    findViewById(R.id.profileProtected).setVisibility(editable ? View.GONE : View.VISIBLE);
                    email.setText(details.getEmail());
                    phone.setText(details.getPhone());
                    return Unit.INSTANCE;
                }, error -> {
                    result.setText(getString(R.string.error_unexpected));
                    return Unit.INSTANCE;
                }), disposables);
        // Update outcomes arrive as Notification values rather than stream errors, so a failed
        // save does not end this subscription and later saves still report.
        DisposableExtensions.addTo(DisposableExtensions.subscribeBy(viewModel.getUpdateResult(), update -> {
            if (update.isOnNext()) {
                result.setText(getString(R.string.profile_saved));
            } else if (update.getError() instanceof ContactViewModel.InvalidPhoneException) {
                result.setText(getString(R.string.error_invalid_input));
            } else {
                result.setText(update.getError().getMessage());
            }
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE), disposables);
        ClickBinder.bind(findViewById(R.id.profileSave), () -> {
            // Sends exactly what is in the two fields; the view model reports any rejection
            // through getUpdateResult.
            viewModel.updateContactDetails(email.getText().toString(), phone.getText().toString());
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
