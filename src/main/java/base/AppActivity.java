package base;

import android.view.View;

/**
 * Parent of the activities that look their views up through findCachedView. Subclasses override
 * it with a lookup that keeps the found views by id.
 */
public abstract class AppActivity extends BaseActivity {

    /**
     * Returns the view with the given id, or null when the content view has none.
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }
}
