package com.quavolix.calendar.model;

import java.io.Serializable;

/**
 * A baby as the old baby table kept it; BabyModel takes over its values when the data migrate.
 */
public class OldBabyModel implements Serializable {
    protected long babyId, bbjBabyId, babyVirtualId, gestationId;
    protected String avatar, nickname, birthdayStr, relationName, babyAccount, due;
    protected int gender, relation, babyType, isChecked;
    protected boolean alertBaby, isOwner, isBirth;

    public long getBabyId() { return babyId; }
    public long getBbjBabyId() { return bbjBabyId; }
    public long getBabyVirtualId() { return babyVirtualId; }
    public long getGestationId() { return gestationId; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getBirthdayStr() { return birthdayStr; }
    public String getRelationName() { return relationName; }
    public String getBabyAccount() { return babyAccount; }
    public String getDue() { return due; }
    public int getGender() { return gender; }
    public int getRelation() { return relation; }
    public int getBabyType() { return babyType; }
    public int getIsChecked() { return isChecked; }
    public boolean isAlertBaby() { return alertBaby; }
    public boolean isOwner() { return isOwner; }
    public boolean isBirth() { return isBirth; }
}
