package com.oblatia.framework.ui.photo;

import java.util.List;

/**
 * onSelect receives an empty list when nothing was obtained. onCancle is sent when the user leaves
 * the menu without choosing.
 */
public interface VideoSelectListener {

    /**
     * 返回选择的结果
     */
    public void onSelect(List<SelectedMedia> bitmap);

    /**
     * 用户放弃选择
     */
    public void onCancle();

}
