package com.oblatia.ecomain.ui.special;

import com.oblatia.ecomain.model.SpecialGoodsModel;

/** A special sale's header and what fills it. */
public interface SpecialHeaderContract {
    interface Presenter {
        /** Shows the sale's banners and tells the page that the header has loaded. */
        void setGoodsModel(SpecialGoodsModel goodsModel);
    }
}
