/*
 * Public-field holder for a search keyword, its original text, a tab entity and a result list;
 * @Keep stops shrinking tools from removing or renaming it.
 */
package com.syrora.ui.guesslike;

import android.support.annotation.Keep;

import com.syrora.entity.SearchResultListInfo;
import com.syrora.entity.SearchTabEntity;

@Keep
public class SearchDialogDataWrap {
    /**
     * 处理过的关键字或链接
     */
    public String keyword;
    /**
     * 原始关键字或链接
     */
    public String originKeyWord;

    public SearchTabEntity searchTabEntity;
    public SearchResultListInfo bean;

}
