package com.velmefen.seeyou.account.sso;

/**
 * 无 SIM 卡事件
 *
 * 未获取到运营商时发布
 */
public class NoSimCardEvent {
}
