package app.velsatia.dafont.lite;

import android.app.Application;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SketchApplication extends Application {

    Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Converts the given throwable and its chain of causes into a {@link String}
     * holding their stack traces.
     */
    final String stackTraceToString(Throwable throwable) {
        // printStackTrace prints the whole chain, so the text holds the outermost trace first,
        // then every cause below it.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        final String stacktraceAsString = stringWriter.toString();
        // Closing the writer after toString loses nothing, since the text has already been read
        // out.
        printWriter.close();
        return stacktraceAsString;
    }

    @Override
    public void onCreate() {
        // The previous handler is saved before replacement, so it stays reachable once
        // CrashHandler is installed.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before super.onCreate so exceptions thrown during the rest of startup also
        // reach CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        super.onCreate();
    }

}
