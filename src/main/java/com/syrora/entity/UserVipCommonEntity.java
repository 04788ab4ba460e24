/*
 * Carries a user id, a VIP level and a VIP mode as strings, with value equality defined over the
 * id and the level only.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserVipCommonEntity implements Serializable{

    @SerializedName("user_id")
    private String userId;
    @SerializedName("vip_level")
    private String vipLevel;
    @SerializedName("vip_mode")
    private String vipmode;

    public String getUserId() {
        return userId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getVipmode() {
        return vipmode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipmode(String vipmode) {
        this.vipmode = vipmode;
    }

    /**
     * vipmode takes no part in the comparison, so two entries that differ only in mode are equal;
     * a null field matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserVipCommonEntity entity = (UserVipCommonEntity) o;

        if (getVipLevel() != null ? !getVipLevel().equals(entity.getVipLevel()) : entity.getVipLevel() != null)
            return false;
        return getUserId() != null ? getUserId().equals(entity.getUserId()) : entity.getUserId() == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects get equal hashes. A null field
        // counts as 0, so level "1" with a null id gives 31 * 49 + 0 = 1519.
        int result = getVipLevel() != null ? getVipLevel().hashCode() : 0;
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        return result;
    }
}
