// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment): an activity that hosts
// fragments through getSupportFragmentManager(). Its lifecycle moves the fragments (created with
// the activity, views made and started when it starts, resumed after it resumes); a back press
// first pops the fragment back stack; <fragment> tags in its layouts become fragments; options
// menus and the results of activities a fragment started are handed to the fragments.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends ComponentActivity {

    private final FragmentManager fragments = new FragmentManager(this, null);
    /** Fragments waiting for an activity result, by the index sent in the request code's upper 16 bits. */
    private final Map<Integer, Fragment> resultFragments = new HashMap<>();
    private int nextResultIndex = 1;

    public FragmentActivity() {
        super();
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.moveAllTo(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.moveAllTo(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.moveAllTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.moveAllTo(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.moveAllTo(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.moveAllTo(Fragment.INITIALIZING);
    }

    @Override
    public void onBackPressed() {
        if (fragments.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        return fragments.inflateFromLayout(parent, context, attrs);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= fragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        return featureId == Window.FEATURE_OPTIONS_PANEL && fragments.dispatchOptionsItemSelected(item);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int index = nextResultIndex;
        nextResultIndex = nextResultIndex == 0x7fff ? 1 : nextResultIndex + 1;
        resultFragments.put(index, fragment);
        startActivityForResult(intent, (index << 16) + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            Fragment fragment = resultFragments.remove(index);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
