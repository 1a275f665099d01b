/*
 * Backs the contact and side-menu screens with hot RxJava streams fed by a
 * ContactDetailsDataModel. The open methods read a URL from the data model, log a WEBVIEW event
 * for the MENU screen and push the URL to getWebUrl. validateCustomerContact and
 * updateContactDetails both gate on the digit check in validatePhone and report through subjects.
 * These are PublishSubjects with no replay, so a view must subscribe to getWebUrl, getPhoneValid
 * or getUpdateResult before calling the matching trigger, or the value is lost.
 */
package app.sidemenu.binding;

import app.contactdetails.ContactDetailsDataModel;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.text.Regex;

import logging.Logger;

import se.beltavel.beltavel.models.Customer;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import analytics.Analytics.AnalyticsScreen;

public final class ContactViewModel {

    /**
     * Carried inside an error Notification when the phone is null or fails validatePhone, so
     * subscribers can tell it apart from server and stream failures, which arrive as plain
     * Throwable.
     */
    public static final class InvalidPhoneException extends Throwable {

    }

    private final ContactDetailsDataModel dataModel;
    private final Analytics analytics;
    private final PublishSubject<String> webUrlSubject = PublishSubject.create();
    /**
     * Results are wrapped in Notification and sent with onNext, so failures never terminate this
     * subject and later updates still reach the same subscribers.
     */
    private final PublishSubject<Notification<Unit>> updateResultSubject = PublishSubject.create();
    /**
     * Unlike updateResultSubject, this one is handed onError from the customer stream, after which
     * it emits nothing more.
     */
    private final PublishSubject<Boolean> phoneValidSubject = PublishSubject.create();

    public ContactViewModel(final ContactDetailsDataModel dataModel, final Analytics analytics) {
        this.dataModel = dataModel;
        this.analytics = analytics;
    }

    public PublishSubject<Notification<Unit>> getUpdateResult() {
        return updateResultSubject;
    }

    public Observable<String> getWebUrl() {
        return webUrlSubject;
    }

    public Observable<Customer> getCustomerObservable() {
        return this.dataModel.getCustomer();
    }

    public void openHelpPage() {
        final String helpPageUrl = this.dataModel.getHelpPageUrl();
        Analytics.trackEvent$default(
                analytics,
                AnalyticsEvent.WEBVIEW,
                AnalyticsScreen.MENU,
                helpPageUrl,
                null,
                8,
                null
        );
        // Tracking runs before the emit; every open method below repeats this track-then-emit
        // order, differing only in which data-model URL is used.
        this.webUrlSubject.onNext(helpPageUrl);
    }

    public void openTermsPage() {
        final String termsPageUrl = this.dataModel.getTermsPageUrl();
        Analytics.trackEvent$default(
                analytics,
                AnalyticsEvent.WEBVIEW,
                AnalyticsScreen.MENU,
                termsPageUrl,
                null,
                8,
                null
        );
        this.webUrlSubject.onNext(termsPageUrl);
    }

    public void openImprintPage() {
        final String imprintPageUrl = this.dataModel.getImprintPageUrl();
        Analytics.trackEvent$default(
                analytics,
                AnalyticsEvent.WEBVIEW,
                AnalyticsScreen.MENU,
                imprintPageUrl,
                null,
                8,
                null
        );
        this.webUrlSubject.onNext(imprintPageUrl);
    }

    public void openCookiePolicy() {
        final String cookiePolicyUrl = this.dataModel.getCookiePolicyUrl();
        Analytics.trackEvent$default(
                analytics,
                AnalyticsEvent.WEBVIEW,
                AnalyticsScreen.MENU,
                cookiePolicyUrl,
                null,
                8,
                null
        );
        this.webUrlSubject.onNext(cookiePolicyUrl);
    }

    public void openAccessibilityPage() {
        final String accessibilityPageUrl = this.dataModel.getAccessibilityPageUrl();
        Analytics.trackEvent$default(
                analytics,
                AnalyticsEvent.WEBVIEW,
                AnalyticsScreen.MENU,
                accessibilityPageUrl,
                null,
                8,
                null
        );
        this.webUrlSubject.onNext(accessibilityPageUrl);
    }

    public void openDataProtectionPage() {
        final String dataProtectionPageUrl = this.dataModel.getDataProtectionPageUrl();
        Analytics.trackEvent$default(
                analytics,
                AnalyticsEvent.WEBVIEW,
                AnalyticsScreen.MENU,
                dataProtectionPageUrl,
                null,
                8,
                null
        );
        this.webUrlSubject.onNext(dataProtectionPageUrl);
    }

    /**
     * Subscribes anew on each call and, for every customer emission, emits true only when the
     * phone holds four consecutive digits and the email is non-null and non-empty; e.g. phone
     * "555-1234" with email "" gives false.
     */
    public void validateCustomerContact() {
        this.dataModel.getCustomer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customer -> {
                    boolean isPhoneValid = this.validatePhone(
                            customer.getContactDetails().getPhone()
                    );
                    CharSequence email = customer.getContactDetails().getEmail();
                    boolean isEmailPresent = email != null && email.length() != 0;
                    this.phoneValidSubject.onNext(isPhoneValid && isEmailPresent);
                }, this.phoneValidSubject::onError);
    }

    public Observable<Boolean> getPhoneValid() {
        return this.phoneValidSubject;
    }

    /**
     * Only the phone is checked; the email is passed through as given. A null or failing phone
     * short-circuits with an InvalidPhoneException notification and never calls the data model.
     * Otherwise a successful response becomes an OnNext of Unit, an unsuccessful one an error
     * whose message is response.getError(), and a stream error is re-wrapped keeping only its
     * message.
     */
    public void updateContactDetails(String updatedEmail, String updatedPhone) {
        if (updatedPhone != null) {
            if (validatePhone(updatedPhone)) {
                this.dataModel.updateContactDetails(updatedEmail, updatedPhone)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    if (response.getSuccess()) {
                                        updateResultSubject.onNext(Notification.createOnNext(Unit.INSTANCE));
                                    } else {
                                        updateResultSubject.onNext(
                                                Notification.createOnError(new Throwable(response.getError()))
                                        );
                                    }
                                },
                                error ->
                                        updateResultSubject.onNext(
                                                Notification.createOnError(new Throwable(error.getMessage()))
                                        )
                        );
            } else {
                updateResultSubject.onNext(Notification.createOnError(new InvalidPhoneException()));
            }
        } else {
            updateResultSubject.onNext(Notification.createOnError(new InvalidPhoneException()));
        }
    }

    /**
     * containsMatchIn passes if any four consecutive digits appear anywhere, so "12 345 67" fails
     * while "abc1234" and "0701234567" pass; length and other characters are not checked.
     */
    private boolean validatePhone(final String phoneNumber) {
        // Checks the number against a four-digit pattern
        boolean matching = new Regex("\\d{4}").containsMatchIn(phoneNumber);
        Logger.Companion.log("Phone is valid " + (matching));
        return matching;
    }
}
