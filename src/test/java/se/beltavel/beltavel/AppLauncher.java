/*
 * Follows the app's launch path and records where it lands. Each activity named by an intent is
 * built and the main looper drained. The next started intent is followed only while that activity
 * is finishing, for at most five hops. The last activity built counts as the first screen. Its
 * decor view is printed depth-first with ids, text and visibility, then drawn into a bitmap and
 * written to SCREEN_PNG.
 */
package se.beltavel.beltavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's launcher (not a test: RunApp runs it through JUnitCore). Starts the app as a
 * user's tap on its icon would: first the backend stand-in at the app's prod_base_url, then the
 * launcher activity from the manifest and each screen that it hands on to while finishing. Prints
 * the first screen's view tree and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * A relative path, resolved against the JVM's working directory.
     */
    static final File SCREEN_PNG = new File("target/start-screen.png");

    @Test
    public void start() throws Exception {
        Application app = TestPortal.context();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("The manifest declares no launcher activity");
        }
        Activity activity = null;
        // The hop limit stops activities that keep handing on to each other. A screen that does
        // not finish, or finishes without starting another, ends the walk with intent null.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            // Explicit intents name their class. Others are resolved through the package manager,
            // as the launch intent may be.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            System.out.println("Starting " + name);
            // setup() takes the activity through create, start and resume and makes it visible.
            // Passing the intent gives the activity the extras it was handed.
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity returns null when nothing was started, which also ends the
            // loop.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getName());
        printTree(decor, "");
        // Each side is clamped to at least 1, because createBitmap rejects zero sizes, as in a
        // decor that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        SCREEN_PNG.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(SCREEN_PNG)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + SCREEN_PNG.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for an id with no resource entry,
                // as generated ids have; the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            // A view that is not VISIBLE is either GONE or INVISIBLE, so anything but GONE prints
            // as invisible.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
