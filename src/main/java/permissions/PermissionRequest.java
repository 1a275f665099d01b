package permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for a runtime permission and tells through an Observable whether it was granted. The answer
 * reaches a headless fragment that this class adds to the activity.
 */
public final class PermissionRequest {
    static final String FRAGMENT_TAG = "permissions.PermissionRequest";
    static final int REQUEST_CODE = 42;

    private final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    /** Emits true at once when the permission is held, else the user's answer once it comes. */
    public Observable<Boolean> request(String permission) {
        if (this.activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return Observable.just(true);
        }
        ResultFragment fragment = resultFragment();
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.pending = result;
        fragment.requestPermissions(new String[]{permission}, REQUEST_CODE);
        return result;
    }

    @SuppressWarnings("deprecation")
    private ResultFragment resultFragment() {
        FragmentManager manager = this.activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /** Receives the permission result for the activity and hands it to the pending request. */
    @SuppressWarnings("deprecation")
    public static final class ResultFragment extends Fragment {
        PublishSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || this.pending == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> result = this.pending;
            this.pending = null;
            result.onNext(granted);
            result.onComplete();
        }
    }
}
