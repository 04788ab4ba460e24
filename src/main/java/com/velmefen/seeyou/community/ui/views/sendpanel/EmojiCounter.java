package com.velmefen.seeyou.community.ui.views.sendpanel;

/**
 * Counts the emoji in a text, in the ranges that EmojiUtils.containsEmoji checks: emojis are the
 * code points beyond the basic plane (U+1D000 to U+1F77F), emoticons the symbols within it
 * (U+2100 to U+27FF but U+263B, and U+2B05 to U+2B07).
 */
public class EmojiCounter {

    public static int countEmojis(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (c >= 0x1d000 && c <= 0x1f77f) n++;
            i += Character.charCount(c);
        }
        return n;
    }

    public static int countEmoticons(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 0x2100 && c <= 0x27ff && c != 0x263b) || (c >= 0x2b05 && c <= 0x2b07)) n++;
        }
        return n;
    }
}
