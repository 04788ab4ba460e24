/*
 * Groups a baby id, an optional JSON object and a path as read-only values.
 */
package com.quavolix.calendar.event

import com.alibaba.fastjson.JSONObject

/**
 * 带有宝宝ID的event
 *
 */
class EventPayload(common_baby_id:Long,data:JSONObject?,path:String) {
    val babyId = common_baby_id
    val data = data
    val path = path
}
