/*
 * Sets a search field's hint to the session's search content when that content is non-empty, and
 * to the given hint otherwise.
 */
package com.quasalia.utils;

import android.widget.EditText;
import android.widget.TextView;

import com.talvotix.utils.Session;

/**
 * 搜索提示词
 */
public class SearchHintUtil {

    /**
     * 搜索提示词
     */
    public static void setSearchHint(Session session, Object object, String hint) {

        String searchContent = session.getSearchContent();
        // EditText is a subclass of TextView, so an EditText passes both checks and gets the same
        // hint twice. Objects of any other type are ignored.
        if(object instanceof  EditText) {
            EditText editText = (EditText)object;
            if (searchContent != null && searchContent.length() > 0){
                editText.setHint(searchContent);
            }else {
                editText.setHint(hint);
            }
        }
        if(object instanceof  TextView) {
            TextView textView = (TextView) object;
            if (searchContent != null && searchContent.length() > 0){
                textView.setHint(searchContent);
            }else {
                textView.setHint(hint);
            }
        }
    }
}
