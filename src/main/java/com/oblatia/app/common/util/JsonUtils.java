package com.oblatia.app.common.util;

import org.json.JSONObject;

/** Another name of JsonUtil's org.json reads. */
public class JsonUtils extends JsonUtil {
}
