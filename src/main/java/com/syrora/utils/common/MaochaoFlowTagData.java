package com.syrora.utils.common;

public interface MaochaoFlowTagData {
    String getPromotionSavedPriceText();
    String getReturnedPriceText();
    String getTmallStoreCardPriceText();
    boolean getPredictRoundingUpTagPre();
    boolean getPredictRoundingUpTagSuff();
    int getMeasureTagLineNum();
    int getMeasureTitleTextLineNum();
    void setMeasureTagLineNum(int measureTagLineNum);
    void setMeasureTitleTextLineNum(int measureTitleTextLineNum);
}
