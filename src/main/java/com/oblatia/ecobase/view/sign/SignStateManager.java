package com.oblatia.ecobase.view.sign;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The sign page's shared state: the envelope step (0 none yet, 1 envelope up, 2 channel shown
 * without it), today's check and coins, and the users already prompted to sign today.
 */
public class SignStateManager {
    private static int state;
    private static boolean redEnvelopeDone;
    private static boolean todayCheck;
    private static int totalCurrency;
    private static final Set<String> prompted = new HashSet<>();

    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }

    public static boolean isRedEnvelopeDone() {
        return redEnvelopeDone;
    }

    public static void setRedEnvelopeDone(boolean done) {
        redEnvelopeDone = done;
    }

    public static void updateSignState(boolean check, int total) {
        todayCheck = check;
        totalCurrency = total;
    }

    public static int getTotalCurrency() {
        return totalCurrency;
    }

    /** False once signed today or once the user was prompted today; onlyCheck leaves the prompt unmarked. */
    public static synchronized boolean canSign(boolean onlyCheck, String userId) {
        String key = userId + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (todayCheck || prompted.contains(key)) return false;
        if (!onlyCheck) prompted.add(key);
        return true;
    }
}
