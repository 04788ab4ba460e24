package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;

/** Counts a tap on a goods item (a Recommand or a BottomTip) by its id. */
public class CgfRecommandClickUtil {

    public static void recordClick(Context context, Object item) {
        String id = item instanceof Recommand ? ((Recommand) item).getID()
                : item instanceof BottomTip ? ((BottomTip) item).getID() : null;
        AnalyticsUtil.onEvent(context, StatisticsUtil.CGF_RECOMMAND_CLICK, id == null ? "" : id);
    }

    public static void track(Context context, Object item) {
        recordClick(context, item);
    }
}
