/*
 * Routes each insurance-row action through one private open step. That step logs a WEBVIEW event
 * for the MY_ANIMALS screen, then emits the page URL on a subject the screen subscribes to. The
 * URLs themselves come from PresenterDataModel.
 */
package app.presenter;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import analytics.Analytics.AnalyticsScreen;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import se.beltavel.beltavel.models.Animal;

/**
 * The insurance screen's actions: the errand count, and the portal page each row opens, emitted
 * on getInsuranceUrl.
 */
public final class BraviZoPresenter {
    private final PresenterDataModel dataModel;
    private final Analytics analytics;
    /**
     * A PublishSubject keeps nothing: a URL emitted while no one is subscribed is lost, and a late
     * subscriber sees only later ones.
     */
    private final PublishSubject<String> insuranceUrlSubject = PublishSubject.create();

    public BraviZoPresenter(PresenterDataModel dataModel, Analytics analytics) {
        this.dataModel = dataModel;
        this.analytics = analytics;
    }

    public final Observable<Integer> getErrandCount(Animal animal) {
        return this.dataModel.getErrandCount(animal);
    }

    public final Observable<String> getInsuranceUrl() {
        return this.insuranceUrlSubject;
    }

    public final void openInsuranceDetails(Animal animal) {
        open(this.dataModel.getInsuranceDetailsUrl(animal), animal);
    }

    public final void openErrands(Animal animal) {
        open(this.dataModel.getErrandsUrl(animal), animal);
    }

    public final void openPayments(Animal animal) {
        open(this.dataModel.getPaymentsUrl(animal), animal);
    }

    public final void openTermsAndDocuments(Animal animal) {
        open(this.dataModel.getTermsUrl(animal), animal);
    }

    public final void openClaim(Animal animal) {
        open(this.dataModel.getClaimUrl(animal), animal);
    }

    private void open(String url, Animal animal) {
        // The URL is logged as the event label and the animal's type as animal_type, before the
        // URL is emitted.
        this.analytics.trackEvent(AnalyticsEvent.WEBVIEW, AnalyticsScreen.MY_ANIMALS, url, animal.getAnimalType().getType());
        this.insuranceUrlSubject.onNext(url);
    }
}
