package com.syrora.utils.common;

/** The price tag texts of a goods item that the flow tags show. */
public interface MaochaoFlowTagData {
    String getPromotionSavedPriceText();

    String getReturnedPriceText();

    String getTmallStoreCardPriceText();

    String getPredictRoundingUpTagPre();

    String getPredictRoundingUpTagSuff();
}
