/*
 * Writes a BraviZoViewModel and a SnackbarHelper straight into FindClinicActivity's fields
 * braviZoViewModel and snackbarFactory, with no null checks and no other logic.
 */
package app.bravizo;

import ui.SnackbarHelper;

import se.beltavel.beltavel.main.bravizo.FindClinicActivity;

public final class FindClinicActivityInjector {

    public static void injectViewModel(FindClinicActivity findClinicActivity, BraviZoViewModel braviZoViewModel) {
        findClinicActivity.braviZoViewModel = braviZoViewModel;
    }

    public static void injectSnackbarHelper(FindClinicActivity findClinicActivity, SnackbarHelper snackbarHelper) {
        findClinicActivity.snackbarFactory = snackbarHelper;
    }
}
