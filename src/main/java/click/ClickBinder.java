package click;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a Kotlin function each time the view is clicked.
 */
public final class ClickBinder {
    private ClickBinder() {
    }

    public static <T extends View> void bind(T view, final Function0<Unit> action) {
        view.setOnClickListener(clicked -> action.invoke());
    }
}
