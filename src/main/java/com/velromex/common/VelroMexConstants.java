/*
 * Shared interface constants, implicitly public static final: a title text and messageTypeId 6.
 */
package com.velromex.common;

public interface VelroMexConstants {

    String title = "客服";

    int messageTypeId = 6;

}
