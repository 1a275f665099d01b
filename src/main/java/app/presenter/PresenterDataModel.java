/*
 * Supplies the insurance screen's data from two sources: a private backend call for the errand
 * count, which requires login, and portal URLs that ApiUrls builds from the animal's numbers. When
 * logged out, the count is an error observable with LoginRequiredException and no request is made.
 * When logged in, the session cookie is sent and the response is reduced to its count on the io
 * scheduler.
 */
package app.presenter;

import api.ApiType;

import app.config.ApiUrls;
import app.data.ContactDetailsRepository;
import app.prefs.AppPreferences;

import errors.LoginRequiredException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import login.AuthenticationManager;

import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.network.models.CaseCountResponse;

/**
 * An animal's insurance at the backend: its errand count (login required) and its portal pages.
 */
public final class PresenterDataModel {
    private final AuthenticationManager authenticationManager;
    private final ContactDetailsRepository restClient;
    private final ApiUrls beltavelEnvironment;
    private final AppPreferences userDataStore;

    public PresenterDataModel(AuthenticationManager authenticationManager, ContactDetailsRepository restClient, ApiUrls beltavelEnvironment, AppPreferences userDataStore) {
        this.authenticationManager = authenticationManager;
        this.restClient = restClient;
        this.beltavelEnvironment = beltavelEnvironment;
        this.userDataStore = userDataStore;
    }

    public final Observable<Integer> getErrandCount(Animal animal) {
        // Login and the cookie are checked when the method is called, not on subscription.
        if (!this.authenticationManager.isLoggedIn()) {
            return Observable.error(new LoginRequiredException());
        }
        // subscribeOn moves the request off the calling thread, so results arrive on an io thread
        // unless the caller adds observeOn.
        return this.restClient.getBeltavelClient(ApiType.PRIVATE)
                .getErrandCount(this.userDataStore.getSessionCookie(), animal.getInsuranceNumber(), animal.getAnimalNumber())
                .map(CaseCountResponse::getCount)
                .subscribeOn(Schedulers.io());
    }

    public final String getInsuranceDetailsUrl(Animal animal) {
        // The detail, errand, payment and terms pages need only the insurance number, passed as a
        // string. The claim page at the end takes both numbers as ints.
        return this.beltavelEnvironment.getInsuranceDetailsUrl(String.valueOf(animal.getInsuranceNumber()));
    }

    public final String getErrandsUrl(Animal animal) {
        return this.beltavelEnvironment.getInsuranceErrandsUrl(String.valueOf(animal.getInsuranceNumber()));
    }

    public final String getPaymentsUrl(Animal animal) {
        return this.beltavelEnvironment.getInsurancePaymentsUrl(String.valueOf(animal.getInsuranceNumber()));
    }

    public final String getTermsUrl(Animal animal) {
        return this.beltavelEnvironment.getInsuranceTermsUrl(String.valueOf(animal.getInsuranceNumber()));
    }

    public final String getClaimUrl(Animal animal) {
        return this.beltavelEnvironment.getClaimInjuryUrl(animal.getInsuranceNumber(), animal.getAnimalNumber());
    }
}
