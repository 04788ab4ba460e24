package com.quasalia.ui.account.model;

/**
 * The entity PlatFormInfo under the name the account screens use.
 */
public class PlatFormInfo extends com.quasalia.entity.PlatFormInfo {
}
