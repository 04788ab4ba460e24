package com.quasalia.ui.assistant.view;

import com.quasalia.entity.MallGroup;
import com.talvotix.entity.Mall;

import java.util.List;

/**
 * The save-money assistant page: the frequent malls, the mall groups by letter, the letter bar and
 * the refresh state, each update with its load state (1 loaded, 2 failed).
 */
public interface NativeSaveMoneyAssistantView {
    void updateRecommendMallView(List<Mall> malls, int oftenMallSearchType);

    void updateOtherMallView(List<MallGroup> mallGroups, int searchType);

    void updateLetterIndexView(List<String> letters);

    void refreshResultView(int headerStatus, int footerStatus);
}
