/*
 * On click, passes HomeActivity.shareImage the fixed promotional text and the activity's
 * logoImage. The home test checks that the chooser carries this text and a readable logo stream.
 */
package app.velsatia.dafont.lite;

import android.view.View;

/** Shares the logo with the app's promotional text. */
class ShareClickListener implements View.OnClickListener {

    /**
     * Sent word for word as the share text. The home test compares it with the text the home class
     * shares, so the two must change together.
     */
    static final String PROMOTION = "Download the best app to Download fonts, you can download fonts for free, and more than 100M+ Fonts available\n\n" + "#More_than_100M+_fonts\n#Awsome_Fonts\n#user_frindly\n#less_ads\n#no_fee\n#free\n#simple_ui\n#search_fints\n#lot's_of_styles\n#free_to_use\n#Un_zip_fonts\n#if_you_like_please_give_5_star_rating\n#share_with_your_frinds\n\n\ndownload now⬇️\n" + "https://play.google.com/store/apps/details?id=app.example.fonts.lite";

    final HomeActivity homeActivity;
    ShareClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        homeActivity.shareImage(PROMOTION, homeActivity.logoImage);
    }
}
