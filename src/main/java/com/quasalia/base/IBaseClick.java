/*
 * Click and navigation contract for a screen: click dispatch by view id, a login check, two
 * product-page switches and forwarded activity results.
 */
package com.quasalia.base;

import android.content.Intent;

public interface IBaseClick {
    /*
     * 点击
     */
    void onClickEvent(Object object, int id);

    /*
     * 阿里百川判断是否登录
     */
    boolean isAlibcLogin();


    void switchToNativeProductActivity(Object hotWordsBean);
    void switchToCommonProductActivity(String redirectLink);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
