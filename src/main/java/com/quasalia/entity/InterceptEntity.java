/*
 * Carries a URL string and a mall code as a Serializable pair with a readable toString.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class InterceptEntity implements Serializable {


    /**
     * InterceptUrl : m.android.com
     * MallCode : tmall
     */

    private String InterceptUrl;
    private String MallCode;
    /**
     * Changing this serialVersionUID makes Java deserialization reject instances written with the
     * old value.
     */
    private static final long serialVersionUID = 7863494899030525980L;

    public String getInterceptUrl() {
        return InterceptUrl;
    }

    public void setInterceptUrl(String InterceptUrl) {
        this.InterceptUrl = InterceptUrl;
    }

    public String getMallCode() {
        return MallCode;
    }

    public void setMallCode(String MallCode) {
        this.MallCode = MallCode;
    }

    @Override
    public String toString() {
        // Each value is quoted even when null, so an empty instance prints
        // InterceptEntity{InterceptUrl='null', MallCode='null'}.
        return "InterceptEntity{" +
                "InterceptUrl='" + InterceptUrl + '\'' +
                ", MallCode='" + MallCode + '\'' +
                '}';
    }
}
