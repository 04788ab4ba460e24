package com.oblatia.framework.share.sdk.sina;

import android.text.TextUtils;

import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareContentAdapter;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Builds the Weibo message (status text plus optional image) from a share content. */
class ShareMessageBuilder extends ShareContentAdapter {
    ShareMessageBuilder(ShareContent content) {
        super(content);
    }

    /** The text with the target url appended when it is not in the text already. */
    String getStatusText() {
        String text = TextUtils.isEmpty(getText()) ? (getTitle() == null ? "" : getTitle()) : getText();
        String url = getTargetUrl();
        return TextUtils.isEmpty(url) || text.contains(url) ? text : text + " " + url;
    }

    byte[] toBytes(QuavolixImage image) {
        return image == null ? null : image.toBytes();
    }

    /** The Weibo image object of the share image, or null when there is none. */
    ImageObject getImageObject() {
        QuavolixImage image = getImage();
        if (image == null) return null;
        ImageObject obj = new ImageObject();
        if (image.getFile() != null) obj.imagePath = image.getFile().getAbsolutePath();
        else obj.imageData = toBytes(image);
        return obj;
    }

    WeiboMultiMessage buildMessage() {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = getStatusText();
        message.textObject = text;
        message.imageObject = getImageObject();
        return message;
    }
}
