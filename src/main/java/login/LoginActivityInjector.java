/*
 * Static setters write the given SnackbarHelper and AnimalsUseCase straight into LoginActivity's
 * fields, each call replacing the earlier value.
 */
package login;

import se.beltavel.beltavel.main.login.LoginActivity;

import ui.SnackbarHelper;

public final class LoginActivityInjector {

    public static void setSnackbarHelper(final LoginActivity activity, final SnackbarHelper snackbarHelper) {
        // The activity keeps the helper in its field named snackbarFactory.
        activity.snackbarFactory = snackbarHelper;
    }

    public static void setAnimalsUseCase(final LoginActivity activity, final AnimalsUseCase animalsUseCase) {
        activity.animalsUseCase = animalsUseCase;
    }
}
