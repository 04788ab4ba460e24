/*
 * Declares a protocol call on path /web/BrowerActivity that sends a URL and a title as the
 * web_link and web_title extras.
 */
package com.calrovel.protocol;

import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;

public interface IQiYu {

    @ProtocolPath("/web/BrowerActivity")
    void switchToBrowerActivity(
            @ExtraParam("web_link") String url,
            @ExtraParam("web_title") String title);
}
