/*
 * Checks that the default uncaught-exception handler in place once Robolectric has created
 * SketchApplication logs the whole cause chain under the CrashHandler tag, then hands the same
 * throwable on to the application's defaultExceptionHandler.
 */
package app.velsatia.dafont.lite;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SketchApplicationTest {

    @Test
    public void crashHandlerLogsWholeTraceAndHandsOn() {
        SketchApplication application = (SketchApplication) RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // record what it receives.
        Throwable[] handedOn = new Throwable[1];
        application.defaultExceptionHandler = (thread, throwable) -> handedOn[0] = throwable;
        RuntimeException crash = new RuntimeException("outer", new IllegalStateException("inner"));

        // Calls the handler directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        String logged = ShadowLog.getLogsForTag("CrashHandler").get(0).msg;
        assertTrue(logged.contains("RuntimeException: outer"));
        assertTrue(logged.contains("IllegalStateException: inner"));
    }
}
