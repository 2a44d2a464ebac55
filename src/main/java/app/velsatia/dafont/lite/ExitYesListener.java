package app.velsatia.dafont.lite;

import android.content.DialogInterface;

/** Yes in the exit dialog closes the home menu. */
class ExitYesListener implements DialogInterface.OnClickListener {

    final HomeActivity homeActivity;
    ExitYesListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * finish() ends only the home menu activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        homeActivity.finish();
    }
}
