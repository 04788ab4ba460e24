package com.quasalia.entity;

/**
 * A reply of the account API under the name the older screens use.
 */
public class Result extends com.talvotix.entity.Result<Object> {
}
