package measure;

import android.view.View;

/**
 * Measures a divider's thickness against its parent's measure spec.
 */
public final class DividerMeasureUtils {
    private DividerMeasureUtils() {
    }

    /** The size itself, unless the spec fixes the size (EXACTLY) or caps it (AT_MOST). */
    public static int resolveDividerSize(int size, int measureSpec) {
        return View.resolveSize(size, measureSpec);
    }
}
