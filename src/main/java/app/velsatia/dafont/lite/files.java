/*
 * Browses the Download/Da Fonts folder on external storage as a list. It opens folders, previews
 * .ttf and .otf files in three styles, extracts .zip archives into that folder's root, shares
 * fonts, and deletes files on a long press. initializeLogic reads the root into entries and
 * installs the item handlers; onCreate and onStart both call it, and so does the extract result
 * dialog, so new files appear. The file field holds the folder being shown, and the back and
 * delete handlers re-list from it. Extraction runs on a Timer thread through UnZip, and an
 * interstitial loaded by the ad callbacks may be shown when it ends.
 */
package app.velsatia.dafont.lite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class files extends Activity {
	/**
	 * A single Timer thread runs each extraction task in turn; it is cancelled in onDestroy.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * The directory whose contents are listed. The back handler compares it with the root and
	 * steps to its parent.
	 */
	File file;
	/**
	 * The current listing. Re-listing clears the old list and replaces it, and each adapter keeps
	 * the list it was built with.
	 */
	ArrayList<File> entries;
	
	ListView list;
	
	private TimerTask scheduledTask;
	
	ProgressDialog prog_dia;
	String src = "";
	String output = "";
	String path = "";
	/**
	 * The Download/Da Fonts folder on external storage, worked out while the field is initialized,
	 * before onCreate runs.
	 */
	private String king_path = getExternalStorageDir().concat("/Download/Da Fonts");
	InterstitialAd mInterstitialAd;
	AdView ad;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_files);
		list = findViewById(R.id.listview1);
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				creatPersonalAds();
			}
		});

		king.loadAd(ad = findViewById(R.id.adview1));
		// From API 23 the storage permissions are checked at run time. initializeLogic runs on
		// both branches, and if reading the folder fails, listFiles returns null and listDir gives
		// an empty list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
					&& checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
				initializeLogic();
			}
			else {
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
				initializeLogic();
			}
		}
		else  {
			initializeLogic();
		}
	}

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
				Toast.makeText(getApplicationContext(), loadAdError.toString(), Toast.LENGTH_SHORT).show();
				// Code to be executed when an ad request fails.
				mInterstitialAd = null;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The compared path is built the same way as king_path, so at the root the activity
		// closes. Deeper down, the parent is listed and becomes file, so each back press climbs
		// one level.
		if (file.getAbsolutePath().equals(getExternalStorageDir().concat("/Download/Da Fonts"))) {
			finish();
		} else {
			entries.clear();
			entries = listDir(file.getParentFile().getAbsolutePath());
			list.setAdapter(new ListviewAdapter(entries));
			((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
			file = file.getParentFile();
		}
		
	}
	
	/**
	 * Resets the view to the root folder and reinstalls both item listeners. The listeners read
	 * entries when tapped, so they always follow the current list.
	 */
	final void initializeLogic() {
		entries = listDir(king_path);
		file = new File(king_path);
		list.setOnItemClickListener((parent, view, position, id) -> {
			// Tapping a folder makes it current and lists it. A file whose name contains .zip
			// starts an extraction; other files do nothing on a tap.
			if (entries.get(position).isDirectory()) {
				String absolutePath = entries.get(position).getAbsolutePath();
				file = entries.get(position);
				entries.clear();
				entries = listDir(absolutePath);
				list.setAdapter(new ListviewAdapter(entries));
				((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
			} else {
				if (entries.get(position).getName().contains(".zip")) {
					// Every archive extracts into the Da Fonts root, whatever folder it was opened
					// from; entries inside the zip keep their own paths below that root.
					output = getExternalStorageDir().concat("/Download/Da Fonts/");
					src = entries.get(position).getPath();
					prog_dia = new ProgressDialog(this);
					prog_dia.setCanceledOnTouchOutside(false);
					prog_dia.setTitle("Extract Operation");
					prog_dia.setMessage("Extracting......");
					prog_dia.setMax(100);
					prog_dia.show();
					// The timer thread waits 3000 ms and then unzips; only the dialogs and the
					// listing run on the UI thread. Each task keeps its own archive, output and
					// dialog, so a second tap before the timer fires does not change them.
					final String zipSrc = src, zipOutput = output;
					final ProgressDialog dialog = prog_dia;
					scheduledTask = new TimerTask() {
						@Override
						public void run() {
							final boolean extracted = Extract(zipSrc, zipOutput);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.dismiss();
									final AlertDialog.Builder resultDialog = new AlertDialog.Builder(files.this);
									resultDialog.setTitle("Extract Operation");
									resultDialog.setCancelable(false);
									resultDialog.setMessage(extracted ? "Operation Success" : "Operation Failed");
									// The interstitial is shown only when king.getRandom(1,5)
									// returns 2 and an ad has loaded.
									if (king.getRandom(1,5) == 2) {
										if (mInterstitialAd != null) {
											mInterstitialAd.show(files.this);}
									}
									// The list is rebuilt once when the result appears and again
									// when ok is pressed, so the files from the archive are
									// listed.
									resultDialog.setPositiveButton("ok", (p1, p2) -> initializeLogic());
									initializeLogic();
									resultDialog.create().show();
								}
							});
						}
					};
					_timer.schedule(scheduledTask, 3000);
				}
			}
		});
		list.setAdapter(new ListviewAdapter(entries));
		((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
		// An empty root gets a toast, but the empty list is still set on the view.
		if (entries.size() == 0) {
			Toast.makeText(getApplicationContext(), "No Downloded Font", Toast.LENGTH_SHORT).show();
		}
		// Only plain files can be deleted. Returning true consumes the long press, so no click
		// fires after it.
		list.setOnItemLongClickListener((parent, view, position, id) -> {
			final File file = entries.get(position);
			if (file.isFile()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("Do you really want to delete file");
				dialog.setMessage(file.getAbsolutePath());
				dialog.setPositiveButton("DELETE", (dialogInterface, i) -> {
					// When the deleted file was the last entry in the current folder, the activity
					// closes instead of showing an empty list.
					if (entries.size() == 1) {
						Toast.makeText(this, file.getName() + " Deleted", Toast.LENGTH_SHORT).show();
						file.delete();
						finish();
					} else {
						file.delete();
						entries.clear();
						// this.file is the activity's current folder, not the deleted file held by
						// the local variable of the same name, so that folder is listed again.
						entries = listDir(this.file.getAbsolutePath());
						list.setAdapter(new ListviewAdapter(entries));
						((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
						Toast.makeText(this, file.getName() + " Deleted", Toast.LENGTH_SHORT).show();
					}
				});
				dialog.setNegativeButton("Cancel", (dialogInterface, i) -> { });
				dialog.create().show();
			}
			return true;
		});
		// The adapter is set again after the long-click listener is installed, so the root listing
		// is what the view ends up showing.
		list.setAdapter(new ListviewAdapter(entries));
		((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
	}
	/**
	 * Returns the direct children of path, sorted by File's natural order, which compares path
	 * names letter by letter and, on Android, is case-sensitive. A missing or unreadable folder
	 * gives an empty list, because listFiles then returns null.
	 */
	public ArrayList<File> listDir(String path) {
		ArrayList<File> filelist = new ArrayList<>();
		
		File[] f = new File(path).listFiles();
		if (f != null)
			filelist.addAll(Arrays.asList(f));
		Collections.sort(filelist);
		return filelist;
	}
	@Override
	public void onStart() {
		super.onStart();
		initializeLogic();
	}
	@Override
	protected void onDestroy() {
		_timer.cancel();
		super.onDestroy();
	}
	/**
	 * Shows one row per File in data. It holds the list it was given, so clearing that list also
	 * empties the adapter.
	 */
	public class ListviewAdapter extends BaseAdapter
	{
		ArrayList<File> data;
		public ListviewAdapter(ArrayList<File> arr) {
			data = arr;
		}
		
		@Override
		public int getCount() {
			return data.size();
		}
		
		@Override
		public File getItem(int _index) {
			return data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		@SuppressLint({"InflateParams", "ResourceType", "NewApi"})
		@Override
		public View getView(final int _position, final View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.custom_files, null);
			}
			
			final LinearLayout linear = _view.findViewById(R.id.linear2_card);
			final LinearLayout linear1 = _view.findViewById(R.id.linear1_folder);
			final LinearLayout font = _view.findViewById(R.id.font_view);
			final ImageView folder = _view.findViewById(R.id.folder);
			final TextView file = _view.findViewById(R.id.file);
			final ImageView pen = _view.findViewById(R.id.pen);
			final ImageView zip = _view.findViewById(R.id.zip);
			final ImageView share = _view.findViewById(R.id.imageview_share);
			final TextView font1 = _view.findViewById(R.id.font1);
			final TextView font2 = _view.findViewById(R.id.font2);
			final TextView font3 = _view.findViewById(R.id.font3);
			shadow(linear1,10);
			king.shadow(font,10);
			linear.setVisibility(View.VISIBLE);
			linear1.setVisibility(View.VISIBLE);
			folder.setVisibility(View.VISIBLE);
			font1.setVisibility(View.VISIBLE);
			font2.setVisibility(View.VISIBLE);
			font3.setVisibility(View.VISIBLE);
			font.setVisibility(View.GONE);
			zip.setVisibility(View.GONE);
			pen.setVisibility(View.GONE);
			share.setVisibility(View.GONE);
			file.setText(data.get(_position).getName());
			// Names are matched as substrings, so a.ttf.zip counts as a font. Each preview line
			// loads the typeface from the file again.
			if (data.get(_position).getName().contains(".ttf") || data.get(_position).getName().contains(".otf")) {
				font.setVisibility(View.VISIBLE);
				pen.setVisibility(View.VISIBLE);
				share.setVisibility(View.VISIBLE);
				font1.setTypeface(Typeface.createFromFile(new File(data.get(_position).getAbsolutePath())), Typeface.BOLD);
				font2.setTypeface(Typeface.createFromFile(new File(data.get(_position).getAbsolutePath())), Typeface.BOLD_ITALIC);
				font3.setTypeface(Typeface.createFromFile(new File(data.get(_position).getAbsolutePath())), Typeface.ITALIC);
			} else {
				if (data.get(_position).getName().contains(".zip")) {
					zip.setVisibility(View.VISIBLE);
				} else {
					// Anything that is neither a font nor a zip archive is removed
					data.get(_position).delete();
				}
			}
			// The listener captures _position, so each share button shares the file its row was
			// bound to.
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					try {
						path = data.get(_position).getPath();
						Intent intent = new Intent(Intent.ACTION_SEND);
						// The font is offered through the app's FileProvider, with read access
						// granted to the receiving app.
						Uri uri = FileProvider.getUriForFile(files.this, BuildConfig.APPLICATION_ID + ".provider", new File(path));
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setType("*/*");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(intent, "Share using"));
					} catch(Exception e) {
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			pen.setOnClickListener(_view1 -> Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show());
			
			return _view;
		}
	}

	/**
	 * The shared external storage root; every folder path in this class is built from it.
	 */
	public String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	
	public void UnZipLib() {
	}
	
	public static class UnZip {
		List<String> fileList; 
		  /** Returns false when the archive could not be read or an entry could not be written. */
		  public boolean unZipIt(String zipFile, String outputFolder){

			// Each entry is copied in chunks of up to 1024 bytes.
			byte[] buffer = new byte[1024];

			try(
				ZipInputStream zis = 
					new ZipInputStream(new FileInputStream(zipFile))){
				// The trailing separator keeps a sibling such as Da Fonts2 from matching the Da
				// Fonts prefix.
				String canonicalOutput = new File(outputFolder).getCanonicalPath() + File.separator;
				ZipEntry ze = zis.getNextEntry();

				while (ze != null) {
					String fileName = ze.getName();
					// For example, an entry named ../x.ttf resolves to the output folder's parent,
					// fails the prefix test below, and is skipped.
					File newFile = new File(outputFolder + File.separator + fileName);
					// Skip entries that would be written outside the output folder
					if (!newFile.getCanonicalPath().startsWith(canonicalOutput)) {
						ze = zis.getNextEntry();
						continue;
					}
					if (ze.isDirectory()) {
						newFile.mkdirs();
						ze = zis.getNextEntry();
						continue;
					}
					// Parent folders are created because an archive can list a file before its
					// directory entry, or without one.
					new File(Objects.requireNonNull(newFile.getParent())).mkdirs();
					try (FileOutputStream fos = new FileOutputStream(newFile)) {
						int len;			
						// read returns -1 at the end of the current entry, which ends the copy;
						// getNextEntry then moves to the next one.
						while ((len = zis.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
					}
					ze = zis.getNextEntry();
				}
				zis.closeEntry();
				return true;
			} catch(IOException e) {
				e.printStackTrace(); 
				return false;
			}
		}   	
	}
	
	/**
	 * Runs on the timer thread; its result only picks the message shown in the dialog.
	 */
	public boolean Extract(final String src, final String output) {
		return new UnZip().unZipIt (src , output);
	}
	
	
	/**
	 * Gives the view elevation 5 and a red background whose corner radius is _n cut to an int, for
	 * example 10 from 10.0.
	 */
	public void shadow(final View _v, final double _n) {
        _v.setElevation(5);
       // The local GradientDrawable subclass only adds a chained setter for corner radius and
       // colour.
       final  class shadow_class extends GradientDrawable {
        	public shadow_class getIns(int a, int b) {
        		this.setCornerRadius(a);
        		this.setColor(b);
        		return this;
        	}
        }
         _v.setBackground(new shadow_class().getIns((int)_n, Color.RED));
   }
}
