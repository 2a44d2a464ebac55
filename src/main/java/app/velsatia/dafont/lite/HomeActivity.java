/*
 * Runs the home screen: a scrolling menu of button rows, a logo, a banner ad and an exit prompt on
 * back. Setup happens only through setupAdsAndFolder. It runs right away when storage read and
 * write are already held, or once the permission request with code 1000 is answered. Setup loads
 * the banner, makes sure the "Download/Da Fonts" folder exists and then styles the buttons. Each
 * button row gets its own click listener built with this activity. shareImage writes the drawable
 * of a given ImageView to the cache as a PNG and offers it to other apps through a FileProvider
 * URI.
 */
package app.velsatia.dafont.lite;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class HomeActivity extends AppCompatActivity {
	
	/**
	 * Text most recently passed to shareImage; it is sent as EXTRA_TEXT alongside the image.
	 */
	private String shareText = "";
	
	private HashMap<String, Object> extras = new HashMap<>();
	Intent dafontIntent = new Intent();
	Intent helpIntent = new Intent();
	Intent shareIntent = new Intent();
	Intent rateIntent = new Intent();
	Intent moreAppsIntent = new Intent();
	Intent exitYesIntent = new Intent();
	
	private AlertDialog.Builder exitDialog;
	
	private ScrollView scrollView;
	private AdView adView;
	private LinearLayout contentLayout;
	ImageView logoImage;
	private LinearLayout downloadButton;
	private LinearLayout downloadedButton;
	private LinearLayout dafontButton;
	private LinearLayout helpButton;
	private LinearLayout shareButton;
	private LinearLayout rateButton;
	private LinearLayout moreAppsButton;
	private TextView titleText;
	private TextView label8;
	private TextView label6;
	private TextView label7;
	private TextView label2;
	private TextView label5;
	private TextView captionLabel3;
	
	private Intent sendIntent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		bindViews(savedInstanceState);
		// Both read and write must be granted, meaning neither call returns PERMISSION_DENIED.
		// Otherwise the request goes out with code 1000.
		if ((ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) && (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)) {
			setupAdsAndFolder();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The same builder is reused on every back press. Each setter replaces the previous value
		// and create() builds a new dialog, so repeated presses do not stack buttons.
		exitDialog.setTitle("Alert !");
		exitDialog.setIcon(R.drawable.ic_delet_black);
		exitDialog.setMessage("Do you want to Exit ?");
		exitDialog.setPositiveButton("Yes", new ExitYesListener(this));
		exitDialog.setNegativeButton("No", new ExitNoListener(this));
		exitDialog.create().show();
	}
	
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		
		if (_requestCode == 1000) {
			setupAdsAndFolder();
		}
	}
	
	private void setupAdsAndFolder() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			// Colour the status bar
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(0xFFF44336);
		}
		adView.loadAd(new AdRequest.Builder().build());
		if (!FileUtils.exists((FileUtils.getExternalStorageDir().concat("/Download/Da Fonts")))) {
			FileUtils.makeDir((FileUtils.getExternalStorageDir().concat("/Download/Da Fonts")));
		}
		// Styling comes last, so the button rows keep their layout backgrounds until setup has
		// run.
		applyButtonStyles();
	}
	
	private void bindViews(Bundle savedInstanceState) {
		scrollView = findViewById(ResourceIds.vscroll1);
		adView = findViewById(ResourceIds.adview1);
		contentLayout = findViewById(ResourceIds.linear2);
		logoImage = findViewById(ResourceIds.imageview1);
		downloadButton = findViewById(ResourceIds.linear_download);
		downloadedButton = findViewById(ResourceIds.linear3_downloaded);
		dafontButton = findViewById(ResourceIds.linear5_dafont);
		helpButton = findViewById(ResourceIds.linear4_help);
		shareButton = findViewById(ResourceIds.linear4_share);
		rateButton = findViewById(ResourceIds.linear5_rate);
		moreAppsButton = findViewById(ResourceIds.linear6_more_apps);
		titleText = findViewById(ResourceIds.textview1);
		label8 = findViewById(ResourceIds.textview8);
		label6 = findViewById(ResourceIds.textview6);
		label7 = findViewById(ResourceIds.textview7);
		label2 = findViewById(ResourceIds.textview2);
		label5 = findViewById(ResourceIds.textview5);
		captionLabel3 = findViewById(ResourceIds.textview3);
		
		exitDialog = new AlertDialog.Builder(this);
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		downloadedButton.setOnClickListener(new DownloadedClickListener(this));
		dafontButton.setOnClickListener(new DafontClickListener(this));
		helpButton.setOnClickListener(new HelpClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		rateButton.setOnClickListener(new RateClickListener(this));
		moreAppsButton.setOnClickListener(new MoreAppsClickListener(this));
	}
	
	public void applyButtonStyles() {
		// All seven rows share one look: a white fill, an "#EEEEEE" ripple and a 3-pixel stroke at
		// corner radius 15. The logo uses radius 60 for rounder corners.
		applyRippleBackground(downloadButton, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		applyRippleBackground(downloadedButton, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		applyRippleBackground(dafontButton, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		applyRippleBackground(helpButton, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		applyRippleBackground(shareButton, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		applyRippleBackground(rateButton, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		applyRippleBackground(moreAppsButton, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		applyRippleBackground(logoImage, "#FFFFFF", "#EEEEEE", 60, 3, "#EEEEEE");
	}
	
	
	public void applyRippleBackground(View view, String baseColor, String rippleColor, double radius, double stroke, String strokeColor) {
		GradientDrawable baseDrawable = new GradientDrawable();
		baseDrawable.setColor(Color.parseColor(baseColor));
		// GradientDrawable takes the radius and the stroke width in pixels, so values like 15 and
		// 3 look smaller on denser screens.
		baseDrawable.setCornerRadius((float) radius);
		// A '#' is removed and re-added, so strokeColor can be passed with or without it.
		// baseColor and rippleColor must include it, or parseColor throws
		// IllegalArgumentException.
		baseDrawable.setStroke((int)stroke, Color.parseColor("#" + strokeColor.replace("#", "")));
		// One empty state set in the ColorStateList matches all states, which gives a single
		// ripple colour.
		view.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(rippleColor)}), baseDrawable, null));
	}
	
	
	public void shareImage(String message, ImageView imageView) {
		shareText = message;
		// Precondition: the ImageView must hold a BitmapDrawable, or the cast throws
		// ClassCastException before any file is written.
		Bitmap icon = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		// The file name is fixed, so each call overwrites the previous image.png in the external
		// cache directory.
		File filePath = new File(getExternalCacheDir() + "/" + "image.png");
		try{
			
			FileOutputStream fos = new FileOutputStream(filePath);
			// PNG is lossless, so compress ignores the quality value of 100.
			icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		}catch (Exception e){
			// A failed write shows the exception text as a toast and returns, so no share sheet
			// opens.
			ToastHelper.showMessage(getApplicationContext(), e.toString());
			return;
		}
		// The authority must equal the provider declared for this package, APPLICATION_ID plus
		// ".provider". getUriForFile throws IllegalArgumentException when the file lies outside
		// the provider's configured paths.
		Uri uri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".provider", filePath);
		sendIntent = new Intent("android.intent.action.SEND");
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// setFlags has already replaced any earlier flags. This read grant lets the app that
		// receives the content URI open the image.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		sendIntent.setType("image/png");
		// The chooser, titled "Share with", asks the user to pick a target each time instead of
		// using a default handler.
		startActivity(Intent.createChooser(sendIntent, "Share with"));
	}
}
