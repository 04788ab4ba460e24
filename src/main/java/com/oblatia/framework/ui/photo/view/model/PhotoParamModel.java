/*
 * Holds the options for a photo/video picking session and rebuilds them from an Intent's extras.
 * buildPhotoParamModelByIntent reads each option under a fixed key with its own default, logs the
 * main limits, then parses info_type and info_id out of the babyInfo JSON string. Being
 * Serializable, the whole model can be passed between components.
 */
package com.oblatia.framework.ui.photo.view.model;

import android.content.Intent;
import android.support.annotation.Keep;

import com.oblatia.framework.ui.photo.model.BucketModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户选择图片参数的传递
 */
@Keep
public class PhotoParamModel  implements Serializable {
	public BucketModel bucketModel; // 相册选择接口，直接显示某一文件夹
	/***
	 * 是否支持底部弹窗模式
	 */
	public boolean isSupportBottomSheet;
	public boolean isShowMaxTitle = true; // 是否显示最多上传标题（如显示：最多上传9张照片）
	public String chooseText; // 选择图片传递的匹配字段
	public String babyInfo; // 婴儿信息
	public int infoId = 0; // 野生区分标识id
	public int infoType = 0; // 野生区分标识type
	public long userid = 0l; // 图片拥有者id
	public boolean isSupportVideo; // 当一张照片都没有选择的情况下，可以选择视频
	public boolean isSupportVideoClickEnable; // 默认支持视频可点，当不支持且disableSelectClickToast不为空时，点击会弹出disableSelectClickToast
	public String disableSelectClickToast; // 当点击了不支持的样式，弹出的文字
	public String topTipText;
	public String topTipCropText;
	public int maxCount; // 最多可选择的图片/视频数量
	public boolean isNoFinishPageWhenClickCommit;
	public int maxVideoCount; // 最多可选择视频数量
	public long minVideoDuration; // 选择视频的最小时长,如果为0则不做限制，否则视频时长小于该最小值(单位:毫秒)的不可选择
	public long maxVideoDuration; // 选择视频的最大时长,如果为0则不做限制，否则视频时长大于该最大值(单位:毫秒)的不可选择
	public boolean finishIfSelectVideo = false; // 当选择视频 ，是否直接关闭选择页面
	public int pickHeight; // 选择完成后对图片进行裁剪，0-不裁剪
	/**
	 * 再次点击cell是否执行回调接口
	 */
	public boolean isNeedCallbackWhenClickPicItem;

	/**
	 * 根据Intent 值用于恢复PhotoParamModel
	 *
	 * @param intent
	 * @return
	 */
	public static PhotoParamModel buildPhotoParamModelByIntent(Intent intent) {
		PhotoParamModel photoParamModel = new PhotoParamModel();
		// Expects the Intent to carry extras; the Data extra is read as a BucketModel and stays
		// null if absent.
		photoParamModel.bucketModel = (BucketModel) intent.getExtras()
				.getSerializable("Data");
		photoParamModel.userid = intent.getLongExtra("userid", 0l);
		photoParamModel.isShowMaxTitle = intent.getBooleanExtra("isShowMaxTitle", true);
		photoParamModel.chooseText = intent.getStringExtra("chooseText");
		photoParamModel.babyInfo = intent.getStringExtra("babyInfo");
		// These defaults differ from the field defaults: when the keys are absent, isSupportVideo
		// and isSupportVideoClickEnable become true, while a new model holds false.
		photoParamModel.isSupportVideo = intent.getBooleanExtra("isSupportVideo", true);
		photoParamModel.isSupportVideoClickEnable = intent.getBooleanExtra("isSupportVideoClickEnable", true);
		photoParamModel.disableSelectClickToast = intent.getStringExtra("disableSelectClickToast");
		// Missing limits default to one video and one item in total, not the field value of zero.
		photoParamModel.maxVideoCount = intent.getIntExtra("maxVideoCount", 1);
		photoParamModel.maxCount = intent.getIntExtra("maxCount", 1);
		photoParamModel.minVideoDuration = intent.getLongExtra("minVideoDuration", 0L);
		photoParamModel.maxVideoDuration = intent.getLongExtra("maxVideoDuration", 0L);
		photoParamModel.finishIfSelectVideo = intent.getBooleanExtra("finishIfSelectVideo", false);
		LogUtils.s("BucketOverviewActivity", " isSupportVideo:"
				+ photoParamModel.isSupportVideo + " maxVideoCount:" + photoParamModel.maxVideoCount
				+ " mMaxCount:" + photoParamModel.maxCount + "maxVideoDuration：" + photoParamModel.maxVideoDuration + " minVideoDuration："
				+ photoParamModel.minVideoDuration);

		// Example: babyInfo {"info_type":2,"info_id":15} gives infoType 2 and infoId 15. Bad JSON
		// or a missing key is printed and leaves 0; if info_type parses but info_id fails,
		// infoType keeps its parsed value.
		if (!StringUtils.isEmpty(photoParamModel.babyInfo)) {
			try {
				JSONObject babyinfoJo = new JSONObject(photoParamModel.babyInfo);
				photoParamModel.infoType = babyinfoJo.getInt("info_type");
				photoParamModel.infoId = babyinfoJo.getInt("info_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// The tip texts are only set when their extra exists; otherwise they stay null.
		if (intent.hasExtra("topTipText")) {
			photoParamModel.topTipText = intent.getStringExtra("topTipText");
		}

		if (intent.hasExtra("topTipCropText")) {
			photoParamModel.topTipCropText = intent.getStringExtra("topTipCropText");
		}
		photoParamModel.isSupportBottomSheet = intent.getBooleanExtra("isSupportBottomSheet", false);
		// Zero, the default, means no crop after picking.
		photoParamModel.pickHeight = intent.getIntExtra("pickHeight", 0);
		photoParamModel.isNeedCallbackWhenClickPicItem = intent.getBooleanExtra("isNeedCallbackWhenClickPicItem", false);
		photoParamModel.isNoFinishPageWhenClickCommit = intent.getBooleanExtra("isNoFinishPageWhenClickCommit", false);

		return photoParamModel;
	}

}
