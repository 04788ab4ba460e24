package com.oblatia.ecobase.http;

/**
 * The coin server's request urls that mall pages send.
 */
public class EcoHttpConfigures {
    public static final String METHOD_TASK_RECEIVE_AWARDS = EcoHttpServer.COIN_SERVER + "api/member_task/receive_awards";
    public static final String METHOD_RECHARGE_CREATE_ORDER = EcoHttpServer.COIN_SERVER + "api/recharge/create_order";
    public static final String METHOD_RECHARGE_CANCEL_ORDER = EcoHttpServer.COIN_SERVER + "api/recharge/cancel_order";
    public static final String METHOD_RECHARGE_PAY_RESULT = EcoHttpServer.COIN_SERVER + "api/recharge/pay_result";
}
