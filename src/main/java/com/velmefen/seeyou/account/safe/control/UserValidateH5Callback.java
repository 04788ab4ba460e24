/*
 * Turns the verification page's success callback into an AccountEvent posted on the default
 * EventBus. fromController takes priority: "from_register" posts 14 and "from_bindphone" posts 15.
 * Only when it matches neither is fromMinuse checked: "1", "2" and "3" post 17, 18 and 19.
 */
package com.velmefen.seeyou.account.safe.control;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 用户验证回调
 */
@Keep
public class UserValidateH5Callback {
    /**
     * 验证成功
     *
     * @param fromController 来自......   from_register 注册 from_bindphone 绑定手机号
     * @param fromMinuse     为"1"、"2"、"3"时发送对应的事件
     */
    public void validateSuccess(String fromController, String fromMinuse) {
        if (TextUtils.equals("from_register", fromController)) {
            AccountEvent accountEvent = new AccountEvent(14);
            EventBus.getDefault().post(accountEvent);
        } else if (TextUtils.equals("from_bindphone", fromController)) {
            AccountEvent accountEvent = new AccountEvent(15);
            EventBus.getDefault().post(accountEvent);
        } else if (!StringUtils.isEmpty(fromMinuse)) {
            // Any fromMinuse other than "1" to "3" leaves event at 0, and nothing is posted; for
            // example, fromController "x" with fromMinuse "2" posts 18, but with "4" posts
            // nothing.
            int event = 0;
            switch (fromMinuse) {
                case "1":
                    event = 17;
                    break;
                case "2":
                    event = 18;
                    break;
                case "3":
                    event = 19;
                    break;
            }
            if (event == 0) {
                return;
            }
            AccountEvent accountEvent = new AccountEvent(event);
            EventBus.getDefault().post(accountEvent);
        }
    }

}
