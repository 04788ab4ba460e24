package com.qiyukf.unicorn.model;

/**
 * A request for a person to serve an exchange: whether only a person will do, the chosen consult category
 * and the scene (the category's type, 0 for none).
 */
public class SessionRequestStaffStream {
    private final String exchange;
    private boolean humanOnly;
    private ConsultCategory category;
    private int requestStaffScenes;

    public SessionRequestStaffStream(String exchange) {
        this.exchange = exchange;
    }

    public String getExchange() {
        return exchange;
    }

    public boolean isHumanOnly() {
        return humanOnly;
    }

    public void setHumanOnly(boolean humanOnly) {
        this.humanOnly = humanOnly;
    }

    public ConsultCategory getCategory() {
        return category;
    }

    public void setCategory(ConsultCategory category) {
        this.category = category;
    }

    public int getRequestStaffScenes() {
        return requestStaffScenes;
    }

    public void setRequestStaffScenes(int requestStaffScenes) {
        this.requestStaffScenes = requestStaffScenes;
    }
}
