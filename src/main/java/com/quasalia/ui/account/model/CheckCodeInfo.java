package com.quasalia.ui.account.model;

/**
 * The entity CheckCodeInfo under the name the account screens use.
 */
public class CheckCodeInfo extends com.quasalia.entity.CheckCodeInfo {
}
