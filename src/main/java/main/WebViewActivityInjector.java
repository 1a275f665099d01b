/*
 * Assigns the animals use case and the file store straight into a WebViewActivity's fields; the
 * two setters are independent and overwrite any earlier value.
 */
package main;

import app.prefs.FileStore;

import login.AnimalsUseCase;

import se.beltavel.beltavel.main.WebViewActivity;

public final class WebViewActivityInjector {

    public static void setAnimalsUseCase(WebViewActivity instance, AnimalsUseCase animalsUseCase) {
        instance.animalsUseCase = animalsUseCase;
    }

    public static void setFileStore(WebViewActivity instance, FileStore fileStore) {
        instance.fileStore = fileStore;
    }
}
