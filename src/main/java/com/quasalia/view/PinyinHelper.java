package com.quasalia.view;

import com.oblatia.framework.util.PinyinUtil;

/** Turns a Chinese name into pinyin for the letter-sorted lists; PinyinUtil does the work. */
public class PinyinHelper {
    private static final PinyinHelper INSTANCE = new PinyinHelper();

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public String getPinyin(String src) {
        return PinyinUtil.toPinyin(src);
    }
}
