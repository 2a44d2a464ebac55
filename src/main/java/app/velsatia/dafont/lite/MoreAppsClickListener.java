/*
 * Reuses HelpClickListener's click with the home screen's moreAppsIntent, its own toast line and
 * the developer's store address.
 */
package app.velsatia.dafont.lite;

/** Opens the developer's store page. */
class MoreAppsClickListener extends HelpClickListener {

    MoreAppsClickListener(HomeActivity homeActivity) {
        super(homeActivity, homeActivity.moreAppsIntent, "Download More Apps",
                "https://play.google.com/store/apps/dev?id=0000000000000000000");
    }
}
