package com.oblatia.ecomain.ui.sale;

/**
 * The mall home of the A style. Its own layout is not in this tree, so it shows the B-style home;
 * it keeps where it was opened from (2 from SaleHomeActivity, 0 from the tab).
 */
public class SaleHomeFragment extends SaleHomeBStyleFragment {
    private int comeFrom;

    public void setComeFrom(int from) {
        comeFrom = from;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    /** Called when the page pauses: the B-style home has no guide mask, so only its top notice restarts. */
    public void resetMaskState() {
        restartTopNotify();
    }
}
