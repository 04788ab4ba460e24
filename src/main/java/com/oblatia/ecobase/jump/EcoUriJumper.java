package com.oblatia.ecobase.jump;

/** The mall pages' link follower under the coupon dialog's name. */
public class EcoUriJumper extends UrlJumper {
}
