package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds alerts; the caller shows them with AlertBuilder.show().
 */
public final class Alerts {
    private Alerts() {
    }

    public static AlertBuilder<DialogInterface> alert(Context context, Function1<? super AlertBuilder<DialogInterface>, Unit> init) {
        AlertBuilder<DialogInterface> builder = new AlertBuilder<>(context);
        init.invoke(builder);
        return builder;
    }

    /** An alert with a message, an optional title and an optional setup function (e.g. adding buttons). */
    public static AlertBuilder<DialogInterface> alert(Context context, CharSequence message, CharSequence title,
            Function1<? super AlertBuilder<DialogInterface>, Unit> init) {
        AlertBuilder<DialogInterface> builder = new AlertBuilder<>(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (init != null) {
            init.invoke(builder);
        }
        return builder;
    }

    /** alert with Kotlin's default-argument mask: bit 2 leaves out the title, bit 4 the setup function. */
    public static AlertBuilder<DialogInterface> alert$default(Context context, CharSequence message, CharSequence title,
            Function1<? super AlertBuilder<DialogInterface>, Unit> init, int mask, Object marker) {
        if ((mask & 2) != 0) {
            title = null;
        }
        if ((mask & 4) != 0) {
            init = null;
        }
        return alert(context, message, title, init);
    }
}
