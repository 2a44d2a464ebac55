/*
 * Copies WebView load progress, which runs from 0 to 100, into progressBar1. When it reaches
 * exactly 100, it hides both bars and shows the page, which the WebViewClient also does when a
 * page finishes.
 */
package app.velsatia.dafont.lite;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the load progress on progressBar1; at 100 the bars go and the page shows. */
class DafontWebChromeClient extends WebChromeClient {

    final DafontActivity dafontActivity;
    DafontWebChromeClient(DafontActivity dafontActivity) {
        this.dafontActivity = dafontActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        dafontActivity.progressBar1.setProgress(progress);
        // Only the exact value 100 reveals the page; a value of 40 moves the bar and leaves the
        // page hidden.
        if (progress == 100) {
            dafontActivity.progressBar1.setVisibility(View.GONE);
            dafontActivity.progressBar2.setVisibility(View.GONE);
            dafontActivity.webView.setVisibility(View.VISIBLE);
        }
    }
}
