/*
 * Checks that constructing a GdprDialog on an activity shows an AlertDialog with no further call.
 * It also checks that the dialog's show-info, continue and cancel buttons carry their string
 * resources, and that dismiss closes it.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import dialogs.DialogContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import se.beltavel.beltavel.R;

@RunWith(RobolectricTestRunner.class)
public class GdprDialogTest {
    @Test
    public void showsTheButtonsItHandsOutAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test makes no show call after this, so the constructor alone is expected to put the
        // dialog on screen.
        GdprDialog gdprDialog = new GdprDialog(new DialogContext<View>(activity));

        // Runs the main-looper work the construction posted, so the dialog is showing before
        // Robolectric is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowAlertDialog.getLatestDialog gives the most recently shown dialog. The cast expects
        // that dialog to be an AlertDialog.
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The buttons the dialog hands out are the views in the shown dialog, with their texts.
        assertSame(shown.getWindow().getDecorView(), gdprDialog.getContinueButton().getRootView());
        assertEquals(activity.getString(R.string.gdpr_read_more), gdprDialog.getShowInfoButton().getText().toString());
        assertEquals(activity.getString(R.string.gdpr_continue_btn), gdprDialog.getContinueButton().getText().toString());
        assertEquals(activity.getString(R.string.gdpr_cancel_btn), gdprDialog.getCancelButton().getText().toString());

        gdprDialog.dismiss();
        // Lets the dismissal finish on the main looper before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }
}
