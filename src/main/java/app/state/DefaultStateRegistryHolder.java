/*
 * Zero-argument function singleton passed to staticCompositionLocalOf for the default state registry; its invoke() always
 * returns null rather than building a registry.
 */
package app.state;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DefaultStateRegistryHolder extends Lambda<SavedStateRegistry> implements Function0<SavedStateRegistry> {
    public static final DefaultStateRegistryHolder INSTANCE = new DefaultStateRegistryHolder();

    DefaultStateRegistryHolder() {
        super(0);
    }

    @Override
    public final SavedStateRegistry invoke() {
        return null;
    }
}
