package com.syrora.view.popups.listener;

import com.talvotix.entity.PopupInfo;

/** The pop-up information that was fetched, or null. */
public interface IGetPopupsInfoListener {
    void result(PopupInfo info);
}
