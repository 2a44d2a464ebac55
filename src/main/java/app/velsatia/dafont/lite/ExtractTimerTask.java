package app.velsatia.dafont.lite;

import java.util.TimerTask;

/**
 * Runs on the activity's timer after a .zip is tapped: unzips it on the UI thread into
 * lastPath + downloadPath, closes the progress dialog, reloads the list and reports.
 */
class ExtractTimerTask extends TimerTask {

    final FileClickListener fileClickListener;
    ExtractTimerTask(FileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }

    @Override
    public void run() {
        final FilesActivity filesActivity = fileClickListener.filesActivity;
        filesActivity.runOnUiThread(() -> {
            new files.UnZip().unZipIt(filesActivity.selectedPath,
                    filesActivity.lastPath + filesActivity.downloadPath);
            filesActivity.progressDialog.dismiss();
            filesActivity.loadFileList();
            filesActivity.showMessage("Extract Operation", "Operation Success");
        });
    }
}
