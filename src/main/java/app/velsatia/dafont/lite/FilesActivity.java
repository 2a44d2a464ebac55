/*
 * Lists the contents of a "Download/Da Fonts" folder on external storage, with a banner ad and an
 * interstitial ad. Once read and write storage access is held, setupAdsAndFolder loads the ads,
 * creates the folder if needed, points currentPath at it and fills the list. loadFileList rebuilds
 * the ListView from currentPath. It runs again on every onStart and on back navigation, which
 * trims currentPath one segment at a time until it is back at the folder root. The click listeners
 * and the ad listener are each built with this activity.
 */
package app.velsatia.dafont.lite;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FilesActivity extends AppCompatActivity {
	
	private Intent intent = new Intent();
	
	TimerTask refreshTask;
	ProgressDialog progressDialog;
	Timer timer = new Timer();
	/**
	 * Folder currently listed; it stays empty until setupAdsAndFolder sets it to the fonts folder.
	 */
	String currentPath = "";
	String selectedPath = "";
	String lastPath = "";
	String downloadPath = "";
	String tempPath = "";
	/**
	 * Names that FileUtils.listDir reports for currentPath; fileItems wraps each one for the
	 * adapter.
	 */
	ArrayList<String> fileNames = new ArrayList<>();
	private ArrayList<HashMap<String,Object>> fileItems = new ArrayList<>();
	private AdListener _ad_listener;
	
	AlertDialog.Builder dialogBuilder;
	
	private LinearLayout linearLayout;
	private AdView adView;
	private TextView messageText;
	private ListView fileListView;
	InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.files);
		bindViews(savedInstanceState);
		// checkSelfPermission returns PERMISSION_DENIED when access is refused. Setup runs
		// directly only when both read and write are already granted.
		if ((ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) && (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)) {
			setupAdsAndFolder();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the Timer ends its background thread so it does not outlive the activity.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The fonts folder is the root for browsing, so back leaves the activity only there.
		// Anywhere deeper, currentPath loses its last segment and the list reloads; for example
		// ".../Da Fonts/Sans" becomes ".../Da Fonts".
		if (currentPath.equals(FileUtils.getExternalStorageDir().concat("/Download/Da Fonts"))) {
			finish();
		}
		else {
			currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
			loadFileList();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, including right after onCreate, so the folder is reread
		// whenever the activity comes back to the foreground.
		loadFileList();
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
		interstitialAd=new InterstitialAd(getApplicationContext());
		interstitialAd.setAdListener(_ad_listener);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new AdRequest.Builder().build());
		if (!FileUtils.exists((FileUtils.getExternalStorageDir().concat("/Download/Da Fonts")))) {
			FileUtils.makeDir((FileUtils.getExternalStorageDir().concat("/Download/Da Fonts")));
		}
		currentPath = FileUtils.getExternalStorageDir().concat("/Download/Da Fonts");
		loadFileList();
		// loadFileList has just refilled fileNames, so an empty folder gives a size of 0 and shows
		// the toast.
		if (fileNames.size() == 0) {
			ToastHelper.showMessage(getApplicationContext(), "No Downloaded Fonts");
		}
	}
	
	private void bindViews(Bundle savedInstanceState) {
		linearLayout = findViewById(ResourceIds.linear1);
		adView = findViewById(ResourceIds.adview1);
		messageText = findViewById(ResourceIds.textview1);
		fileListView = findViewById(ResourceIds.listview1);
		dialogBuilder = new AlertDialog.Builder(FilesActivity.this);
		fileListView.setOnItemClickListener(new FileClickListener(this));
		fileListView.setOnItemLongClickListener(new FileItemLongClickListener(this));
		_ad_listener = new FilesAdListener(this);
	}
	
	public void loadFileList() {
		// Only fileItems is cleared here. fileNames is handed to FileUtils.listDir for currentPath
		// and then read back, and each name becomes one map under the single key "file".
		fileItems.clear();
		FileUtils.listDir(currentPath, fileNames);
		for(int i = 0; i < fileNames.size(); i++) {
			HashMap<String, Object> item = new HashMap<>();
			item.put("file", fileNames.get(i));
			fileItems.add(item);
		}
		// A fresh FileListAdapter is set on each reload, so the rows match the newly built
		// fileItems.
		fileListView.setAdapter(new FileListAdapter(this, fileItems));
		((BaseAdapter)fileListView.getAdapter()).notifyDataSetChanged();
	}
	
	public void applyElevation(View view, double location) {
		view.setElevation((float)location);
	}
	
	
	public void applyRoundedBackground(View view, double radius, String color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.parseColor(color));
		// The radius is truncated to a whole number first, so 12.7 becomes 12, and every view gets
		// a fixed elevation of 5.
		shape.setCornerRadius((int)radius);
		view.setBackground(shape);
		view.setElevation(5);
	}
	
	
	public void applyRippleBackground(View view, String baseColor, String rippleColor, double radius, double stroke, String strokeColor) {
		GradientDrawable baseDrawable = new GradientDrawable();
		baseDrawable.setColor(Color.parseColor(baseColor));
		baseDrawable.setCornerRadius((float) radius);
		// Any '#' is stripped and one is put back, so "EEEEEE" and "#EEEEEE" both parse. baseColor
		// and rippleColor get no such treatment and must already start with '#'.
		baseDrawable.setStroke((int)stroke, Color.parseColor("#" + strokeColor.replace("#", "")));
		// A ColorStateList with one empty state set matches every state, so the ripple always uses
		// rippleColor.
		view.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(rippleColor)}), baseDrawable, null));
	}
	
	
	
	
	public void showMessage(String _s, String _msg) {
		new AlertHelper(this).show(_s, _msg);
	}
}
