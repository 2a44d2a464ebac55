package app.velsatia.dafont.lite;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A long press on an entry asks through the activity's dialog builder, and on Yes deletes it and
 * reloads the list.
 */
class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FilesActivity filesActivity;
    FileItemLongClickListener(FilesActivity filesActivity) {
        this.filesActivity = filesActivity;
    }

    /**
     * The shared dialogBuilder keeps whatever earlier calls set, so the title, message and both
     * buttons are set again on every long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured now, so Yes deletes this entry even if the list changes before the answer.
        final File file = new File(filesActivity.fileNames.get(position));
        filesActivity.dialogBuilder.setTitle("Delete");
        filesActivity.dialogBuilder.setMessage("Do you want to delete " + file.getName() + " ?");
        filesActivity.dialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
            file.delete();
            filesActivity.loadFileList();
        });
        filesActivity.dialogBuilder.setNegativeButton("No", null);
        filesActivity.dialogBuilder.create().show();
        // Returning true consumes the long press.
        return true;
    }
}
