package com.velmefen.seeyou.ui.activity.community.event;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 草稿状态发生变化时如增加、修改、删除等发送这个事件，此事件只告知有草稿状态的变化，具体变化的内容，需要自己查询
 *
 */
@Keep
public class DraftStatusChangeEvent implements Serializable {
}
