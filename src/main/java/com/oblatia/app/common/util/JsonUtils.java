package com.oblatia.app.common.util;

/** Another name of JsonUtil's org.json reads. */
public class JsonUtils extends JsonUtil {
}
