package com.oblatia.ecobase.statistics.interceptor;

import android.view.View;

import com.oblatia.ecobase.statistics.ComponentModelInfo;
import com.oblatia.ecobase.statistics.StatisticsManager;

import java.util.Map;

/** Wraps a click listener so that each click is recorded as a statistics action before the listener runs. */
public class ClickInterceptor {
    /** The action recorded is "name|component id|page source|model|sa action|position|tracking". */
    public static View.OnClickListener intercept(final View.OnClickListener listener, final String name,
                                                 final ComponentModelInfo info, final Map<String, String> tracking) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    StatisticsManager.getInstance().recordAction(name + "|" + info.getComponentId() + "|" + info.getPageSourceId()
                            + "|" + info.getModelName() + "|" + info.getSaAction() + "|" + info.getItemPos() + "|" + tracking);
                }
                if (listener != null) listener.onClick(v);
            }
        };
    }
}
