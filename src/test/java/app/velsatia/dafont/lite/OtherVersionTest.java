/*
 * Exercises the home, dafont and files classes under Robolectric. home starts the other two and
 * toasts for set font; dafont searches, swaps pages and downloads; files previews, shares, enters
 * folders, unzips and deletes. Helpers from HomeActivityTest and FilesActivityTest are reused, and
 * the files tests grant storage before start as the other tests do. Layout ids here come from
 * R.id, not ResourceIds.
 */
package app.velsatia.dafont.lite;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The screens kept from the other version: home, dafont and files, as home joins them. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {

    /**
     * The same Download/Da Fonts folder that the other test classes use.
     */
    private final File root = new File(Environment.getExternalStorageDirectory(), "Download/Da Fonts");

    @Test
    public void homeStartsTheOtherScreensAndSetFontToasts() {
        home menu = Robolectric.buildActivity(home.class).setup().get();
        // The intent home starts is passed to buildActivity, so dafont runs as home would launch
        // it, and it must load the site.
        dafont site = Robolectric.buildActivity(dafont.class, HomeActivityTest.click(menu, R.id.linear_download)).setup().get();
        assertEquals("https://www.dafont.com", shadowOf((WebView) site.findViewById(R.id.webview1)).getLastLoadedUrl());
        assertEquals(files.class.getName(), HomeActivityTest.click(menu, R.id.linear_downloaded).getComponent().getClassName());
        // The set font button is checked only through the toast it shows.
        HomeActivityTest.click(menu, R.id.linear_setfont);
        assertEquals("Coming Soon......", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeBackAsksNoKeepsYesFinishes() {
        home menu = Robolectric.buildActivity(home.class).setup().get();
        menu.onBackPressed();
        // No keeps the menu open and toasts, and Yes finishes it, the same behaviour
        // HomeActivityTest expects.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        assertEquals("Enjoy Fonts", ShadowToast.getTextOfLatestToast());
        menu.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    private static void answer(int button) {
        // home's dialogs are androidx AlertDialogs, so the latest dialog is cast to that type
        // instead of being taken from ShadowAlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dafontSearchesAndOpensThemes() {
        dafont site = Robolectric.buildActivity(dafont.class).setup().get();
        WebView web = site.findViewById(R.id.webview1);
        // Searching with an empty box only toasts and loads nothing new.
        site.findViewById(R.id.imageview1).performClick();
        assertEquals("Please Enter Any Font Name", ShadowToast.getTextOfLatestToast());
        ((EditText) site.findViewById(R.id.edittext1)).setText("gothic");
        site.findViewById(R.id.imageview1).performClick();
        // The typed text is placed in the site's search query as q=gothic.
        assertEquals("https://www.dafont.com/search.php?q=gothic", shadowOf(web).getLastLoadedUrl());
        // imageview2 loads a separate themes page into the same WebView.
        site.findViewById(R.id.imageview2).performClick();
        assertEquals("https://www.apphelp.example/p/da-font-theams.html?m=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void dafontSwapsThePrivacyPageAndBackThenFinishes() {
        dafont site = Robolectric.buildActivity(dafont.class).setup().get();
        WebView web = site.findViewById(R.id.webview1);
        // Starting to load the site's privacy page makes dafont load its own privacy page instead,
        // and the page stays visible.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.dafont.com/privacy.php", null);
        assertEquals("https://www.apphelp.example/p/da-font-lite-privacy-policy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        // With no history to walk back through, a single back finishes the activity.
        site.onBackPressed();
        assertTrue(site.isFinishing());
    }

    @Test
    public void dafontDownloadKeepsOnlyTheFileName() {
        dafont site = Robolectric.buildActivity(dafont.class).setup().get();
        // The disposition names ../x/Gothic.zip, but only Gothic.zip must reach the destination,
        // directly under Da Fonts.
        shadowOf((WebView) site.findViewById(R.id.webview1)).getDownloadListener().onDownloadStart(
                "https://dl.dafont.com/dl/?f=gothic", "agent", "attachment; filename=../x/Gothic.zip", "application/zip", 1);
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Da Fonts/Gothic.zip");
        assertEquals(expected.getAbsolutePath(), shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
    }

    /**
     * Grants storage before building the activity, so files can list the folder as it starts.
     */
    private files startFiles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(files.class).setup().get();
    }

    @Test
    public void filesPreviewsFontsSharesThemAndMarksZips() throws Exception {
        root.mkdirs();
        File font = new File(root, "a.ttf");
        // Copies a real TrueType file from the host so the preview has a font it can load; the
        // machine running the test must have this file.
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), font.toPath());
        FilesActivityTest.zip(new File(root, "b.zip"), "c.ttf", "glyphs");
        // Clears FileProvider's cached roots so that sharing resolves against this test's storage.
        HomeActivityTest.forgetFileProviderRoots();
        files screen = startFiles();
        ListView list = screen.findViewById(R.id.listview1);
        // a.ttf is row 0. A font row must show its preview and hide the zip mark.
        View fontRow = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, fontRow.findViewById(R.id.font_view).getVisibility());
        assertEquals(View.GONE, fontRow.findViewById(R.id.zip).getVisibility());
        // The pen button only toasts.
        fontRow.findViewById(R.id.pen).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        fontRow.findViewById(R.id.imageview_share).performClick();
        // Sharing a font starts a chooser whose inner intent must carry a readable stream with the
        // read grant.
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(HomeActivityTest.readable(shared));
        View zipRow = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, zipRow.findViewById(R.id.zip).getVisibility());
        assertEquals(View.GONE, zipRow.findViewById(R.id.font_view).getVisibility());
    }

    @Test
    public void filesEntersFoldersAndUnzipsIntoTheRoot() throws Exception {
        File sub = new File(root, "sub");
        sub.mkdirs();
        FilesActivityTest.zip(new File(sub, "pack.zip"), "d.ttf", "glyphs");
        files screen = startFiles();
        ListView list = screen.findViewById(R.id.listview1);
        list.performItemClick(null, 0, 0);
        // Here the adapter's items are File objects, unlike the maps FileListAdapter holds.
        assertEquals("pack.zip", ((File) list.getAdapter().getItem(0)).getName());
        screen.onBackPressed();
        // Back climbs to the root, where sub is row 0 again and the screen stays open.
        assertEquals(sub, list.getAdapter().getItem(0));
        assertFalse(screen.isFinishing());
        // The first click enters sub again; the second taps pack.zip, which starts the extract.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        // Polls for up to about 10 s for d.ttf to appear in the root folder rather than beside the
        // zip, idling the looper between checks.
        for (int i = 0; i < 100 && !new File(root, "d.ttf").exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("glyphs", new String(Files.readAllBytes(new File(root, "d.ttf").toPath())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // After the extract, a single back finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void filesLongPressDeletesTheFile() throws Exception {
        root.mkdirs();
        File first = new File(root, "e.otf");
        File second = new File(root, "f.otf");
        first.createNewFile();
        second.createNewFile();
        files screen = startFiles();
        ListView list = screen.findViewById(R.id.listview1);
        // Long-pressing row 0 and answering Yes must delete e.otf only, leave one row, and toast
        // the deleted name followed by Deleted.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        HomeActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("e.otf Deleted", ShadowToast.getTextOfLatestToast());
    }
}
