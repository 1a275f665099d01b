// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment): holds the fragments of an
// activity (or of a parent fragment's view), carries out transactions as they are committed (one
// committed while another runs, or while the fragments are being moved, follows it), keeps the back stack, and moves every fragment along
// with its host: onAttach, onCreate when the host is created; onCreateView (the view is added to
// the container with that id, searched in the host's view), onViewCreated, onStart when the host
// starts; onResume after the host resumes; then onPause, onStop, onDestroyView (view taken out of
// its container), onDestroy, onDetach on the way down. Fragments named by <fragment> tags in a
// layout are created during inflation (see FragmentActivity).
package androidx.fragment.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final FragmentActivity host;
    final Fragment parent;
    int state = Fragment.INITIALIZING;
    private final List<Fragment> added = new ArrayList<>();
    private final List<Fragment> active = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private boolean executing;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The topmost added fragment in the container with this id, or created from a layout tag with it. */
    public Fragment findFragmentById(int id) {
        // Only added fragments are searched in this stub, whereas the AndroidX FragmentManager
        // then also looks through active fragments that were removed but kept for the back stack.
        // The same holds for findFragmentByTag below.
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).fragmentId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) {
                return added.get(i);
            }
        }
        return null;
    }

    /** Undoes the last transaction put on the back stack; false when the back stack is empty. */
    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction last = backStack.get(backStack.size() - 1);
        // If this is called while an action is running, the pop is queued here and runs after that
        // action. AndroidX instead throws an IllegalStateException because the FragmentManager is
        // already executing transactions.
        run(() -> undo(last));
        return true;
    }

    int enqueue(FragmentTransaction transaction) {
        int index = transaction.addToBackStack ? backStack.size() + countQueuedBackStackEntries() : -1;
        // The transaction runs before commit returns, or right after the action already running.
        // The AndroidX commit only schedules it on the main thread, and commitNow is the call that
        // runs it synchronously.
        run(() -> execute(transaction));
        return index;
    }

    private int countQueuedBackStackEntries() {
        return executing ? pending.size() : 0;
    }

    private void run(Runnable action) {
        pending.add(action);
        if (executing) {
            return;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.poll().run();
            }
        } finally {
            executing = false;
        }
    }

    private void execute(FragmentTransaction transaction) {
        for (FragmentTransaction.Op op : transaction.ops) {
            switch (op.command) {
                case FragmentTransaction.OP_ADD:
                    addFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old != op.fragment && old.containerId == op.containerId) {
                            op.replaced.add(old);
                            removeFragment(old, transaction.addToBackStack);
                        }
                    }
                    if (!added.contains(op.fragment)) {
                        addFragment(op.fragment);
                    }
                    break;
                default:
                    removeFragment(op.fragment, transaction.addToBackStack);
                    break;
            }
        }
        if (transaction.addToBackStack) {
            backStack.add(transaction);
        }
    }

    private void undo(FragmentTransaction transaction) {
        backStack.remove(transaction);
        List<FragmentTransaction.Op> ops = transaction.ops;
        for (int i = ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = ops.get(i);
            switch (op.command) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(op.fragment, false);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    removeFragment(op.fragment, false);
                    for (Fragment old : op.replaced) {
                        addFragment(old);
                    }
                    break;
                default:
                    addFragment(op.fragment);
                    break;
            }
        }
    }

    private void addFragment(Fragment fragment) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.fragmentManager = this;
        fragment.added = true;
        added.add(fragment);
        if (!active.contains(fragment)) {
            active.add(fragment);
        }
        moveToState(fragment, state);
        if (fragment.hasMenu && fragment.isAdded()) {
            host.invalidateOptionsMenu();
        }
    }

    /** Takes a fragment out; one kept for the back stack stays created (without a view) until it is popped. */
    private void removeFragment(Fragment fragment, boolean keep) {
        if (!added.remove(fragment)) {
            return;
        }
        fragment.added = false;
        moveToState(fragment, keep ? Math.min(fragment.state, Fragment.CREATED) : Fragment.INITIALIZING);
        if (fragment.hasMenu) {
            host.invalidateOptionsMenu();
        }
    }

    /** Moves the manager, and every fragment in it, to a new state (a commit made meanwhile runs afterwards). */
    void moveAllTo(int newState) {
        run(() -> {
            state = newState;
            for (Fragment fragment : new ArrayList<>(active)) {
                moveToState(fragment, added.contains(fragment) ? newState : Math.min(fragment.state, newState));
            }
        });
    }

    private void moveToState(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = host;
                    f.fragmentManager = this;
                    f.parentFragment = parent;
                    if (!active.contains(f)) {
                        active.add(f);
                    }
                    f.onAttach(host);
                    f.state = Fragment.CREATED;
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    f.state = Fragment.VIEW_CREATED;
                    createView(f);
                    break;
                case Fragment.VIEW_CREATED:
                    f.state = Fragment.STARTED;
                    f.onStart();
                    f.afterStart();
                    break;
                default:
                    f.state = Fragment.RESUMED;
                    f.onResume();
                    break;
            }
            moveChildren(f);
        }
        while (f.state > target) {
            f.state--;
            moveChildren(f);
            switch (f.state) {
                case Fragment.STARTED:
                    f.onPause();
                    break;
                case Fragment.VIEW_CREATED:
                    f.beforeStop();
                    f.onStop();
                    break;
                case Fragment.CREATED:
                    destroyView(f);
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.host = null;
                    f.parentFragment = null;
                    f.fragmentManager = null;
                    f.childFragmentManager = null;
                    active.remove(f);
                    break;
            }
        }
    }

    private static void moveChildren(Fragment f) {
        if (f.childFragmentManager != null) {
            f.childFragmentManager.moveAllTo(f.state);
        }
    }

    private void createView(Fragment f) {
        if (f.view != null) {
            return;
        }
        ViewGroup container = f.container;
        if (!f.inLayout && f.containerId != 0) {
            View found = parent != null ? (parent.view != null ? parent.view.findViewById(f.containerId) : null)
                    : host.findViewById(f.containerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                        + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.container = container;
        View view = f.onCreateView(host.getLayoutInflater(), container, null);
        f.view = view;
        if (view != null) {
            if (f.inLayout) {
                if (f.fragmentId != 0 && f.fragmentId != View.NO_ID) {
                    view.setId(f.fragmentId);
                }
                if (f.tag != null && view.getTag() == null) {
                    view.setTag(f.tag);
                }
            } else if (container != null) {
                if (f.getEnterTransition() instanceof Transition) {
                    TransitionManager.beginDelayedTransition(container, (Transition) f.getEnterTransition());
                }
                container.addView(view);
            }
            f.onViewCreated(view, null);
        } else if (f.inLayout) {
            throw new IllegalStateException("Fragment " + f + " did not create a view.");
        }
        f.afterCreateView();
    }

    private void destroyView(Fragment f) {
        View view = f.view;
        if (view != null) {
            f.onDestroyView();
            ViewGroup container = f.container;
            if (!f.inLayout && container != null && view.getParent() == container) {
                if (f.getExitTransition() instanceof Transition) {
                    TransitionManager.beginDelayedTransition(container, (Transition) f.getExitTransition());
                }
                container.removeView(view);
            }
        }
        f.afterDestroyView();
        f.view = null;
        f.container = null;
    }

    /** Creates the fragment a <fragment android:name="…"> (or class="…") tag names, and returns its view. */
    View inflateFromLayout(View parentView, Context context, AttributeSet attrs) {
        String className = attrs.getAttributeValue(null, "class");
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.name, android.R.attr.id, android.R.attr.tag});
        if (className == null) {
            className = a.getString(0);
        }
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        int containerId = parentView != null ? parentView.getId() : View.NO_ID;
        // This stub does not require an id, a tag or a parent with an id, and with neither id nor
        // tag it never looks up an existing fragment by the parent's id. AndroidX throws when all
        // three are missing, falls back to findFragmentById(containerId), and throws on a
        // duplicate id from a layout fragment already in place.
        Fragment fragment = id != View.NO_ID ? findFragmentById(id) : null;
        if (fragment == null && tag != null) {
            fragment = findFragmentByTag(tag);
        }
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(className, true, host.getClassLoader())
                        .getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + className, e);
            }
            fragment.inLayout = true;
            fragment.fragmentId = id != View.NO_ID ? id : containerId;
            fragment.containerId = containerId;
            fragment.tag = tag;
            fragment.container = parentView instanceof ViewGroup ? (ViewGroup) parentView : null;
            addFragment(fragment);
        }
        if (fragment.state < Fragment.CREATED) {
            moveToState(fragment, Fragment.CREATED);
        }
        createView(fragment);
        return fragment.view;
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.hasMenu && fragment.state >= Fragment.CREATED) {
                fragment.onCreateOptionsMenu(menu, inflater);
                show = true;
            }
            if (fragment.childFragmentManager != null) {
                show |= fragment.childFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
            }
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.hasMenu && fragment.onOptionsItemSelected(item)) {
                return true;
            }
            if (fragment.childFragmentManager != null
                    && fragment.childFragmentManager.dispatchOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
