package com.dalvatia;

public interface TopRightButtonListener {
    void setTopRightBtn(String config, String btnCallback);
}
