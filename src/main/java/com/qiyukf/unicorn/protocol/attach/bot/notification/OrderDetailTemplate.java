package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's order detail card: label, status, receiver, address, order number with its dates, and the
 * address that a tap opens.
 */
public class OrderDetailTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    @AttachTag("status")
    private String status;
    @AttachTag("user_name")
    private String user_name;
    @AttachTag("address")
    private String address;
    @AttachTag("orderNo")
    private String orderNo;
    @AttachTag("url")
    private String url;
    private List<String> dateList = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        dateList = BotTemplates.strings(object, "dateList");
    }

    public String getLabel() {
        return label;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getDateList() {
        return dateList;
    }
}
