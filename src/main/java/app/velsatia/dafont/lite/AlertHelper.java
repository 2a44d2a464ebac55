package app.velsatia.dafont.lite;

import android.app.AlertDialog;

/** Shows a titled message with an OK button on the downloaded fonts screen. */
class AlertHelper {

    /**
     * Held for the dialog builder, which needs the activity's context rather than the application
     * context.
     */
    final FilesActivity filesActivity;
    AlertHelper(FilesActivity filesActivity) {
        this.filesActivity = filesActivity;
    }

    /**
     * The OK button has no listener, so it only closes the dialog.
     */
    void show(String title, String message) {
        new AlertDialog.Builder(filesActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
