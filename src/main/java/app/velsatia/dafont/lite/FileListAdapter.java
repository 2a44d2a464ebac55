/*
 * Adapts FilesActivity's list of maps for a ListView, with one row per map. It inflates file_row
 * only when no recycled row is passed in, and each row shows just the last path segment of the
 * map's "file" value.
 */
package app.velsatia.dafont.lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per entry of FilesActivity's list, showing the name of the path held under "file".
 */
class FileListAdapter extends BaseAdapter {

    final FilesActivity filesActivity;
    /**
     * Holds the caller's list itself, so the count and the rows follow whatever the caller later
     * puts into it.
     */
    final ArrayList<HashMap<String, Object>> items;
    FileListAdapter(FilesActivity filesActivity, ArrayList<HashMap<String, Object>> items) {
        this.filesActivity = filesActivity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not a particular file, across
        // reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Reuses the recycled row when ListView supplies one and inflates a new row only
        // otherwise.
        if (row == null) {
            row = filesActivity.getLayoutInflater().inflate(R.layout.file_row, parent, false);
        }
        TextView name = row.findViewById(ResourceIds.textview1);
        // If the "file" key is missing, String.valueOf gives the text "null" and the row reads
        // null instead of failing. A path such as /x/b.ttf shows b.ttf.
        name.setText(new File(String.valueOf(items.get(position).get("file"))).getName());
        return row;
    }
}
