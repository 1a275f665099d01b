package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows a list of items to pick one from.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Shows the items as a list; a tap closes the dialog and passes it the dialog and the row's index. */
    public static DialogInterface showSelectionDialog(Context context, CharSequence title, List<? extends CharSequence> items,
            final Function2<? super DialogInterface, ? super Integer, Unit> onClick) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new CharSequence[0]), (dialog, which) -> onClick.invoke(dialog, which))
                .show();
    }
}
