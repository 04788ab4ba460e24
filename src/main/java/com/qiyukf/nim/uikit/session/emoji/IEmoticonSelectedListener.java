package com.qiyukf.nim.uikit.session.emoji;

/**
 * Told the emoji the user picked in the EmoticonPickerView.
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String emoji);
}
