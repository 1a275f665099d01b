// Stand-in for androidx.fragment.app.DialogFragment (AndroidX Fragment): a fragment shown in a
// Dialog. show() adds it to a FragmentManager; its view becomes the dialog's content and the
// dialog shows when the fragment starts. dismiss() (or the dialog being cancelled) removes it.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    private Dialog dialog;
    private boolean dismissed;

    public DialogFragment() {
        super();
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded()) {
            manager.beginTransaction().remove(this).commit();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    void afterCreateView() {
        dialog = onCreateDialog(null);
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        dialog.setOnDismissListener(closed -> dismiss());
    }

    @Override
    void afterStart() {
        if (dialog != null && !dismissed) {
            dialog.show();
        }
    }

    @Override
    void beforeStop() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void afterDestroyView() {
        if (dialog != null) {
            Dialog closing = dialog;
            dialog = null;
            closing.setOnDismissListener(null);
            closing.dismiss();
        }
    }
}
