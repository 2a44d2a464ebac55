package app.velsatia.dafont.lite;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/** Asks for the next interstitial once the shown one is closed. */
class DafontAdListener extends AdListener {

    final DafontActivity dafontActivity;
    DafontAdListener(DafontActivity dafontActivity) {
        this.dafontActivity = dafontActivity;
    }

    /**
     * A shown interstitial is spent, so this new request keeps one ready for the next show.
     */
    @Override
    public void onAdClosed() {
        dafontActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
