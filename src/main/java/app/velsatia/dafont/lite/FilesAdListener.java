package app.velsatia.dafont.lite;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/** Asks for the next interstitial once the shown one is closed. */
class FilesAdListener extends AdListener {

    final FilesActivity filesActivity;
    FilesAdListener(FilesActivity filesActivity) {
        this.filesActivity = filesActivity;
    }

    /**
     * A shown interstitial is spent, so this new request keeps one ready for the next show.
     */
    @Override
    public void onAdClosed() {
        filesActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
