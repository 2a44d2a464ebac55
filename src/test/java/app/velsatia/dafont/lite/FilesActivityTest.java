/*
 * Drives FilesActivity over real files in Download/Da Fonts on Robolectric's external storage. It
 * covers listing, the empty case, entering and leaving folders, unzipping a .zip on the timer, and
 * long-press delete. Storage permissions are granted before each test, and files are created
 * before start(), since the activity lists the folder when it starts.
 */
package app.velsatia.dafont.lite;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {

    /**
     * The same folder that DafontDownloadListener downloads into, below the external storage root.
     */
    private final File root = new File(Environment.getExternalStorageDirectory(), "Download/Da Fonts");
    private FilesActivity files;
    private ListView list;

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private void start() {
        files = Robolectric.buildActivity(FilesActivity.class).setup().get();
        list = files.findViewById(ResourceIds.listview1);
    }

    /**
     * Writes a zip holding one entry with the given text, which is enough for the extract to
     * produce exactly one file.
     */
    static void zip(File zip, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes());
            out.closeEntry();
        }
    }

    @Test
    public void listsTheFolderOneNamedRowPerEntry() throws Exception {
        root.mkdirs();
        new File(root, "a").mkdir();
        new File(root, "b.ttf").createNewFile();
        start();
        // One folder and one file give two rows; with sorted paths, a comes before b.ttf, so b.ttf
        // is at index 1.
        assertEquals(2, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(1, null, list).findViewById(ResourceIds.textview1);
        assertEquals("b.ttf", row.getText().toString());
    }

    @Test
    public void emptyFolderIsCreatedAndToasts() {
        // The folder is not made beforehand, so starting the activity must create it and toast
        // that there are no fonts.
        start();
        assertTrue(root.isDirectory());
        assertEquals("No Downloaded Fonts", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderIsEnteredAndBackClimbsThenFinishes() throws Exception {
        File sub = new File(root, "sub");
        sub.mkdirs();
        new File(sub, "x.otf").createNewFile();
        start();
        // Tapping the folder row replaces fileNames with the absolute paths of that folder's own
        // entries.
        list.performItemClick(null, 0, 0);
        assertEquals(Collections.singletonList(new File(sub, "x.otf").getAbsolutePath()), files.fileNames);
        // The first back climbs to the parent listing, which holds only sub. The second back,
        // already at the root, finishes the activity.
        files.onBackPressed();
        assertEquals(Collections.singletonList(sub.getAbsolutePath()), files.fileNames);
        assertFalse(files.isFinishing());
        files.onBackPressed();
        assertTrue(files.isFinishing());
    }

    @Test
    public void zipIsExtractedIntoItsOwnFolderAfterTheDialog() throws Exception {
        root.mkdirs();
        zip(new File(root, "pack.zip"), "font.ttf", "glyphs");
        start();
        // Tapping the zip shows the progress dialog and schedules the extract on the activity's
        // timer thread.
        list.performItemClick(null, 0, 0);
        assertTrue(files.progressDialog.isShowing());
        // Polls up to 100 times, 100 ms apart (about 10 s), and idles the main looper between
        // polls so the UI-thread half of the task can dismiss the dialog.
        for (int i = 0; i < 100 && files.progressDialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // pack.zip must unpack into a folder named pack beside it, holding font.ttf with the same
        // bytes that were zipped.
        assertEquals("glyphs", new String(Files.readAllBytes(new File(root, "pack/font.ttf").toPath())));
        assertFalse(files.progressDialog.isShowing());
        assertTrue(files.fileNames.contains(new File(root, "pack").getAbsolutePath()));
        // The result alert from showMessage is the latest dialog once the list has reloaded.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void fontToastsAndLongPressDeletes() throws Exception {
        root.mkdirs();
        File font = new File(root, "c.otf");
        font.createNewFile();
        start();
        // Tapping a plain font only toasts; it neither enters nor extracts anything.
        list.performItemClick(null, 0, 0);
        assertEquals("Font Previved", ShadowToast.getTextOfLatestToast());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Answering Yes on the delete dialog removes the file and reloads the list, which leaves
        // it empty.
        HomeActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(font.exists());
        assertTrue(files.fileNames.isEmpty());
    }
}
