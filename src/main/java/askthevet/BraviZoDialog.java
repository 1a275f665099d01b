package askthevet;

import app.bravizo.BraviZoViewModel;

import ui.ImageHelper;
import ui.SnackbarHelper;

/**
 * Injection target that AppInjector.injectBraviZoDialog names. Nothing in the app opens this
 * dialog, so it holds only the fields that its injector writes.
 */
public final class BraviZoDialog {
    public BraviZoViewModel braviZoViewModel;

    public SnackbarHelper snackbarHelper;

    public ImageHelper imageHelper;
}
