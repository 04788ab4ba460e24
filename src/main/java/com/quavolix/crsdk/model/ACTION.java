package com.quavolix.crsdk.model;

/**
 * The ad events that statistics report: value() is the action code sent.
 */
public enum ACTION {
    CLICK(1),
    SHOW(2),
    CLICK_DOWNLOAD(3),
    APP_START_SECOND(4),
    APP_START_FIRST(5),
    VIDEO_PAUSE(6),
    CALL_PHONE(7),
    VIDEO_ONEQUARTER(8),
    VIDEO_HALF(9),
    VIDEO_THREEQUARTER(10),
    VIDEO_COMPLETE(11),
    VIDEO_CONTINUE(12),
    VIDEO_PLAY(13),
    DOWNLOAD_START(14),
    DOWNLOAD_SUCCESS(15),
    DOWNLOAD_FAILURE(16),
    BESIDE_EXPEND(17),
    DISPLAY_AREA_SHOW(18),
    CALL_PHONE_OK(19);

    private final int value;

    ACTION(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
