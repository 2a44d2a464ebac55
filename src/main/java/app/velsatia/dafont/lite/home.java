/*
 * The app's home screen shows an ad banner, a header image and seven tiles that open two in-app
 * screens, three web or store pages, a "Coming Soon" toast and an image share. onCreate binds
 * every view to a field first, then asks for storage permissions on Android 6.0 and later, and
 * then calls initializeLogic, which styles the views in ui and attaches listeners in clickEvents.
 * The view fields must be bound before initializeLogic runs, since both helpers dereference them.
 * The back key is handled by a confirmation dialog instead of closing the screen at once.
 */
package app.velsatia.dafont.lite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@SuppressLint("Registered")
public class home extends AppCompatActivity {
    /**
     * Header image whose bitmap is also the picture sent by the share tile.
     */
    private ImageView img1;
    AdView ad;
    private LinearLayout dafont, downloded, setFont, how, share, rate, more;
    /**
     * One Intent per tile, kept as fields and reused, so each click overwrites its class, action
     * or data before starting it again.
     */
    private Intent da = new Intent(), down = new Intent(), set = new Intent(), how_i = new Intent(),
            rate_i = new Intent(), more_i = new Intent();
    private AlertDialog.Builder exitDialog;


    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The completion listener is empty, so the ad load below starts without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ad = findViewById(R.id.adview1);
        king.loadAd(ad);
        img1 = findViewById(R.id.img1);
        dafont = findViewById(R.id.linear_download);
        downloded = findViewById(R.id.linear_downloaded);
        setFont = findViewById(R.id.linear_setfont);
        how = findViewById(R.id.linear_help);
        share = findViewById(R.id.linear_share);
        rate = findViewById(R.id.linear_rate);
        more = findViewById(R.id.linear_more_apps);

        // Runtime permission checks exist only from API 23, so older devices skip straight to
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if runtime permissions are provided
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Request the appropriate permissions
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1000);

                initializeLogic();
            } else {
                initializeLogic();
            }
        } else {
            initializeLogic();
        }
    }

    /**
     * The order matters only in that both helpers need the views already bound in onCreate.
     */
    private void initializeLogic() {
        ui();
        clickEvents();
    }

    private void clickEvents() {
        dafont.setOnClickListener(v -> {
            // setClass uses the application context, so the target screen starts from this
            // activity through startActivity without any extra data.
            da.setClass(getApplicationContext(), dafont.class);
            startActivity(da);
        });
        downloded.setOnClickListener(v -> {
            down.setClass(getApplicationContext(), files.class);
            startActivity(down);
        });
        setFont.setOnClickListener(v -> {
            Toast.makeText(getApplicationContext(), "Coming Soon......", Toast.LENGTH_SHORT).show();

        });
        how.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Read This Blog Post", Toast.LENGTH_SHORT).show();
                how_i.setAction("android.intent.action.VIEW");
                how_i.setData(Uri.parse("https://help.example/?m=1"));
                startActivity(how_i);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header image must hold a BitmapDrawable, because this cast sits outside the
                // try block and any other drawable type would throw before the catch.
                Bitmap bitmap = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                // Every share writes to the same cache file name, so each click overwrites the
                // previous image.
                File file = new File(home.this.getExternalCacheDir() + "/" + "image.png");
                try {
                    OutputStream stream = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    // On a write failure the exception text is shown and the share is abandoned
                    // before any URI is built.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The URI is built from the same file that was just written.
                Uri bmpUri = FileProvider.getUriForFile(home.this, BuildConfig.APPLICATION_ID + ".provider", file);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the chosen receiving app temporary read access to the content URI, which
                // it could not open otherwise.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download the best app to Download fonts, you can download fonts for free, and more than 100M+ Fonts available\n\n" + "#More_than_100M+_fonts\n#Awsome_Fonts\n#user_frindly\n#less_ads\n#no_fee\n#free\n#simple_ui\n#search_fints\n#lot's_of_styles\n#free_to_use\n#Un_zip_fonts\n#if_you_like_please_give_5_star_rating\n#share_with_your_frinds\n\n\ndownload now⬇️\n" + "https://play.google.com/store/apps/details?id=app.example.fonts.lite");
                // The MIME type describes the attached stream, while the long text travels
                // alongside it as EXTRA_TEXT.
                shareIntent.setType("image/png");
                // createChooser shows the app picker every time instead of reusing a remembered
                // default handler.
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Please rateUs 5Star", Toast.LENGTH_SHORT).show();
                rate_i.setAction("android.intent.action.VIEW");
                rate_i.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.example.fonts.lite"));
                startActivity(rate_i);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Download More Apps", Toast.LENGTH_SHORT).show();
                more_i.setAction("android.intent.action.VIEW");
                more_i.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                startActivity(more_i);
            }
        });
    }

    /**
     * The header image gets a larger value than the seven tiles, which all share the same one.
     */
    private void ui() {
        king.shadow(img1, 60);
        king.shadow(dafont, 15);
        king.shadow(downloded, 15);
        king.shadow(setFont, 15);
        king.shadow(how, 15);
        king.shadow(share, 15);
        king.shadow(rate, 15);
        king.shadow(more, 15);
    }

    @Override
    public void onBackPressed() {
        try {
            // A new builder is made on every back press, so the field holds only the most recent
            // dialog.
            exitDialog = new AlertDialog.Builder(this);
            exitDialog.setTitle("Action Required");
            exitDialog.setIcon(R.drawable.ic_assignment_late_grey);
            exitDialog.setMessage("Do You Really Want To Exit ?");
            exitDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface _dialog, int _which) {
                    // finish closes only this activity, not the whole task.
                    finish();
                }
            });
            exitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface _dialog, int _which) {
                    // Choosing No just dismisses the dialog and stays on this screen.
                    Toast.makeText(getApplicationContext(), "Enjoy Fonts", Toast.LENGTH_SHORT).show();
                }
            });
            exitDialog.create().show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is reported as a toast, and the
            // activity stays open.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
