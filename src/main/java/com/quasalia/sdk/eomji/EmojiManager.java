package com.quasalia.sdk.eomji;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji pages of the input dialog: the emoticons of Unicode's Emoticons block (U+1F600 to
 * U+1F64F), 20 a page, each page ending with the delete key (3 rows of 7).
 */
public class EmojiManager {
    /** What the delete key sends to the dialog. */
    public static final String DELETE_TAG = EmojiConstants.DELETE_ITEM;
    private static final int PAGE_SIZE = 20;
    private static final List<List<String>> emojiGroups = new ArrayList<>();

    /** Builds the pages once; later calls keep them. */
    public static synchronized void init(Context context) {
        if (!emojiGroups.isEmpty()) {
            return;
        }
        List<String> page = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            page.add(new String(Character.toChars(codePoint)));
            if (page.size() == PAGE_SIZE) {
                page.add(DELETE_TAG);
                emojiGroups.add(page);
                page = new ArrayList<>();
            }
        }
        if (!page.isEmpty()) {
            page.add(DELETE_TAG);
            emojiGroups.add(page);
        }
    }

    /** The pages, empty until init has run. */
    public static List<List<String>> getEmojiGroups() {
        return emojiGroups;
    }
}
