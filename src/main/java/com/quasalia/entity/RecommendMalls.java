package com.quasalia.entity;

import com.talvotix.entity.Mall;

import java.util.List;

/**
 * The malls recommended to the user, with the user's Taobao binding and cash-back relation.
 */
public class RecommendMalls {
    private boolean IsBindTbId;
    private boolean IsUseFhRelation;
    private List<Mall> Malls;

    public boolean isBindTbId() {
        return IsBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        IsBindTbId = bindTbId;
    }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        IsUseFhRelation = useFhRelation;
    }

    public List<Mall> getMalls() {
        return Malls;
    }

    public void setMalls(List<Mall> malls) {
        Malls = malls;
    }
}
