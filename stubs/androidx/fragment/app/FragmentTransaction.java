// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment): a list of add /
// replace / remove operations that FragmentManager carries out on commit, optionally recorded on
// the back stack so that a back press undoes them.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;

    static final class Op {
        final int command;
        final int containerId;
        final Fragment fragment;
        /** For a replace: the fragments it took out of the container, put back when it is undone. */
        final List<Fragment> replaced = new ArrayList<>();

        Op(int command, int containerId, Fragment fragment) {
            this.command = command;
            this.containerId = containerId;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return addOp(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return addOp(OP_REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment.containerId, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    /** Carries the operations out (at once, or after the one the manager is running); returns the back stack entry's index or -1. */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        return manager.enqueue(this);
    }

    private FragmentTransaction addOp(int command, int containerViewId, Fragment fragment, String tag) {
        if (fragment.fragmentManager != null && fragment.fragmentManager != manager) {
            throw new IllegalStateException("Fragment " + fragment + " is already added to another FragmentManager.");
        }
        if (tag != null) {
            if (fragment.tag != null && !tag.equals(fragment.tag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.tag + " now " + tag);
            }
            fragment.tag = tag;
        }
        if (containerViewId != 0) {
            fragment.containerId = containerViewId;
            fragment.fragmentId = containerViewId;
        }
        ops.add(new Op(command, containerViewId, fragment));
        return this;
    }
}
