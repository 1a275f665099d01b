package pe;

import androidx.fragment.app.Fragment;

/**
 * Parent of the pages shown in the main screen. The host calls loadData to (re)load what the page
 * shows; the page's cached views are dropped when its view is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Loads the page's data again, e.g. after the user changed the content it is built from.
     */
    public abstract void loadData();

    /**
     * Forgets the views a subclass keeps by id, so that a new view hierarchy is searched again.
     */
    public void clearFindViewByIdCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
