package com.talvotix.entity;

/** The encrypted user id reply; the same entity as the app module's. */
public class EncryptUnid extends com.quasalia.entity.EncryptUnid {
}
