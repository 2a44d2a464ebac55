package app.velsatia.dafont.lite;

import android.content.DialogInterface;

/** No in the exit dialog keeps the home menu open. */
class ExitNoListener implements DialogInterface.OnClickListener {

    final HomeActivity homeActivity;
    ExitNoListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * The dialog closes by itself after the click. This listener only adds the toast.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastHelper.showMessage(homeActivity.getApplicationContext(), "Enjoy Fonts");
    }
}
