package com.ixrenix.jiyansdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.oblatia.framework.app.AppContextHolder;

/** The carrier of the SIM card, from its operator code (MCC+MNC). */
public class NetworkInfo {
    public static int getOperatorType() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) return OperatorType.UNKNOWN;
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008": return OperatorType.CMCC;
            case "46001": case "46006": case "46009": return OperatorType.CUCC;
            case "46003": case "46005": case "46011": return OperatorType.CTCC;
            default: return OperatorType.UNKNOWN;
        }
    }
}
