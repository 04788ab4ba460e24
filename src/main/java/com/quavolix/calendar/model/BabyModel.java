package com.quavolix.calendar.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A baby of the family list, as the baby table stores it and the server's baby list gives it.
 */
public class BabyModel extends OldBabyModel {
    /** The table's row id. */
    public int columnId;
    private boolean homepageDisplay;
    private int isDelete;

    public void setBabyId(long v) { babyId = v; }
    public void setBbjBabyId(long v) { bbjBabyId = v; }
    public void setBabyVirtualId(long v) { babyVirtualId = v; }
    public void setGestationId(long v) { gestationId = v; }
    public void setAvatar(String v) { avatar = v; }
    public void setNickname(String v) { nickname = v; }
    public void setBirthdayStr(String v) { birthdayStr = v; }
    public void setRelationName(String v) { relationName = v; }
    public void setBabyAccount(String v) { babyAccount = v; }
    public void setDue(String v) { due = v; }
    public void setGender(int v) { gender = v; }
    public void setRelation(int v) { relation = v; }
    public void setBabyType(int v) { babyType = v; }
    public void setIsChecked(int v) { isChecked = v; }
    public void setAlertBaby(boolean v) { alertBaby = v; }
    public void setOwner(boolean v) { isOwner = v; }
    public void setBirth(boolean v) { isBirth = v; }
    public void setHomepageDisplay(boolean v) { homepageDisplay = v; }
    public boolean isHomepageDisplay() { return homepageDisplay; }
    public void setIsDelete(int v) { isDelete = v; }
    public int getIsDelete() { return isDelete; }

    /** The birthday (yyyy-MM-dd) in milliseconds, 0 when there is none. */
    public long getBirthday() {
        if (birthdayStr == null || birthdayStr.isEmpty()) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthdayStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The babies of the server's list, as a JSON array text. */
    public static List<BabyModel> formatBabyArray(String json) {
        List<BabyModel> babies = new ArrayList<>();
        if (json == null || json.isEmpty()) return babies;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) continue;
                BabyModel baby = new BabyModel();
                baby.babyId = baby.babyVirtualId = obj.optLong("common_baby_id", 0);
                baby.bbjBabyId = obj.optLong("id", 0);
                baby.babyAccount = obj.optString("baby_account", "");
                baby.babyType = obj.optInt("baby_type", 1);
                baby.birthdayStr = obj.optString("birthday", "");
                baby.avatar = obj.optString("header", "");
                baby.isBirth = obj.optBoolean("is_birth", false);
                baby.isOwner = obj.optBoolean("is_owner", false);
                baby.nickname = obj.optString("nickname", "");
                baby.relation = obj.optInt("relation", 1);
                baby.relationName = obj.optString("relation_name", "");
                baby.gender = obj.optInt("sex", 1);
                baby.gestationId = obj.optLong("gestation_id", 0);
                baby.due = obj.optString("due", "");
                baby.isChecked = obj.optInt("is_checked", 0);
                baby.isDelete = obj.optInt("is_delete", 0);
                JSONObject role = obj.optJSONObject("role");
                baby.alertBaby = role != null && role.optBoolean("alert_baby", false);
                baby.homepageDisplay = baby.isOwner || baby.relation == 1 || baby.relation == 2;
                babies.add(baby);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return babies;
    }
}
