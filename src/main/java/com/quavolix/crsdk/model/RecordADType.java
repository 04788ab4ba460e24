package com.quavolix.crsdk.model;

/** Ad types with their own record rules; DING_KUN_DAN stays in the cache after its record. */
public enum RecordADType {
    DING_KUN_DAN(CR_ID.DING_KUN_DAN.value());

    private final int positionId;

    RecordADType(int positionId) {
        this.positionId = positionId;
    }

    public int getPostionID() {
        return positionId;
    }
}
