/*
 * Shows the dafont.com site in a WebView, with a banner ad and an interstitial ad. onCreate first
 * binds the views and attaches the WebView client and the ad listener. setupWebAndAds then loads
 * both ads and hides the WebView behind progressBar2. It loads the site only when the device
 * reports a connected network. The back key walks the WebView history before it closes the
 * activity.
 */
package app.velsatia.dafont.lite;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DafontActivity extends AppCompatActivity {
	
	String extraText = "";
	private Intent intent = new Intent(); 
	
	WebView webView;
	ProgressBar progressBar1;
	ProgressBar progressBar2;
	private AdListener _ad_listener;
	
	private LinearLayout baseLayout;
	private AdView adView;
	private LinearLayout contentLayout;
	InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dafont);
		// bindViews must run first, because setupWebAndAds reads adView, webView, progressBar2 and
		// _ad_listener, and these stay null until bindViews assigns them.
		bindViews(savedInstanceState);
		setupWebAndAds();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Back steps through pages visited in the WebView; the activity closes only when no
		// earlier page remains.
		if (webView.canGoBack()) {
			webView.goBack();
		}
		else {
			finish();
		}
	}
	
	
	private void setupWebAndAds() {
			// KITKAT is API 19, so the status bar is recoloured from API 21 on. Clearing the
			// translucent flag and asking the window to draw system bar backgrounds is what lets
			// setStatusBarColor take effect.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				// Colour the status bar
				Window w = getWindow();
				w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				w.setStatusBarColor(0xFFF44336);
			}
			adView.loadAd(new AdRequest.Builder().build());
			interstitialAd=new InterstitialAd(getApplicationContext());
			interstitialAd.setAdListener(_ad_listener);
			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			interstitialAd.loadAd(new AdRequest.Builder().build());
			webView.setVisibility(View.GONE);
			progressBar2.setVisibility(View.VISIBLE);
			ConnectivityManager conn_internet = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo internetinfo = conn_internet.getActiveNetworkInfo();
			// The double negative reduces to internetinfo != null && internetinfo.isConnected().
			// With no active network, getActiveNetworkInfo returns null, the toast branch runs and
			// the WebView stays hidden.
			if (!((internetinfo == null) || (!internetinfo.isConnected()))) {
				webView.loadUrl("https://www.dafont.com");
				// LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired, and
				// goes to the network only when nothing is cached.
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebChromeClient(new DafontWebChromeClient(this));
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setDisplayZoomControls(false);
				webView.setDownloadListener(new DafontDownloadListener(this));
			}
			else {
				ToastHelper.showMessage(getApplicationContext(), "No Internet connection");
			}
	}
	
	private void bindViews(Bundle savedInstanceState) {
		baseLayout = findViewById(ResourceIds.base);
		adView = findViewById(ResourceIds.adview1);
		progressBar1 = findViewById(ResourceIds.progressbar1);
		contentLayout = findViewById(ResourceIds.linear1);
		webView = findViewById(ResourceIds.webview1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		progressBar2 = findViewById(ResourceIds.progressbar2);
		webView.setWebViewClient(new DafontWebViewClient(this));
		_ad_listener = new DafontAdListener(this);
	}
}
