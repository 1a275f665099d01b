/*
 * Success callback for push registration. It stores the registration id returned by the server in
 * the view model's preferences store and logs the success. It keeps the view model only to reach
 * that store through the static accessor.
 */
package app.preferences;

import kotlin.jvm.internal.Lambda;

import logging.Logger;

import se.beltavel.beltavel.network.models.PushRegistrationResponse;

import kotlin.Unit;

final class RegisterPushSuccessHandler extends Lambda implements kotlin.jvm.functions.Function1 {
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
   public Object invoke(Object value) {
      this.onPushRegistered((PushRegistrationResponse) value);
      return Unit.INSTANCE;
   }
}
