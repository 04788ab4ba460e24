/*
 * Plain holder, not Serializable, pairing a message, a close flag, a route string and display text
 * with a list of ButtonItem entries. It has no SerializedName annotations, so any Gson mapping
 * matches JSON keys to the field names exactly, such as needClose and gaRoute.
 */
package com.syrora.entity;

import java.util.List;

public class NewUserWelfareBuyActionEntity {

    private String message;
    /**
     * Defaults to false when unset or missing from the input.
     */
    private boolean needClose;
    private String gaRoute;
    private List<ButtonItem> buttonList;
    private String text;

    public List<ButtonItem> getButtonList() {
        return buttonList;
    }


    public String getGaRoute() {
        return gaRoute;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }


    public boolean isNeedClose() {
        return needClose;
    }

    public void setButtonList(List<ButtonItem> buttonList) {
        this.buttonList = buttonList;
    }

    public void setGaRoute(String gaRoute) {
        this.gaRoute = gaRoute;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedClose(boolean needClose) {
        this.needClose = needClose;
    }

    public void setText(String text) {
        this.text = text;
    }




    /**
     * Static nested, so it can be created without an outer instance. Each button carries position,
     * text, colour, label and url strings, and none of them is validated or parsed here.
     */
    public static class ButtonItem {

        private String position;
        private String text;
        private String textColor; // 文本颜色
        private String label;
        private String url;


        public String getLabel() {
            return label;
        }

        public String getPosition() {
            return position;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getUrl() {
            return url;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
