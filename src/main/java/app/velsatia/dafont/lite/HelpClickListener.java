package app.velsatia.dafont.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Toasts a line and opens an address through one of the home menu's intents: the help page here,
 * the store pages in the listeners that extend it.
 */
class HelpClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;
    final Intent intent;
    final String message;
    final String url;
    HelpClickListener(HomeActivity homeActivity) {
        // Defaults to the help page with helpIntent.
        this(homeActivity, homeActivity.helpIntent, "Read This Blog Post", "https://help.example/?m=1");
    }

    HelpClickListener(HomeActivity homeActivity, Intent intent, String message, String url) {
        this.homeActivity = homeActivity;
        this.intent = intent;
        this.message = message;
        this.url = url;
    }

    /**
     * The intent passed in is changed in place on every click. Action and data are overwritten
     * each time, so each subclass passes its own intent.
     */
    @Override
    public void onClick(View view) {
        ToastHelper.showMessage(homeActivity.getApplicationContext(), message);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        homeActivity.startActivity(intent);
    }
}
