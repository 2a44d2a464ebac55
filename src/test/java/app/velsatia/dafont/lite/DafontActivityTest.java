/*
 * Runs DafontActivity under Robolectric and checks that the site loads only when online and that
 * the chrome and view clients hide and reveal the page. It also checks that downloads reach
 * DownloadManager under Da Fonts, that back walks WebView history before finishing, and that a
 * closed interstitial asks for another. Each test builds a fresh activity through start(), then
 * reads shadow state such as the latest toast or the download queue right after the call it tests.
 */
package app.velsatia.dafont.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DafontActivityTest {

    /**
     * setup() drives the activity through create, start and resume, so every check sees it after
     * onCreate has either loaded the site or skipped it.
     */
    private static DafontActivity start() {
        return Robolectric.buildActivity(DafontActivity.class).setup().get();
    }

    @Test
    public void onlineLoadsTheSiteAndClientsRevealItOnceLoaded() {
        DafontActivity site = start();
        assertEquals("https://www.dafont.com", shadowOf(site.webView).getLastLoadedUrl());
        // The page starts hidden, even though the URL is already loaded, until one of the clients
        // reveals it.
        assertEquals(View.GONE, site.webView.getVisibility());
        WebChromeClient chrome = shadowOf(site.webView).getWebChromeClient();
        // A value of 40 only moves progressBar1; the page stays hidden because only 100 reveals
        // it.
        chrome.onProgressChanged(site.webView, 40);
        assertEquals(40, site.progressBar1.getProgress());
        assertEquals(View.GONE, site.webView.getVisibility());
        chrome.onProgressChanged(site.webView, 100);
        assertEquals(View.VISIBLE, site.webView.getVisibility());
        assertEquals(View.GONE, site.progressBar2.getVisibility());

        WebViewClient client = shadowOf(site.webView).getWebViewClient();
        // A later navigation hides the page and shows both bars again, even after the chrome
        // client had revealed it.
        client.onPageStarted(site.webView, "https://www.dafont.com/new.php", null);
        assertEquals(View.GONE, site.webView.getVisibility());
        assertEquals(View.VISIBLE, site.progressBar1.getVisibility());
        assertEquals(View.VISIBLE, site.progressBar2.getVisibility());
        client.onPageFinished(site.webView, "https://www.dafont.com/new.php");
        assertEquals(View.VISIBLE, site.webView.getVisibility());
        assertEquals(View.GONE, site.progressBar1.getVisibility());
    }

    @Test
    public void offlineToastsAndLoadsNothing() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Setting a null active network is how this test makes the activity see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DafontActivity site = start();
        // Nothing is loaded, not even a blank page, and the latest toast says why.
        assertNull(shadowOf(site.webView).getLastLoadedUrl());
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadIsEnqueuedIntoDaFonts() {
        DafontActivity site = start();
        // The disposition header names the file, so roboto.zip is expected rather than a name
        // built from the f= query.
        shadowOf(site.webView).getDownloadListener().onDownloadStart("https://dl.dafont.com/dl/?f=roboto", "agent",
                "attachment; filename=roboto.zip", "application/zip", 100);
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Da Fonts/roboto.zip");
        // The destination must be Da Fonts/roboto.zip under the public Downloads folder, which is
        // the folder the files screen lists.
        assertEquals(expected.getAbsolutePath(), shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("roboto.zip"));
    }

    @Test
    public void backWalksHistoryThenFinishes() {
        DafontActivity site = start();
        // With two history entries, the first back can go back inside the WebView. The second
        // press has no history left, so it finishes the activity.
        shadowOf(site.webView).pushEntryToHistory("https://www.dafont.com");
        shadowOf(site.webView).pushEntryToHistory("https://www.dafont.com/theme.php");
        site.onBackPressed();
        assertEquals(1, shadowOf(site.webView).getGoBackInvocations());
        assertFalse(site.isFinishing());
        site.onBackPressed();
        assertTrue(site.isFinishing());
    }

    @Test
    public void closedInterstitialAsksForTheNext() {
        DafontActivity site = start();
        int[] requests = new int[1];
        // A subclass that only counts loadAd calls replaces the real ad, so no real ad request is
        // made.
        site.interstitialAd = new InterstitialAd(site) {
            @Override
            public void loadAd(AdRequest request) {
                requests[0]++;
            }
        };
        // Calls the listener directly; exactly one load request must follow the close.
        new DafontAdListener(site).onAdClosed();
        assertEquals(1, requests[0]);
    }
}
