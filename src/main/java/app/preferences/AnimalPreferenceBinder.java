/*
 * Hands a settings view model to an animal preference fragment by writing its public field
 * directly.
 */
package app.preferences;

public final class AnimalPreferenceBinder {
   public static void setSettingsViewModel(AnimalPreferenceFragment fragment, SettingsViewModel viewModel) {
      fragment.settingsViewModel = viewModel;
   }
}
