package click;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickBinderTest {
    @Test
    public void eachClickRunsTheBoundFunction() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        ClickBinder.bind(view, () -> {
            clicks.incrementAndGet();
            return Unit.INSTANCE;
        });
        view.performClick();
        view.performClick();
        assertEquals(2, clicks.get());
    }
}
