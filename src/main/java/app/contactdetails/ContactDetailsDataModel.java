/*
 * Serves the contact-details and settings screens with two private backend calls, reading and
 * updating the customer, plus page addresses built from the environment's URLs. Both calls check
 * login first. When logged out they return an error observable carrying LoginRequiredException
 * without touching the network; otherwise they send the stored session cookie through the PRIVATE
 * client and run on the io scheduler.
 */
package app.contactdetails;

import api.ApiType;

import app.config.ApiUrls;
import app.data.ContactDetailsRepository;
import app.prefs.AppPreferences;

import errors.LoginRequiredException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import login.AuthenticationManager;

import se.beltavel.beltavel.models.Customer;
import se.beltavel.beltavel.network.models.ContactDetailsUpdateResponse;

/**
 * The customer's contact details at the backend (login required) and the addresses of the app's
 * information pages.
 */
public final class ContactDetailsDataModel {
    private final AuthenticationManager authenticationManager;
    private final ContactDetailsRepository restClient;
    private final ApiUrls beltavelEnvironment;
    private final AppPreferences userDataStore;

    public ContactDetailsDataModel(AuthenticationManager authenticationManager, ContactDetailsRepository restClient, ApiUrls beltavelEnvironment, AppPreferences userDataStore) {
        this.authenticationManager = authenticationManager;
        this.restClient = restClient;
        this.beltavelEnvironment = beltavelEnvironment;
        this.userDataStore = userDataStore;
    }

    public final Observable<Customer> getCustomer() {
        // The login check and the cookie read happen when the method is called, not when the
        // observable is subscribed, so a later subscriber still gets the state from call time.
        if (!this.authenticationManager.isLoggedIn()) {
            return Observable.error(new LoginRequiredException());
        }
        return this.restClient.getBeltavelClient(ApiType.PRIVATE).getCustomer(this.userDataStore.getSessionCookie()).subscribeOn(Schedulers.io());
    }

    public final Observable<ContactDetailsUpdateResponse> updateContactDetails(String email, String phone) {
        if (!this.authenticationManager.isLoggedIn()) {
            return Observable.error(new LoginRequiredException());
        }
        return this.restClient.getBeltavelClient(ApiType.PRIVATE).updateContactDetails(this.userDataStore.getSessionCookie(), email, phone).subscribeOn(Schedulers.io());
    }

    /** The id this device got at its push registration, null before one. */
    public final String getDeviceId() {
        return this.userDataStore.getRegistrationId();
    }

    /** The portal page with the customer's contact information. */
    public final String getContactInfo() {
        return this.beltavelEnvironment.getContactDetailsUrl();
    }

    public final String getHelpPageUrl() {
        // The page name is appended with no separator, so any slash between the two parts must
        // come from getAppV2Url(). The same holds for each page method below.
        return this.beltavelEnvironment.getAppV2Url() + "help";
    }

    public final String getTermsPageUrl() {
        return this.beltavelEnvironment.getAppV2Url() + "terms";
    }

    public final String getImprintPageUrl() {
        return this.beltavelEnvironment.getAppV2Url() + "imprint";
    }

    public final String getCookiePolicyUrl() {
        return this.beltavelEnvironment.getAppV2Url() + "cookies";
    }

    public final String getAccessibilityPageUrl() {
        return this.beltavelEnvironment.getAppV2Url() + "accessibility";
    }

    public final String getDataProtectionPageUrl() {
        return this.beltavelEnvironment.getAppV2Url() + "data-protection";
    }
}
