package com.velmefen.seeyou.ui.activity.my.binding;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通讯录实体类
 *
 */
@Deprecated
public class ContactsInfo implements Serializable {

    /**
     * 通讯录本地数据库表id
     */
    public String contactsId = "0";

    /**
     * 版本号
     */
    public String version = "";

    /**
     * 姓名
     */
    public String name = "";

    /**
     * 电话号码列表
     */
    public ArrayList<String> phoneNumbers = new ArrayList<String>();

}
