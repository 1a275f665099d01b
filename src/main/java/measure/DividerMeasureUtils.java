package measure;

import android.view.View;

/**
 * Measures a divider's thin side: its own size, bounded by what the parent allows.
 */
public final class DividerMeasureUtils {

    private DividerMeasureUtils() {
    }

    public static int resolveDividerSize(int dividerSize, int measureSpec) {
        return View.resolveSize(dividerSize, measureSpec);
    }
}
