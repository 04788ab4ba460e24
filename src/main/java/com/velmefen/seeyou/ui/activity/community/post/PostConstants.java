/*
 * Shared values for community uploads: status codes written to the upload entity and its draft,
 * the tag prefixed to upload log lines, asset paths of animation files and the image upload scene
 * id.
 */
package com.velmefen.seeyou.ui.activity.community.post;

public class PostConstants {
    /**
     * Equals 16; LocalNoteUploadEntity uses it as its initial type.
     */
    public static int defaultType = 1 << 4;
    public static int typeNone = 0;
    /**
     * BaseUploadDataRunable sets STATUS_UPLOADING when execute starts and STATUS_FAILED in doFail,
     * on both the entity and the draft's upload_type.
     */
    public static int STATUS_WAITING = 1;
    public static int STATUS_UPLOADING = 2;
    public static int STATUS_DONE = 3;
    public static int STATUS_FAILED = 4;
    public static int STATUS_UNKNOWN = 0;
    public static int MODE_ONE = 1;

    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;

    public static String LOG_TAG = "Community_Send_List：";


    /**
     * feeds喜欢动画
     */
    public static final String LIKE_FEEDS_ANIM = "assets://feeds_like.pag";
    /**
     * 详情喜欢动画
     */
    public static final String LIKE_DETAIL_ANIM = "assets://detail_like.pag";
    /**
     * 问答喜欢动画
     */
    public static final String LIKE_PROBLEM_ANIM = "assets://problem_like.pag";
    /**
     * 小视频喜欢动画
     */
    public static final String LIKE_SMALL_VIDEO_ANIM = "assets://small_video_like.pag";

    /**
     * 详情底部抱抱动画
     */
    public static final String HUG_DETAIL_BOTTOM_ANIM = "assets://detail_bottom_hug.pag";

    /**
     * feeds双击点赞动画
     */
    public static final String PRAISE_DOUBLE_FEEDS_ANIM = "assets://double_feeds_praise.pag";
    /**
     * 烟花弹窗动画
     */
    public static final String FIREWORKS_DIALOG_ANIM = "assets://dialog_fireworks.pag";

    /**
     * Scene passed to ImageUploaderOptions.withScene before post images are uploaded.
     */
    public static final int UPLOAD_SCENE_ID = 11;
}
