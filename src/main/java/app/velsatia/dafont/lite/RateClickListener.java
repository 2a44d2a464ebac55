package app.velsatia.dafont.lite;

/** Opens the app's store page to rate it. */
class RateClickListener extends HelpClickListener {

    /**
     * Only the intent, toast and address differ; the click behaviour comes from HelpClickListener.
     */
    RateClickListener(HomeActivity homeActivity) {
        super(homeActivity, homeActivity.rateIntent, "Please rateUs 5Star",
                "https://play.google.com/store/apps/details?id=app.example.fonts.lite");
    }
}
