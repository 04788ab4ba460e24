/*
 * A public-field carrier for sharing data: id and type, channel, title and texts, an image URL or
 * local path, a link, an app id, and a mini program path and type. It has no methods or checks.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class Share implements Serializable {
    /**
     * 分享id
     */
    public int shareId;
    /**
     * 分享类型
     */
    public int shareType;

    public String shareChannel;
    /**
     * 分享标题
     */
    public String shareTitle;
    /**
     * 分享文案
     */
    public String shareText;

    public String shareContent;

    public String shareWeiboContent;
    /**
     * 分享图片Url地址
     */
    public String shareImageUrl;
    /**
     * 分享图文数据
     */
    public String shareImgList;
    /**
     * 分享图片本地地址
     */
    public String shareImagePath;
    /**
     * 分享链接
     */
    public String shareUrl;

    public String shareAppid;
    /**
     * share img
     */
    public String shareImg;
    /**
     * 分享到小程序的path
     */
    public String shareWxPath;
    /**
     * 小程序类型
     */
    public int wxMiniProgramType;

    /**
     * The value is fixed at 1L; changing it makes previously serialized Share objects fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

}
