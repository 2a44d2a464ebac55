/*
 * Runs a font site inside a WebView with a search bar, passes that page's downloads to the system
 * DownloadManager, and shows banner and interstitial ads. onCreate binds views and listeners
 * through initialize and starts the ads SDK, whose completion callback loads the first
 * interstitial. It then runs initializeLogic, which styles the search bar and, only when a network
 * is connected, installs the progress and download handlers and loads the start page. The
 * mInterstitialAd field is shared by the ad callbacks, the download-complete receivers and the
 * back handler, and it stays null until a load succeeds. Registered receivers are kept in a list
 * so onDestroy can unregister the ones still pending.
 */
package app.velsatia.dafont.lite;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

public class dafont extends AppCompatActivity {

	private LinearLayout base;
	private LinearLayout searchBar;
	private ProgressBar progressbar1;
	private LinearLayout linear2;
	private EditText edittext1;
	private ImageView imageview1;
	private ImageView imageview2;
	private WebView webview1;
	/**
	 * Set in onAdLoaded and cleared in onAdFailedToLoad; each place that shows it checks for null
	 * first, because no ad may have loaded yet.
	 */
	private InterstitialAd mInterstitialAd;
	private ProgressBar progressbar2;
	AdView ad;
	private ProgressDialog prog;
	/**
	 * Name of the most recent download, computed by fileNameOf and used for its destination under
	 * Downloads/Da Fonts.
	 */
	private String file = "";
	/**
	 * Download-complete receivers that have not fired yet. Each one is added after
	 * registerReceiver and removes itself in onReceive, so onDestroy only sees receivers that are
	 * still registered.
	 */
	private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_dafont);
		initialize(_savedInstanceState);

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				creatPersonalAds();
			}
		});

		// The banner view is looked up, kept in the ad field, and passed to king.loadAd in one
		// expression.
		king.loadAd(ad = findViewById(R.id.adview1));

		// Must come after initialize, because it uses the views that initialize looked up.
		initializeLogic();
	}

	/**
	 * Builds a default request and starts an interstitial load. It is also called from the dismiss
	 * and show-failure callbacks, so a new ad is fetched after each one is used, since an
	 * interstitial can be shown only once.
	 */
	private void creatPersonalAds() {
		AdRequest adRequest = new AdRequest.Builder().build();
		creatIntAds(adRequest);
	}

	private void creatIntAds(AdRequest adRequest) {
		InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The mInterstitialAd reference will be null until
				// an ad is loaded.
				mInterstitialAd = interstitialAd;
				// The full-screen callback is attached to each newly loaded ad; without it, no
				// reload would follow a dismiss or a failed show.
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Code to be invoked when the ad dismissed full screen content.
						creatPersonalAds();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
						// Called when ad fails to show.
						creatPersonalAds();
					}

					@Override
					public void onAdShowedFullScreenContent() {
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// The error text is shown to the user, and the field is reset so a stale ad is
				// never shown.
				Toast.makeText(getApplicationContext(), loadAdError.toString(), Toast.LENGTH_SHORT).show();
				// Code to be executed when an ad request fails.
				mInterstitialAd = null;
			}
		});
	}

	/**
	 * Looks up every view and wires the search actions and page-lifecycle handlers; JavaScript and
	 * zoom are enabled here, before any page loads.
	 */
	private void initialize(Bundle _savedInstanceState) {
		base = findViewById(R.id.base);
		searchBar = findViewById(R.id.searchBar);
		progressbar1 = findViewById(R.id.progressbar1);
		linear2 = findViewById(R.id.linear2);
		edittext1 = findViewById(R.id.edittext1);
		imageview1 = findViewById(R.id.imageview1);
		imageview2 = findViewById(R.id.imageview2);
		webview1 = findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		progressbar2 = findViewById(R.id.progressbar2);

		// Tapping the text field itself also runs the search. An empty query only shows a toast;
		// the text is encoded before it is appended to the query string.
		edittext1.setOnClickListener(view -> {
			// equals("") only rejects a fully empty field, so a query of spaces is still sent.
			if (edittext1.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "Please Enter Any Font Name", Toast.LENGTH_SHORT).show();
			} else {
				webview1.loadUrl("https://www.dafont.com/search.php?q=".concat(Uri.encode(edittext1.getText().toString())));
			}
		});

		// The search icon does the same check and load as tapping the field; for example, old
		// english is sent as q=old%20english after Uri.encode.
		imageview1.setOnClickListener(view -> {
			if (edittext1.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "Please Enter Any Font Name", Toast.LENGTH_SHORT).show();
			} else {
				webview1.loadUrl("https://www.dafont.com/search.php?q=".concat(Uri.encode(edittext1.getText().toString())));
			}
		});

		// The second icon loads a fixed page from the app's help site instead of the font site.
		imageview2.setOnClickListener(view -> {
			Toast.makeText(getApplicationContext(), "Loading Teams", Toast.LENGTH_SHORT).show();
			webview1.loadUrl("https://www.apphelp.example/p/da-font-theams.html?m=1");
		});

		// Each navigation hides the WebView and shows both progress bars until onPageFinished
		// shows it again. A URL containing privacy.php is the exception: the app's policy page is
		// loaded in its place.
		webview1.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The site's privacy page is replaced by the app's own policy page
				if (url.contains("privacy.php")) {
					// The policy page URL does not contain privacy.php, so its own onPageStarted
					// takes the else branch and hides the view like any other page.
					webview1.setVisibility(View.GONE);
					webview1.loadUrl("https://www.apphelp.example/p/da-font-lite-privacy-policy.html");
					webview1.setVisibility(View.VISIBLE);
				} else {
					webview1.setVisibility(View.GONE);
					progressbar1.setVisibility(View.VISIBLE);
					progressbar2.setVisibility(View.VISIBLE);
					super.onPageStarted(view, url, favicon);
				}
			}
			// Runs for every finished page, the replacement policy page included, so the view and
			// spinners are restored whichever branch started the load.
			@Override
			public void onPageFinished(WebView view, String url) {
				webview1.setVisibility(View.VISIBLE);
				progressbar1.setVisibility(View.GONE);
				progressbar2.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
	}

	/**
	 * Styles the search bar as a white card with corner radius 15. The WebView starts hidden
	 * behind both progress bars until the first page finishes.
	 */
	private void initializeLogic() {
		searchBar.setElevation(10);
		GradientDrawable searchBarBackground = new GradientDrawable();
		searchBarBackground.setColor(Color.WHITE);
		searchBarBackground.setCornerRadius(15);
		searchBar.setBackground(searchBarBackground);
		// This second call overrides the 10 set above, so the bar ends at elevation 5.
		searchBar.setElevation(5);
		edittext1.setSingleLine(true);
		webview1.setVisibility(View.GONE);
		progressbar2.setVisibility(View.VISIBLE);
		progressbar1.setVisibility(View.VISIBLE);
		// The network check runs once, at creation. With no connected network no WebView handler
		// is set and no page is loaded, so only the toast appears and the spinners stay visible.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo!=null && netInfo.isConnected()){
			// LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and goes to the
			// network only on a cache miss.
			webview1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webview1.getSettings().setJavaScriptEnabled(true);
			webview1.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// progress runs from 0 to 100; at 100 the page is shown even if onPageFinished
					// has not fired yet.
					progressbar1.setProgress(progress);
					if (progress == 100) {
						progressbar1.setVisibility(View.GONE);
						progressbar2.setVisibility(View.GONE);
						webview1.setVisibility(View.VISIBLE);
					}
				}
			});

			webview1.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
											String contentDisposition, String mimetype,
											long contentLength) {
					Toast.makeText(getApplicationContext(), "Downloding Please Wait...", Toast.LENGTH_SHORT).show();
					// For example, attachment; filename=abc.zip leaves abc.zip. A header in
					// another form is passed whole, and fileNameOf cuts it to its last path
					// segment.
					file = fileNameOf(contentDisposition.replace("attachment; filename=", ""), url, contentDisposition, mimetype);
					DownloadManager.Request request = new DownloadManager.Request(
							Uri.parse(url));
					request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
					request.addRequestHeader("User-Agent", userAgent);
					request.setDescription("Downloading file...");
					// The notification title comes from URLUtil.guessFileName, so it can differ
					// from the saved name held in file.
					request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
					request.allowScanningByMediaScanner();
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					try {
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Da Fonts/" + file);
					} catch (Exception e) {
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Da Fonts/" + file);
					}
					DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
					// enqueue returns at once; the transfer runs in the system download service,
					// not in this activity.
					dm.enqueue(request);
					// A new receiver is registered for each download and unregisters itself on the
					// first ACTION_DOWNLOAD_COMPLETE. That broadcast may come from any download,
					// not only this one. Those still waiting are unregistered in onDestroy.
					BroadcastReceiver onComplete=new BroadcastReceiver() {
						@Override
						public void onReceive(Context ctxt, Intent intent) {
							// The interstitial is shown on the first completion broadcast after a
							// download starts, if one has loaded.
							if (mInterstitialAd != null) {
								mInterstitialAd.show(dafont.this);}
							unregisterReceiver(this);
							receivers.remove(this);
						}
					};
					registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
					receivers.add(onComplete);
					Toast.makeText(getApplicationContext(), "Downloding Complete ! ", Toast.LENGTH_SHORT).show();


				}
			});
			webview1.loadUrl("https://www.dafont.com");
			// Zoom is set up after loadUrl is called: pinch zoom is on, and the on-screen zoom
			// buttons stay hidden.
			webview1.getSettings().setBuiltInZoomControls(true);
			webview1.getSettings().setDisplayZoomControls(false);
		}
		else {
			Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Keeps only the last path segment of name, so ../x/y.ttf becomes y.ttf and stays inside the
	 * Da Fonts folder. An empty, . or .. result falls back to URLUtil.guessFileName on the URL and
	 * headers.
	 */
	private String fileNameOf(String name, String url, String contentDisposition, String mimetype) {
		String n = new File(name).getName();
		if (n.isEmpty() || n.equals(".") || n.equals("..")) {
			return URLUtil.guessFileName(url, contentDisposition, mimetype);
		}
		return n;
	}

	@Override
	protected void onDestroy() {
		// Only receivers whose broadcast never arrived are still in the list, because the others
		// removed themselves, so none is unregistered twice.
		for (BroadcastReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	public void onBackPressed() {
		// getUrl is null before any page has loaded, hence the null check.
		String url = webview1.getUrl();
		// On the policy page, back closes the activity at once instead of walking the history.
		if (url != null && url.contains("da-font-lite-privacy-policy.html")) {
			finish();
		} else if(webview1.canGoBack()){
			webview1.goBack();
		}
		else
		{
			// At the start of the history, the interstitial is shown before finishing only when
			// king.getRandom(1, 9) returns 2 and an ad has loaded.
			if (king.getRandom(1, 9) == 2) {
				if (mInterstitialAd != null) {
					mInterstitialAd.show(dafont.this);
				}
			}
			finish();
		}
	}
}
