/*
 * Handles taps in the FilesActivity file list. A directory becomes the new currentPath and the
 * list reloads. An entry containing ".zip" stores extraction paths on the activity, shows a
 * progress dialog, schedules an ExtractTimerTask and shows an interstitial ad. Font entries only
 * show a toast.
 */
package app.velsatia.dafont.lite;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class FileClickListener implements AdapterView.OnItemClickListener {

    final FilesActivity filesActivity;
    FileClickListener(FilesActivity filesActivity) {
        this.filesActivity = filesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The directory test runs first, so a folder whose name contains ".zip" is opened, not
        // extracted; the later tests use contains, not a suffix match.
        if (FileUtils.isDirectory(filesActivity.fileNames.get(position))) {
            filesActivity.currentPath = filesActivity.fileNames.get(position);
            filesActivity.loadFileList();
        } else if (filesActivity.fileNames.get(position).contains(".zip")) {
            // For "/sdcard/fonts/foo.zip" this yields "foo"; replace strips every ".zip" in the
            // name.
            filesActivity.downloadPath =
                    Uri.parse(filesActivity.fileNames.get(position)).getLastPathSegment().replace(".zip", "");
            filesActivity.lastPath =
                    FileUtils.getExternalStorageDir().concat("/Download/Da Fonts/");
            filesActivity.selectedPath = filesActivity.fileNames.get(position);
            filesActivity.progressDialog = new ProgressDialog(filesActivity);
            filesActivity.progressDialog.setCanceledOnTouchOutside(false);
            filesActivity.progressDialog.setTitle("Extracting Operation");
            filesActivity.progressDialog.setMessage("Extracting.........");
            filesActivity.progressDialog.setMax(100);
            filesActivity.progressDialog.show();
            filesActivity.refreshTask =
                    new ExtractTimerTask(this);
            // The task runs once, 3000 ms later, on the activity's shared timer.
            filesActivity.timer.schedule(filesActivity.refreshTask, 3000);
            filesActivity.interstitialAd.show();
        } else if (filesActivity.fileNames.get(position).contains(".ttf")) {
            ToastHelper.showMessage(
                    filesActivity.getApplicationContext(),"Font Previved");
        } else if (filesActivity.fileNames.get(position).contains(".otf")) {
            ToastHelper.showMessage(
                    filesActivity.getApplicationContext(),"Font Previved");
        }
    }
}
