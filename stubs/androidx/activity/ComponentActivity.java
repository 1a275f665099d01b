// Stand-in for androidx.activity.ComponentActivity (AndroidX Activity): the base of FragmentActivity;
// the app only uses it as a type, so it is the framework Activity.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {

    public ComponentActivity() {
        super();
    }
}
