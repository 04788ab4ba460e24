package com.quasalia.sdk.eomji;

/**
 * Values shared by the emoji pages and the input dialog.
 */
public class EmojiConstants {
    /** The entry that stands for the delete key on each emoji page. */
    public static final String DELETE_ITEM = "[delete]";
}
