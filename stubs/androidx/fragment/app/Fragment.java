// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment): a piece of a screen with its own
// view and lifecycle, driven by the FragmentManager that holds it (see FragmentManager for the order
// of the callbacks). Arguments, host access, options menu, activity results and enter/exit
// transitions (played with the framework TransitionManager) as the app uses them.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;
    int fragmentId;
    int containerId;
    String tag;
    boolean added;
    boolean inLayout;
    boolean hasMenu;
    ViewGroup container;
    View view;
    private Bundle arguments;
    private Object enterTransition;
    private Object exitTransition;

    public Fragment() {
    }

    // ---- arguments ----

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    // ---- host and managers ----

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    /** The manager that holds this fragment, or null before it is added. */
    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** The manager for fragments placed inside this fragment's view. */
    public final FragmentManager getChildFragmentManager() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host, this);
            childFragmentManager.moveAllTo(Math.min(state, fragmentManager.state));
        }
        return childFragmentManager;
    }

    public final View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    // ---- lifecycle, in the order FragmentManager calls it ----

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** Hooks for DialogFragment: after the view is made, after onStart, before onStop, after onDestroyView. */
    void afterCreateView() {
    }

    void afterStart() {
    }

    void beforeStop() {
    }

    void afterDestroyView() {
    }

    // ---- options menu ----

    public void setHasOptionsMenu(boolean hasMenu) {
        if (this.hasMenu != hasMenu) {
            this.hasMenu = hasMenu;
            if (isAdded()) {
                host.invalidateOptionsMenu();
            }
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    // ---- activities ----

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult through the host activity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- transitions (android.transition.Transition objects) ----

    public void setEnterTransition(Object transition) {
        enterTransition = transition;
    }

    public Object getEnterTransition() {
        return enterTransition;
    }

    public void setExitTransition(Object transition) {
        exitTransition = transition;
    }

    public Object getExitTransition() {
        return exitTransition;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (fragmentId != 0 ? " id=0x" + Integer.toHexString(fragmentId) : "")
                + (tag != null ? " tag=" + tag : "") + "}";
    }
}
