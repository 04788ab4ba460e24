/*
 * Integer codes for the home data types, plus the accessors each home item exposes. The constants
 * are listed alphabetically, not by value. Values run from -101 to 490, and a few codes are
 * shared. A caller reads getDataType() and compares it with these codes. The interface only
 * carries values, so any meaning of age, row, title, exposure and position comes from the
 * implementations.
 */
package com.oblatia.pregnancy.data;

public interface IHomeData {
    /**
     * Any code returned by getDataType() is compared against these, so adding a type means picking
     * a value that no existing constant uses.
     */
    public static final int TYPE_AD = 30;
    public static final int TYPE_ANTENATA_CARE = 26;
    public static final int TYPE_ANTENATA_CARE_NEW = 207;
    public static final int TYPE_ASK_ANSWER = 25;
    public static final int TYPE_ASSISTANT = 20;
    public static final int TYPE_BABAY_BIRTHDAY = 29;
    /**
     * Shares 41 with TYPE_SUGGESTION_EXPERT_VIDEO, so comparing getDataType() against 41 cannot
     * tell these two apart.
     */
    public static final int TYPE_BABY_ALBUM = 41;
    public static final int TYPE_BABY_BORN = 203;
    public static final int TYPE_BABY_GROW_UP = 66;
    public static final int TYPE_BSCAN = 9;
    public static final int TYPE_CANDO = 8;
    public static final int TYPE_CANEAT = 7;
    public static final int TYPE_DIAGNOSE = 212;
    public static final int TYPE_EDU_METHOD = 34;
    public static final int TYPE_EDU_STORY = 35;
    public static final int TYPE_EMPTY = 49;
    public static final int TYPE_EXPERT = 37;
    public static final int TYPE_EXPERT_CLASSROOM = 202;
    public static final int TYPE_GLOBAL_SEARCH = 5;
    public static final int TYPE_GOOD_HABIT = 6;
    public static final int TYPE_GOOD_LUCK = 32;
    public static final int TYPE_GRAVIDITY_CHECK_HELPER = 201;
    public static final int TYPE_HOME_BABY3D = 205;
    public static final int TYPE_HOME_BANNER = 61;
    public static final int TYPE_HOME_CHART = 56;
    /**
     * Negative, like TYPE_HOME_EMPTY (-100), so it stays clear of every positive code in this
     * list.
     */
    public static final int TYPE_HOME_COMMUNITY_TITLE = -101;
    public static final int TYPE_HOME_DIAGNOSIS = 55;
    public static final int TYPE_HOME_EARLY_EDU = 59;
    public static final int TYPE_HOME_EMPTY = -100;
    public static final int TYPE_HOME_GENERAL_TOOLS = 64;
    public static final int TYPE_HOME_HEAD = 58;
    public static final int TYPE_HOME_HEAD_V2 = 63;
    public static final int TYPE_HOME_HEAD_V3 = 70;
    public static final int TYPE_HOME_HEAD_V4 = 90;
    public static final int TYPE_HOME_MESSAGE_BOX = 67;
    public static final int TYPE_HOME_MOTHER_NURSERY_TALE = 62;
    public static final int TYPE_HOME_NEW_KNOWLEDGE = 60;
    public static final int TYPE_HOME_TOOL = 53;
    public static final int TYPE_HOME_WEIGHT = 54;
    public static final int TYPE_HOME_WEIGHT_CHART = 57;
    public static final int TYPE_HOT_SALES = 13;
    public static final int TYPE_KID_CHANGE = 33;
    public static final int TYPE_MAMA_CHANGE = 12;
    public static final int TYPE_MAMA_CHANGE_NEW = 206;
    /**
     * Has the same value, 42, as TYPE_MOTHER_EARLY_EDUCATION, and codes up to 212 and 490 lie
     * above it, so it is not an upper bound for this set.
     */
    public static final int TYPE_MAX = 42;
    public static final int TYPE_MAX_VALUE_IN_MEET_YOU = 490;
    public static final int TYPE_MOM_LETTER = 211;
    public static final int TYPE_MORE = 40;
    public static final int TYPE_MOTHER_BABY_1000 = 52;
    public static final int TYPE_MOTHER_CLASS = 45;
    public static final int TYPE_MOTHER_COMMONLY_USE = 204;
    public static final int TYPE_MOTHER_EARLY_EDUCATION = 42;
    public static final int TYPE_MOTHER_HOT_SUBJECT = 209;
    public static final int TYPE_MOTHER_KNOWS = 19;
    public static final int TYPE_MOTHER_LESSON = 22;
    public static final int TYPE_MOTHER_TODAY = 46;
    public static final int TYPE_MOTHER_TODAY_BCW = 51;
    public static final int TYPE_MOTHER_VIDEO = 47;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_MUSIC_EDU = 11;
    /**
     * Shares 39 with TYPE_TITLE.
     */
    public static final int TYPE_MUSIC_EDU_CARD = 39;
    public static final int TYPE_MY_BABY = 50;
    public static final int TYPE_NEWS = 27;
    /**
     * The codes from 201 to 212 sit just above this value.
     */
    public static final int TYPE_NEW_BASE = 200;
    public static final int TYPE_PHOTO = 4;
    public static final int TYPE_RECENT_ATTENTATION = 21;
    public static final int TYPE_RECOMMEND_ANSWER = 48;
    public static final int TYPE_RECORD_PERIOD = 28;
    public static final int TYPE_REMIND = 1;
    public static final int TYPE_SHORTCUT_ENTRY = 23;
    public static final int TYPE_SIGN_IN = 31;
    public static final int TYPE_SPECIAL_SUBSCRIPTION = 24;
    public static final int TYPE_SUGGESTION = 0;
    public static final int TYPE_SUGGESTION_EXPERT_VIDEO = 41;
    public static final int TYPE_TASK = 18;
    public static final int TYPE_TITLE = 39;
    public static final int TYPE_TODAY_KNOWLEDGE = 65;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_TOPIC_FEEDS = 14;
    public static final int TYPE_TOPIC_FEEDS_FULL = 16;
    public static final int TYPE_TOPIC_FEEDS_READABLE = 17;
    public static final int TYPE_TOPIC_TITLE = 15;
    public static final int TYPE_VACCINE = 36;
    public static final int TYPE_VIDEO = 210;
    public static final int TYPE_VOTE = 10;
    public static final int TYPE_WEEK_CHANGE = 38;
    public static final int TYPE_WEIGHT = 208;

    /**
     * The interface gives the array no length or element meaning, so implementers and callers must
     * agree on its layout, and setAge takes the same form.
     */
    int[] getAge();

    /**
     * Expected to return one of the TYPE_ constants. Shared values (39, 41, 42) return the same
     * number for different named types.
     */
    int getDataType();

    /**
     * Is_row and Is_title are plain ints paired with setters, and the interface sets no range on
     * them.
     */
    int getIs_row();

    int getIs_title();

    String getName();

    int getPosition();

    /**
     * Read and written through setExposure, so the flag is state held by each item rather than
     * something derived.
     */
    boolean isExposure();

    void setAge(int[] age);

    void setExposure(boolean exposure);

    void setIs_row(int isRow);

    void setIs_title(int isTitle);

    void setName(String name);

    /**
     * Pairs with getPosition; nothing here ties the stored value to an item's real index in a
     * list.
     */
    void setPosition(int position);
}
