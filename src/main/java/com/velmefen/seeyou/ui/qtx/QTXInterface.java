package com.velmefen.seeyou.ui.qtx;

public interface QTXInterface {
    void init(android.content.Context a0);
}
