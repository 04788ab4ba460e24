package com.oblatia.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pinyin of place and country names, by which the city and country code lists are indexed and searched. */
public class PinyinUtilTest {

    // Job: a Chinese name gets its pinyin and its initials (the list's index letters); a Latin name stays as it is.
    @Test
    public void namesGetTheirPinyinAndInitials() {
        // Upper case without tones: the searches match the typed keyword, upper-cased, against it.
        assertEquals("BEIJING", PinyinUtil.toPinyin("北京"));
        assertEquals("BJ", PinyinUtil.getFirstLetters("北京"));
        assertEquals("Chad", PinyinUtil.toPinyin("Chad"));
        assertEquals("Chad", PinyinUtil.getFirstLetters("Chad"));
    }

    // Rule: letters map to the phone keypad's digits (7 holds PQRS, 9 holds WXYZ); other characters stay.
    @Test
    public void lettersMapToKeypadDigits() {
        assertEquals("23456789", PinyinUtil.toT9Digits("adgjmptw"));
        assertEquals("79999", PinyinUtil.toT9Digits("SWXYZ"));
        assertEquals("21-", PinyinUtil.toT9Digits("a1-"));
    }
}
