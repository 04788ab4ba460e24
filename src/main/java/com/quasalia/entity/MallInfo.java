/*
 * Wraps a list of MallPopUpEntity that stays null until setMallPopUp stores the given reference.
 */
package com.quasalia.entity;

import java.util.List;

public class MallInfo {
    private List<MallPopUpEntity> MallPopUp;

    public List<MallPopUpEntity> getMallPopUp() {
        return MallPopUp;
    }

    public void setMallPopUp(List<MallPopUpEntity> mallPopUp) {
        MallPopUp = mallPopUp;
    }
}
