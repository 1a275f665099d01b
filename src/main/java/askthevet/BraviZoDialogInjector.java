/*
 * Sets each dependency of a BraviZoDialog by assigning it to the dialog's public field of the same
 * type, so the three setters can run in any order.
 */
package askthevet;

import app.bravizo.BraviZoViewModel;

import ui.ImageHelper;
import ui.SnackbarHelper;

/**
 * Writes straight into the dialog's public fields.
 */
public final class BraviZoDialogInjector {

    /**
     * Overwrites any earlier value, and a null argument is stored as it is.
     */
    public static void setBraviZoViewModel(BraviZoDialog braviZoDialog, BraviZoViewModel braviZoViewModel) {
        braviZoDialog.braviZoViewModel = braviZoViewModel;
    }

    public static void setSnackbarHelper(BraviZoDialog braviZoDialog, SnackbarHelper snackbarHelper) {
        braviZoDialog.snackbarHelper = snackbarHelper;
    }

    public static void setImageHelper(BraviZoDialog braviZoDialog, ImageHelper imageHelper) {
        braviZoDialog.imageHelper = imageHelper;
    }
}
