/*
 * Writes the three dependencies of AnimalsEmptyStateFragment into its public fields; that
 * fragment's getters pass the field name to throwUninitializedPropertyAccessException when one is still null, so these setters need to
 * run before those getters are used.
 */
package animals;

import analytics.Analytics;
import app.sidemenu.binding.ContactViewModel;
import ui.SnackbarHelper;

public final class AnimalsEmptyStateFragmentInjector {
    public static void setAnalytics(AnimalsEmptyStateFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void setContactDetailsViewModel(AnimalsEmptyStateFragment instance, ContactViewModel contactViewModel) {
        instance.contactDetailsViewModel = contactViewModel;
    }

    public static void setSnackbarFactory(AnimalsEmptyStateFragment instance, SnackbarHelper snackbarFactory) {
        instance.snackbarFactory = snackbarFactory;
    }
}
