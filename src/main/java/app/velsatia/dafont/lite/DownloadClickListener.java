/*
 * Points HomeActivity's shared dafontIntent at DafontActivity and starts it; the Dafont button
 * gets this same behaviour through its subclass.
 */
package app.velsatia.dafont.lite;

import android.view.View;

/** Opens the font site screen through the home menu's dafontIntent. */
class DownloadClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;
    DownloadClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // setClass sets the component on the reused intent before each start, so every click
        // targets the site screen.
        homeActivity.dafontIntent.setClass(homeActivity.getApplicationContext(), DafontActivity.class);
        homeActivity.startActivity(homeActivity.dafontIntent);
    }
}
