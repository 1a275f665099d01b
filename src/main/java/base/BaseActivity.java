package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Parent of the app's activities. Each screen sets its own layout, title and injection in
 * onCreate; fragments are hosted through getSupportFragmentManager.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
