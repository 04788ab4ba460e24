package com.quasalia.entity;

/**
 * The answer to a web page's question for one A/B test: the test's alias data with the experiment and isolation ids.
 */
public class ABTestAliasEntity {
    private int rt;
    private String msg;
    private String exp;
    private String isol;
    private Object data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getIsol() {
        return isol;
    }

    public void setIsol(String isol) {
        this.isol = isol;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
