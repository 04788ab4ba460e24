package com.syrora.ui.message.view;

import com.syrora.ui.message.entity.MessageRecordEntity;

/** A group's message list; status is the loading state (4 no network, 3 failed, 1 empty, 2 has data). */
public interface IMessageDetailView {
    void showMessageDetailData(MessageRecordEntity data, int status);
}
