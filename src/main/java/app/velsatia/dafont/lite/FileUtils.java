package app.velsatia.dafont.lite;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File helpers on plain paths for the home menu and the downloaded fonts screen.
 */
final class FileUtils {

    static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * mkdirs also creates missing parents. Its result is ignored, so an existing folder is a
     * no-op.
     */
    static void makeDir(String path) {
        new File(path).mkdirs();
    }

    static String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    /**
     * Refills list with the absolute paths of the folder's entries, sorted. A missing or
     * unreadable folder leaves it empty.
     */
    static void listDir(String path, ArrayList<String> list) {
        list.clear();
        File[] entries = new File(path).listFiles();
        if (entries != null) {
            for (File entry : entries) {
                list.add(entry.getAbsolutePath());
            }
        }
        // Strings sort by UTF-16 code units, so "Z.ttf" comes before "a.ttf". An empty list stays
        // empty.
        Collections.sort(list);
    }
}
