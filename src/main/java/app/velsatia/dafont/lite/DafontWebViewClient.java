/*
 * Switches DafontActivity between a hidden page with both progress bars showing and a visible page
 * with no bars. It does this on every page start and finish, so each new navigation hides the page
 * again after the chrome client revealed it at 100.
 */
package app.velsatia.dafont.lite;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hides the page behind both progress bars while it loads, and reveals it when it finishes. */
class DafontWebViewClient extends WebViewClient {

    final DafontActivity dafontActivity;
    DafontWebViewClient(DafontActivity dafontActivity) {
        this.dafontActivity = dafontActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs for every navigation, including links inside the site, so each new page stays
        // hidden until it finishes.
        dafontActivity.webView.setVisibility(View.GONE);
        dafontActivity.progressBar1.setVisibility(View.VISIBLE);
        dafontActivity.progressBar2.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Reveals the page even when progress never reported exactly 100, since the chrome client
        // acts only on that value.
        dafontActivity.webView.setVisibility(View.VISIBLE);
        dafontActivity.progressBar1.setVisibility(View.GONE);
        dafontActivity.progressBar2.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
