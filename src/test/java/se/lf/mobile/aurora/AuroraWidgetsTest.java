/*
 * Robolectric tests that build the app's custom widgets from attribute sets made in code and check
 * what each shows and reports after a click, a state change or text input. The attrs helper takes
 * attribute ids and values in alternating order, and id turns an attribute resource id into the
 * string form that attrs parses back to an int. Every test builds its widget on the shared
 * activity field, so no widget needs a layout file or a parent view.
 */
package se.lf.mobile.aurora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.beltavel.beltavel.R;
import se.lf.mobile.aurora.display.LFCheckBox;
import se.lf.mobile.aurora.display.LFColoredButton;
import se.lf.mobile.aurora.display.LFDivider;
import se.lf.mobile.aurora.display.LFRowWithSwitch;
import se.lf.mobile.aurora.input.LFInputWithTitle;

@RunWith(RobolectricTestRunner.class)
public class AuroraWidgetsTest {

    /**
     * The activity goes through its full setup (create, start, resume) before any widget is built
     * on it. JUnit makes a new test instance for each test method, so each test gets its own
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the arguments as id/value pairs, so a call with an odd count fails at pairs[i + 1]
     * with an ArrayIndexOutOfBoundsException. A non-numeric id fails in parseInt with a
     * NumberFormatException. For example, attrs(id(R.attr.title), "Dogs") adds one attribute.
     */
    private AttributeSet attrs(String... pairs) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute(Integer.parseInt(pairs[i]), pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * The id is written as a decimal string only so that ids and values can share one String
     * varargs array. attrs turns it back into the same int.
     */
    private static String id(int attr) {
        return String.valueOf(attr);
    }

    @Test
    public void checkBoxShowsItsStateAndReportsToggles() {
        LFCheckBox checkBox = new LFCheckBox(activity, attrs(id(R.attr.isChecked), "true"));
        List<Boolean> reported = new ArrayList<>();
        // The listener is set after the widget was built checked, so the initial true from the
        // attribute cannot show up in the list. Only changes made afterwards are recorded.
        checkBox.setOnCheckChangedListener((button, checked) -> reported.add(checked));

        assertTrue(checkBox.isChecked());
        assertEquals(View.VISIBLE, checkBox.getCheckboxFilled().getVisibility());
        checkBox.performClick();
        // Runs whatever the click posted to the main looper, so the state, description and
        // listener call have all happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(checkBox.isChecked());
        assertEquals("Not checked", checkBox.getContentDescription());
        assertEquals(View.INVISIBLE, checkBox.getCheckboxFilled().getVisibility());
        // A list holding exactly [false] proves the listener ran once for the single toggle.
        assertEquals(List.of(false), reported);
    }

    @Test
    public void coloredButtonAppliesItsColoursAndEnabledState() {
        LFColoredButton button = new LFColoredButton(activity, attrs(id(R.attr.b_k_button_type), "1"));

        assertEquals(activity.getColor(R.color.bl_uk_white), button.getCurrentTextColor());
        // Robolectric's shadow drawable gives the resource id the drawable was loaded from, so
        // this checks which background resource was used rather than comparing pixels.
        assertEquals(R.drawable.bl_uk_text_button_background, shadowOf(button.getBackground()).getCreatedFromResId());
        button.setEnabled(false);
        // A delta of 0 requires the disabled alpha to be exactly 0.2.
        assertEquals(0.2f, button.getAlpha(), 0f);
        assertFalse(button.isEnabled());
    }

    @Test
    public void dividerTakesItsColourAndSize() {
        // "5px" is in pixels, so no density scaling applies and the expected thickness stays 5.
        LFDivider divider = new LFDivider(activity, attrs(id(R.attr.b_k_division_color), "@color/bl_uk_green",
                id(R.attr.b_k_division_size), "5px", id(android.R.attr.orientation), "vertical"));

        // With vertical orientation, the 5px size becomes the width: 5 fits under the AT_MOST
        // limit of 100. The EXACTLY spec fixes the height at 40.
        divider.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));

        assertEquals(activity.getColor(R.color.bl_uk_green), ((ColorDrawable) divider.getBackground()).getColor());
        assertEquals(5, divider.getMeasuredWidth());
        assertEquals(40, divider.getMeasuredHeight());
    }

    @Test
    public void rowWithSwitchShowsItsTitleAndReportsCheckedChanges() {
        LFRowWithSwitch row = new LFRowWithSwitch(activity, attrs(id(R.attr.title), "Dogs", id(R.attr.isChecked), "true"));
        List<Boolean> reported = new ArrayList<>();
        row.setOnCheckedChangedListener((button, checked) -> reported.add(checked));

        // The row's background is made clickable before the click, so the row itself is expected
        // to toggle the switch from true to false and report false once.
        row.setBackgroundClickable(true);
        row.performClick();

        assertEquals("Dogs", row.getTitle().getText().toString());
        assertFalse(row.getSwitchView().isChecked());
        assertEquals(List.of(false), reported);
    }

    @Test
    public void inputWithTitleReturnsItsTrimmedInputCountsItAndClears() {
        LFInputWithTitle input = new LFInputWithTitle(activity, attrs(id(R.attr.b_k_title_text), "Phone",
                id(R.attr.b_k_content_maxLength), "10", id(R.attr.b_k_input_lengthIndicator), "true"));
        boolean[] cleared = new boolean[1];
        input.setOnClearListener(() -> cleared[0] = true);

        // The padded text is 6 characters long. getContentText is expected to return it trimmed to
        // "0701", while the length indicator counts all 6 characters against the maxLength of 10,
        // giving "6/10".
        input.setContentText(" 0701 ");
        assertEquals("Phone", input.getTitleText());
        assertEquals("0701", input.getContentText());
        // The type witness makes findViewById return a TextView, so getText can be called without
        // a cast.
        assertEquals("6/10", input.<android.widget.TextView>findViewById(R.id.tv_length_indicator).getText().toString());

        // Clicking the delete button is expected both to call the clear listener and to empty the
        // content.
        input.findViewById(R.id.delete_button).performClick();
        assertTrue(cleared[0]);
        assertTrue(input.isContentEmpty());
    }
}
