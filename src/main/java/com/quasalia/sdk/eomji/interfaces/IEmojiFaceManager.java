/*
 * Declares a single lookup that maps a text sequence to an int index.
 */
package com.quasalia.sdk.eomji.interfaces;

/**
 * <自定义表情管理类>
 */

public interface IEmojiFaceManager {
    int findEmojiIndex(CharSequence text);
}
