/*
 * Checks HomeActivity under Robolectric: storage setup with and without granted permissions,
 * window and menu styling, the intent each button starts, the share chooser and the exit dialog.
 * The link and share buttons are compared with the same buttons on the home class, so both must
 * produce the same address, toast and share text. The helpers click, forgetFileProviderRoots,
 * readable and answer are also used by the other test classes.
 */
package app.velsatia.dafont.lite;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Download/Da Fonts");

    /**
     * Grants both storage permissions before the activity is created, so onCreate goes straight to
     * setup without asking.
     */
    private HomeActivity startGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Clicks the view and returns the next intent the application recorded as started, or null if
     * the click started none.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startWithStorageCreatesFolderAndStylesMenu() {
        HomeActivity home = startGranted();
        assertTrue(folder.isDirectory());
        // The status bar must have exactly this ARGB colour once setup has run.
        assertEquals(0xFFF44336, home.getWindow().getStatusBarColor());
        // A ripple background on the more apps item shows that the menu styling was applied.
        assertTrue(home.findViewById(ResourceIds.linear6_more_apps).getBackground() instanceof RippleDrawable);
    }

    @Test
    public void startWithoutStorageAsksAndTheResultRunsSetup() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without grants, the activity asks using request code 1000 and does not make the folder
        // yet.
        assertEquals(1000, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(folder.exists());
        // Even when both results are denied (-1), the callback runs setup and the folder appears.
        home.onRequestPermissionsResult(1000, STORAGE, new int[] {-1, -1});
        assertTrue(folder.isDirectory());
    }

    @Test
    public void buttonsOpenScreensAndTheAddressesTheOtherHomeOpens() {
        HomeActivity main = startGranted();
        assertEquals(DafontActivity.class.getName(), click(main, ResourceIds.linear_download).getComponent().getClassName());
        assertEquals(DafontActivity.class.getName(), click(main, ResourceIds.linear5_dafont).getComponent().getClassName());
        assertEquals(FilesActivity.class.getName(), click(main, ResourceIds.linear3_downloaded).getComponent().getClassName());
        home other = Robolectric.buildActivity(home.class).setup().get();
        // Each pair links one of this menu's buttons to the button with the same role in the home
        // class.
        int[][] pairs = {{ResourceIds.linear4_help, R.id.linear_help}, {ResourceIds.linear5_rate, R.id.linear_rate},
                {ResourceIds.linear6_more_apps, R.id.linear_more_apps}};
        for (int[] pair : pairs) {
            Intent mine = click(main, pair[0]);
            // The toast is read before the second click, because that click toasts as well and
            // would replace it.
            String toast = ShadowToast.getTextOfLatestToast();
            Intent theirs = click(other, pair[1]);
            assertEquals(Intent.ACTION_VIEW, mine.getAction());
            // Both intents must carry the same data address, and both clicks must toast the same
            // line.
            assertEquals(theirs.getData(), mine.getData());
            assertEquals(ShadowToast.getTextOfLatestToast(), toast);
        }
    }

    @Test
    public void shareSendsTheLogoWithTheOtherHomesText() throws Exception {
        // Clears FileProvider's cached roots first, so this test's storage paths are used instead
        // of those an earlier test left behind.
        forgetFileProviderRoots();
        Intent mine = click(startGranted(), ResourceIds.linear4_share);
        Intent theirs = click(Robolectric.buildActivity(home.class).setup().get(), R.id.linear_share);
        // The chooser wraps the actual send intent inside EXTRA_INTENT.
        Intent sent = mine.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent expected = theirs.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, mine.getAction());
        assertEquals(expected.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(readable(sent));
        assertTrue(readable(expected));
    }

    /**
     * FileProvider keeps each authority's roots in a static map, which outlives the test that
     * made it, while every test has storage folders of its own.
     */
    static void forgetFileProviderRoots() throws Exception {
        // Reads the private static cache by reflection, so the field name must match the
        // FileProvider library in use.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Whether the app that receives the share can open its stream and finds data in it. */
    static boolean readable(Intent sent) throws Exception {
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The read grant flag must be set, otherwise the receiving app could not open the stream.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            // Reading one byte is enough to show the stream opens and is not empty.
            return in.read() != -1;
        }
    }

    @Test
    public void backAsksNoKeepsTheMenuYesFinishes() {
        HomeActivity home = startGranted();
        // Back opens the exit dialog instead of finishing the activity.
        home.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        assertEquals("Enjoy Fonts", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    static void answer(int button) {
        // Takes the most recent platform AlertDialog, which must already be showing before its
        // button is clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idles the main looper so work posted by the click runs before the caller makes its
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
