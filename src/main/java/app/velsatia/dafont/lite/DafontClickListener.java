package app.velsatia.dafont.lite;

/** The Dafont button opens the font site, as the Download button does. */
class DafontClickListener extends DownloadClickListener {

    /**
     * Adds no behaviour of its own. onClick is inherited, so both buttons reuse the same
     * dafontIntent.
     */
    DafontClickListener(HomeActivity homeActivity) {
        super(homeActivity);
    }
}
