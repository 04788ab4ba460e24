package com.syrora.ui.privilege.view;

import com.syrora.entity.MallSortListInfo;
import java.util.List;

/** What its presenter shows on the screen; type tells how the load went. */
public interface IPrivilegeSortView {
    void updateMallList(MallSortListInfo mallSortListInfo, int type);
    void updateLetterIndexView(List<String> indexList);
}
