package com.velmefen.seeyou.ui.activity.community.event;

import android.support.annotation.Keep;

/**
 * 话题相关的页面关闭事件
 * 
 */
@Keep
public class BlockFinishEvent {
}
