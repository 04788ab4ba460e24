package com.syrora.ui.shopping.view;

import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;

/** The online shopping screen: it shows the configs and goods that the presenter loaded; type tells how the load went. */
public interface IOnlineShoppingView {
    void showOnlineShoppingConfigs(MallShoppingConfigs shoppingConfigs, int type);

    void showOnlineShoppingData(MallShoppingData shoppingData, int type);
}
