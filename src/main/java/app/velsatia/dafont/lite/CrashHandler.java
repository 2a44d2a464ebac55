package app.velsatia.dafont.lite;

import android.util.Log;

/**
 * Logs every uncaught exception with its whole stack trace, then hands it on to the handler that
 * was installed before, so the usual crash handling still runs.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

    final SketchApplication application;
    CrashHandler(SketchApplication application) {
        this.application = application;
    }

    /**
     * Logs first and then passes the exception on, so the trace is in the log even if the earlier
     * handler ends the process. defaultExceptionHandler must be set before this handler is
     * installed.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", application.stackTraceToString(throwable));
        application.defaultExceptionHandler.uncaughtException(thread, throwable);
    }
}
