package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;

/** A reply whose status and message the caller reads. */
public class UserVipCommonInfo extends BaseResponseInfo {
}
