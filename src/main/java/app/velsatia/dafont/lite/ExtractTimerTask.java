package app.velsatia.dafont.lite;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * Runs on the activity's timer after a .zip is tapped: unzips it on the timer thread into
 * lastPath + downloadPath, then, on the UI thread, closes the progress dialog, reloads the list
 * and reports. The archive, output folder and dialog are taken when the task is made, so a second
 * tap before it runs does not change them.
 */
class ExtractTimerTask extends TimerTask {

    final FileClickListener fileClickListener;
    final String zipPath;
    final String outputPath;
    final ProgressDialog progressDialog;
    /**
     * Captures the archive, output folder and dialog now, not when run() starts.
     */
    ExtractTimerTask(FileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
        FilesActivity filesActivity = fileClickListener.filesActivity;
        zipPath = filesActivity.selectedPath;
        outputPath = filesActivity.lastPath + filesActivity.downloadPath;
        progressDialog = filesActivity.progressDialog;
    }

    /**
     * Runs on the timer's thread, so unzipping does not block the UI. The dialog, the list and the
     * alert are touched only inside runOnUiThread.
     */
    @Override
    public void run() {
        final FilesActivity filesActivity = fileClickListener.filesActivity;
        final boolean extracted = new files.UnZip().unZipIt(zipPath, outputPath);
        filesActivity.runOnUiThread(() -> {
            // The dialog closes whether the extraction succeeded or failed.
            progressDialog.dismiss();
            filesActivity.loadFileList();
            filesActivity.showMessage("Extract Operation", extracted ? "Operation Success" : "Operation Failed");
        });
    }
}
