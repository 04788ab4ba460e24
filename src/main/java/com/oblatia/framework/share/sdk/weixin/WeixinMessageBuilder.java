/*
 * Builds a WeChat WXMediaMessage from a ShareContent. The caller must set the public shareType
 * field before calling buildMessage, because the constructor sets it to -1. buildMessage picks one
 * private builder for the type: 1 and 3 give text or a webpage depending on the target URL, 2 is
 * an image, 4 music, 5 video, 6 a file, 7 an emoji and 8 a mini program; any other value returns
 * null. Each builder reads title, text, URL and media through the inherited getters. buildMessage
 * then applies shared limits by compressing the thumbnail and truncating the title and
 * description.
 */
package com.oblatia.framework.share.sdk.weixin;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.ShareContentAdapter;
import com.oblatia.framework.share.sdk.media.MediaVideo;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.QuavolixMedia;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;
import com.oblatia.framework.share.sdk.media.MiniProgramMedia;
import com.oblatia.framework.share.sdk.media.MusicMedia;
import com.oblatia.framework.share.sdk.util.AppContextProvider;
import com.oblatia.framework.share.sdk.util.AuthPrivacyHelper;
import com.oblatia.framework.share.sdk.util.BitmapUtils;
import com.oblatia.framework.share.sdk.util.ResponseParser;
import com.oblatia.framework.share.sdk.util.ShareLogger;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;

/**
 * 构建微信分享消息
 */
public class WeixinMessageBuilder extends ShareContentAdapter {
    /**
     * Fixed at 150; the emoji builder uses it as both width and height when loading bitmaps.
     */
    private final int thumbSize;
    /**
     * Selects the builder in buildMessage; the default of -1 matches no case, so buildMessage
     * returns null until this is set.
     */
    public int shareType;
    /**
     * Left null unless the content's media object is a MiniProgramMedia; buildMiniProgramMessage
     * reads it without a check, so type 8 requires such media.
     */
    private MiniProgramMedia mediaObject; // 小程序数据配置

    public WeixinMessageBuilder(ShareContent shareContent) {
        super(shareContent);
        this.thumbSize = 150;
        shareType = -1;
        MeetyouediaObject mediaObject = shareContent.mediaObject;

        if (mediaObject != null && mediaObject instanceof MiniProgramMedia) {
            this.mediaObject = (MiniProgramMedia) mediaObject;
        }
    }


    /**
     * For URL sources the emoji path is the cache path for that URL; when no file exists there,
     * loadBitmap is called at thumbSize and its result is discarded. The path is kept whether or
     * not the file then exists. The thumbnail comes from the explicit thumb image first, then from
     * the thumb URL, then from the source image.
     */
    private WXMediaMessage buildEmojiMessage() {
        QuavolixMedia media = getEmoji();

        QuavolixImage localImage = media.srcImage;
        String emojiPath = localImage.getFile().toString();

        WXEmojiObject emojiObj = new WXEmojiObject();
        if (media.srcImage.isUrlImage()) {
            emojiPath = BitmapUtils.getCachePath(localImage.getUrl());
            if (!new File(emojiPath).exists()) {
                BitmapUtils.loadBitmap(localImage.getUrl(), thumbSize, thumbSize);
            }
        }
        emojiObj.emojiPath = emojiPath;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = emojiObj;

        if (media.getThumbImage() != null) {
            msg.thumbData = media.thumbImage.toThumbBytes();
        } else if (!TextUtils.isEmpty(media.getThumbUrl())) {
            Bitmap thumbBmp = BitmapUtils.loadBitmap(media.getThumbUrl(), thumbSize, thumbSize);
            if (thumbBmp != null) {
                msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp, Bitmap.CompressFormat.JPEG, getThumbLimit());
                // The JPEG bytes have already been extracted, so the bitmap can be released here.
                thumbBmp.recycle();
            }
        } else {
            msg.thumbData = media.srcImage.toThumbBytes();
        }

        msg.title = getTitle();
        msg.description = getText();

        return msg;
    }

    private WXMediaMessage buildFileMessage() {
        WXFileObject wxFileObj = new WXFileObject();
        // The whole file is read into memory and carried inside the message.
        wxFileObj.fileData = ResponseParser.readBytes(getFile());

        WXMediaMessage wxMediaMsg = new WXMediaMessage();
        wxMediaMsg.mediaObject = wxFileObj;
        wxMediaMsg.description = getText();
        wxMediaMsg.title = getTitle();
        return wxMediaMsg;
    }

    /**
     * File images on Android 11 (API 30) and later are passed as a content URI granted to the
     * package com.tencent.mm when the file exists. Every other branch falls back to the absolute
     * path. Non-file images are sent as bytes.
     */
    private WXMediaMessage buildImageMessage() {
        QuavolixImage image = getImage();
        WXImageObject wxImageObj = new WXImageObject();
        WXMediaMessage wxMediaMsg = new WXMediaMessage();
        if (image.isFileImage()) {
            String imagePath = image.getFile().getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (null != imagePath) {
                    if (imagePath.startsWith("file://")) {
                        imagePath = imagePath.substring("file://".length(), imagePath.length());
                    }
                    if (imagePath.startsWith("http")) {
                        // Uses the File's absolute path, not the stripped string, for http-looking
                        // paths.
                        wxImageObj.imagePath = image.getFile().getAbsolutePath();
                    } else {
                        File file = new File(imagePath);
                        if (file.exists()) {
                            // Android 11 起通过 FileProvider 授权给微信读取
                            Uri uri = AuthPrivacyHelper.getFileUri(AppContextHolder.getContext(), file, "com.tencent.mm");
                            if (uri != null) {
                                String imageUri = uri.toString();
                                if (!StringUtils.isNull(imageUri)) {
                                    wxImageObj.imagePath = imageUri;
                                } else {
                                    wxImageObj.imagePath = image.getFile().getAbsolutePath();
                                }
                            } else {
                                wxImageObj.imagePath = image.getFile().getAbsolutePath();
                            }
                        } else {
                            wxImageObj.imagePath = image.getFile().getAbsolutePath();
                        }
                    }
                } else {
                    wxImageObj.imagePath = image.getFile().getAbsolutePath();
                }
            } else {
                wxImageObj.imagePath = image.getFile().getAbsolutePath();
            }
        } else {
            byte[] data = image.toBytes();
            if (data != null) {
                // The size is tested against the thumbnail limit, but the bytes are compressed
                // toward the image limit, so any data larger than getThumbLimit goes through
                // compressBytes.
                if (data.length > getThumbLimit()) {
                    wxImageObj.imageData = BitmapUtils.compressBytes(data, getImageLimit());
                } else {
                    wxImageObj.imageData = data;
                }
            }
        }
        wxMediaMsg.mediaObject = wxImageObj;

        return wxMediaMsg;
    }


    private WXMediaMessage buildMiniProgramMessage() {
        WXMiniProgramObject object = new WXMiniProgramObject();
        // setTargetUrl stores the default into the shared content, so the getTargetUrl on the next
        // line and any later reads see it.
        if (TextUtils.isEmpty(getTargetUrl())) {
            setTargetUrl(getDefaultUrl());
        }
        object.webpageUrl = getTargetUrl();
        // An empty user name on the media falls back to the globally configured mini-program user
        // name.
        object.userName = TextUtils.isEmpty(mediaObject.getUserName()) ? ShareConfig.miniProgramUserName : mediaObject.getUserName();
        object.path = mediaObject.getPath();
        object.miniprogramType = mediaObject.getMiniProgramType();

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = getTitle();
        msg.description = getText();
        msg.mediaObject = object;

        QuavolixImage image = getImage();
        if (image != null) {
            // The raw image bytes are used here; buildMessage applies either the 128 KB cap or the
            // normal thumbnail limit afterwards.
            msg.thumbData = image.toBytes();
        }
        return msg;
    }

    private WXMediaMessage buildMusicMessage() {
        MusicMedia mediaObj = getMusic();
        WXMusicObject wxMusicObj = new WXMusicObject();

        // The music link is chosen in priority order: the media's own target URL, then the content
        // target URL, then the default URL.
        if (TextUtils.isEmpty(mediaObj.getTargetUrl())) {
            if (TextUtils.isEmpty(getTargetUrl())) {
                wxMusicObj.musicUrl = getDefaultUrl();
            } else {
                wxMusicObj.musicUrl = getTargetUrl();
            }
        } else {
            wxMusicObj.musicUrl = mediaObj.getTargetUrl();
        }

        wxMusicObj.musicDataUrl = mediaObj.getUrl();
        if (!TextUtils.isEmpty(mediaObj.getLowBandDataUrl())) {
            wxMusicObj.musicLowBandDataUrl = mediaObj.getLowBandDataUrl();
        }
        if (!TextUtils.isEmpty(mediaObj.getLowBandUrl())) {
            wxMusicObj.musicLowBandUrl = mediaObj.getLowBandUrl();
        }
        WXMediaMessage mediaMsg = new WXMediaMessage();
        mediaMsg.mediaObject = wxMusicObj;

        // The title follows the same precedence: the media title, then the content title, then the
        // default title.
        if (TextUtils.isEmpty(mediaObj.getTitle())) {
            if (TextUtils.isEmpty(getTitle())) {
                mediaMsg.title = getDefaultTitle();
            } else {
                mediaMsg.title = getTitle();
            }
        } else {
            mediaMsg.title = mediaObj.getTitle();
        }

        mediaMsg.description = getText();
        mediaMsg.mediaObject = wxMusicObj;

        // The whole block runs only when the thumb URL is non-null, so a thumb image with a null
        // URL is never used. Inside, the thumb image is preferred over loading the URL.
        if (mediaObj.getThumbUrl() != null && (!"".equals(mediaObj.getThumbUrl()) || mediaObj.getThumbUrl() != null)) {
            byte[] thumbData = null;
            if (mediaObj.getThumbImage() != null) {
                thumbData = mediaObj.getThumbImage().toBytes();
            } else if (!TextUtils.isEmpty(mediaObj.getThumbUrl())) {
                QuavolixImage image = new QuavolixImage(AppContextProvider.getContext(), mediaObj.getThumbUrl());
                thumbData = image.toBytes();
            }

            if (thumbData != null) {
                ShareLogger.log("share with thumb");
                mediaMsg.thumbData = thumbData;
            }
        }

        return mediaMsg;
    }

    private WXMediaMessage buildTextMessage() {
        WXTextObject wxTextObj = new WXTextObject();
        // The same text goes into the text object and the description; buildMessage later
        // truncates only the description copy.
        wxTextObj.text = getText();

        WXMediaMessage wxMediaMsg = new WXMediaMessage();
        wxMediaMsg.mediaObject = wxTextObj;
        wxMediaMsg.description = getText();
        wxMediaMsg.title = getTitle();

        return wxMediaMsg;
    }

    private WXMediaMessage buildWebpageMessage() {
        QuavolixImage localImage = getImage();
        // A missing target URL is replaced with the default URL and written back to the content
        // before the page object reads it.
        if (TextUtils.isEmpty(getTargetUrl())) {
            setTargetUrl(getDefaultUrl());
        }
        WXWebpageObject wxWebObj = new WXWebpageObject();
        wxWebObj.webpageUrl = getTargetUrl();
        WXMediaMessage wxMediaMsg = new WXMediaMessage();
        wxMediaMsg.title = getTitle();
        wxMediaMsg.description = getText();
        wxMediaMsg.mediaObject = wxWebObj;

        if (localImage != null) {
            wxMediaMsg.thumbData = localImage.toBytes();
        }
        return wxMediaMsg;
    }

    private WXMediaMessage buildVideoMessage() {
        MediaVideo video = getVideo();

        WXVideoObject videoObj = new WXVideoObject();

        videoObj.videoUrl = video.getUrl();
        if (!TextUtils.isEmpty(video.getLowBandUrl())) {
            videoObj.videoLowBandUrl = video.getLowBandUrl();
        }
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = videoObj;

        if (TextUtils.isEmpty(getTitle())) {
            mediaMessage.title = getDefaultTitle();
        } else {
            mediaMessage.title = getTitle();
        }
        mediaMessage.description = getText();

        byte[] thumbData = null;
        // Unlike the music builder, the thumb URL takes precedence over an explicit thumb image
        // here.
        if (!TextUtils.isEmpty(video.getThumbUrl())) {
            QuavolixImage image = new QuavolixImage(AppContextProvider.getContext(), video.getThumbUrl());
            thumbData = image.toBytes();
        } else if (video.getThumbImage() != null) {
            thumbData = video.getThumbImage().toBytes();
        }

        // An empty byte array is treated like no thumbnail and leaves thumbData unset.
        if (thumbData != null && thumbData.length > 0) {
            mediaMessage.thumbData = thumbData;
        }

        return mediaMessage;
    }

    /**
     * Cases 1 and 3 behave the same: they build a text message when there is no target URL and a
     * webpage message otherwise.
     */
    public WXMediaMessage buildMessage() {
        WXMediaMessage message = null;
        switch (shareType) {
            case 1:
                if (TextUtils.isEmpty(getTargetUrl())) {
                    message = buildTextMessage();
                } else {
                    message = buildWebpageMessage();
                }
                break;
            case 2:
                message = buildImageMessage();
                break;
            case 3:
                if (TextUtils.isEmpty(getTargetUrl())) {
                    message = buildTextMessage();
                } else {
                    message = buildWebpageMessage();
                }
                break;
            case 4:
                message = buildMusicMessage();
                break;
            case 5:
                message = buildVideoMessage();
                break;
            case 6:
                message = buildFileMessage();
                break;
            case 7:
                message = buildEmojiMessage();
                break;
            case 8:
                message = buildMiniProgramMessage();
                break;
        }


        if (message == null) {
            return null;
        }

        byte[] thumbData = message.thumbData;

        //小程序缩略图限制为128KB
        if (shareType == 8 && mediaObject != null && mediaObject.isThumbLimited()) {
            if (thumbData != null && thumbData.length > 128 * 1024) {
                message.thumbData = BitmapUtils.compressBytes(thumbData, 128 * 1024);
            }
        } else {
            if (thumbData != null && thumbData.length > getThumbLimit()) {
                message.thumbData = BitmapUtils.compressBytes(thumbData, getThumbLimit());
            }
        }


        // Lengths are measured in default-charset bytes. A title whose length is at least the
        // limit keeps only its first getTitleLimit bytes; with a limit of 10, a 12-byte title
        // keeps bytes 0 to 9. An empty title is replaced by the default title.
        if (!TextUtils.isEmpty(message.title) && message.title.getBytes().length >= getTitleLimit()) {
            byte[] titleBytes = message.title.getBytes();
            message.title = new String(titleBytes, 0, getTitleLimit());
        } else if (TextUtils.isEmpty(message.title)) {
            message.title = getDefaultTitle();
        }

        // The description is cut the same way, but an empty description is left as it is.
        if (!TextUtils.isEmpty(message.description) && message.description.getBytes().length >= getDescriptionLimit()) {
            byte[] descriptionBytes = message.description.getBytes();
            message.description = new String(descriptionBytes, 0, getDescriptionLimit());
        }

        return message;
    }


    /**
     * 微信小程序用这个类型值
     */
    @Override
    public int getMediaType() {
        // Reports 8 whenever mini-program media was captured, which is the value the mini-program
        // case in buildMessage switches on.
        if (mediaObject != null) {
            return 8;
        }
        return super.getMediaType();
    }

    @Override
    public String getDefaultTitle() {
        return super.getDefaultTitle();
    }

    @Override
    public boolean isShareable() {
        // Content type 1 counts as shareable without the superclass checks.
        if (getContentType() == 1) {
            return true;
        }
        return super.isShareable();
    }
}
