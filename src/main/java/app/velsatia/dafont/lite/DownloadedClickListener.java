/*
 * Starts FilesActivity on each click with a new explicit intent, whereas the site and link buttons
 * reuse intents held by HomeActivity.
 */
package app.velsatia.dafont.lite;

import android.content.Intent;
import android.view.View;

/** Opens the list of downloaded fonts. */
class DownloadedClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;
    DownloadedClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        homeActivity.startActivity(new Intent(homeActivity.getApplicationContext(), FilesActivity.class));
    }
}
