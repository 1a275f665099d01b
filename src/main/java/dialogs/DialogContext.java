package dialogs;

import android.content.Context;

/**
 * The context a dialog's UI is built in.
 */
public final class DialogContext<T> {
    private final Context ctx;

    public DialogContext(Context ctx) {
        this.ctx = ctx;
    }

    public Context getCtx() {
        return this.ctx;
    }
}
