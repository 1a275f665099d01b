/*
 * Writes each dependency of an InsuranceDetailActivity straight into one of its fields; the
 * setters can run in any order, and each overwrites the earlier value.
 */
package insurance;

import analytics.Analytics;

import app.animal.AnimalPhotoManager;
import app.presenter.BraviZoPresenter;

import se.beltavel.beltavel.main.insurance.InsuranceDetailActivity;

import ui.ImageHelper;

public final class InsuranceDetailActivityInjector {

    /**
     * The presenter and the photo manager go into the fields named insuranceViewModel and
     * animalViewModel, so look for those names in the activity, not for the types.
     */
    public static void setBraviZoPresenter(InsuranceDetailActivity instance, BraviZoPresenter presenter) {
        instance.insuranceViewModel = presenter;
    }

    public static void setAnalytics(InsuranceDetailActivity instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void setImageHelper(InsuranceDetailActivity instance, ImageHelper imageHelper) {
        instance.imageHelper = imageHelper;
    }

    public static void setAnimalPhotoManager(InsuranceDetailActivity instance, AnimalPhotoManager animalPhotoManager) {
        instance.animalViewModel = animalPhotoManager;
    }
}
