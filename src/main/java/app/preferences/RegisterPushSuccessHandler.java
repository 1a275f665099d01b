package app.preferences;

import lc.n_2;

import app.logging.Logger;

import se.beltavel.beltavel.network.models.PushRegistrationResponse;

import yb.x_2;

/**
 * Saves the registration id from the response into the view model's store, then logs success.
 */
final class RegisterPushSuccessHandler extends n_2 implements kc.l_2 {
   final SettingsViewModel viewModel;

   RegisterPushSuccessHandler(SettingsViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   public final void onPushRegistered(PushRegistrationResponse response) {
      SettingsViewModel.getUserDataStore(this.viewModel).setRegistrationId(response.getData().getContent().getRegisteredDevice().getRegistrationID());
      Logger.Companion.log("Register for push successful");
   }

   @Override
   public Object o(Object value) {
      this.onPushRegistered((PushRegistrationResponse) value);
      return x_2.a;
   }
}
