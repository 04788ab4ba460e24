/*
 * Plain holder for the texts, image, links and PopupInfo of a promotion popup. Each field has one
 * getter and one setter that return or store the value unchanged, with no checks or defaults, so a
 * value never set reads back as null.
 */
package com.quasalia.ui.cxdetail.adapter.v.popup;

import com.talvotix.entity.PopupInfo;

public class PromotionPopupData {

    private String tag;
    /**
     * This is the only non-string field. getPopupInfo returns the stored object itself, so changes
     * made through it are seen by every holder of this data.
     */
    private PopupInfo popupInfo;
    private String footer;
    private String note;
    private String title;
    private String image;
    private String subtitle;
    private String action;
    private String button;
    private String cancel;
    private String confirm;
    private String content;
    /**
     * link and actionUrl are separate fields, each set on its own; nothing here keeps them in
     * step.
     */
    private String link;
    private String actionUrl;
    private String icon;

    public void setAction(String action) {
        this.action = action;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getTag() {
        return tag;
    }

    public String getNote() {
        return note;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getCancel() {
        return cancel;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public PopupInfo getPopupInfo() {
        return popupInfo;
    }

    public String getFooter() {
        return footer;
    }

    public String getAction() {
        return action;
    }

    public String getButton() {
        return button;
    }

    public String getLink() {
        return link;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPopupInfo(PopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
