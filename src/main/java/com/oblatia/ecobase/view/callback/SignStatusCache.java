package com.oblatia.ecobase.view.callback;

/** Today's sign-in state as last seen: whether the user signed today and the coins they hold. */
public class SignStatusCache {
    private static boolean signedToday;
    private static int totalCurrency;

    public static void update(boolean signed, int currency) {
        signedToday = signed;
        totalCurrency = currency;
    }
}
