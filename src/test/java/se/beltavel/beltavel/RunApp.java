package se.beltavel.beltavel;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (`mvn -q test-compile exec:java`): runs AppLauncher under Robolectric, the
 * app's host here, through JUnit used as a library.
 */
public final class RunApp {
    private RunApp() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's looper thread outlives the run; ending the JVM lets the command return.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
