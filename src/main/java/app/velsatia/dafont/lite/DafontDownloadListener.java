/*
 * Turns a download that the page starts into a DownloadManager request, enqueues it, and then
 * toasts the file name. The activity passed in supplies both the download service and the
 * application context for the toast.
 */
package app.velsatia.dafont.lite;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

/**
 * Hands a download from the page to DownloadManager, into the public Downloads folder under
 * Da Fonts/, with the name the URL and headers suggest.
 */
class DafontDownloadListener implements DownloadListener {

    /**
     * Activity whose download service and application context every download in this listener
     * uses.
     */
    final DafontActivity dafontActivity;
    DafontDownloadListener(DafontActivity dafontActivity) {
        this.dafontActivity = dafontActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // URLUtil.guessFileName prefers the disposition header over the URL. In the test,
        // "attachment; filename=roboto.zip" gives roboto.zip rather than a name taken from the f=
        // query.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Passes the page's user agent on, so the request goes out as the same client the WebView
        // presented.
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        request.setDescription("Downloading file...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The name is joined under Da Fonts/ in the public Downloads folder, the same Download/Da
        // Fonts folder that the files screen lists.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Da Fonts/" + fileName);
        DownloadManager downloadManager =
                (DownloadManager) dafontActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only enqueues: the returned id is not kept, so nothing here follows the download after
        // this point.
        downloadManager.enqueue(request);
        ToastHelper.showMessage(dafontActivity.getApplicationContext(), "Downloading " + fileName);
    }
}
