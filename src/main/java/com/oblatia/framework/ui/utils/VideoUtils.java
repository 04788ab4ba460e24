package com.oblatia.framework.ui.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * 视频工具类<br>
 * 
 */
public class VideoUtils {

	/**
	 * 获取视频的一帧代表画面
	 * 
	 * @param videoPath
	 *            视频的路径
	 */
	public static Bitmap getVideoFrame(String videoPath) {
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(videoPath);
			return mmr.getFrameAtTime();
		} finally {
			release(mmr);
		}
	}

	/**
	 * 获取视频的大小
	 * 
	 * @return 2维的int[],其中0是宽、1是高
	 */
	public static int[] getVideoSize(String path) {
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(path);
			// Nothing is caught here. Missing or non-numeric width or height metadata makes
			// Integer.valueOf throw to the caller, after the retriever is released.
			int width = Integer.valueOf(mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)); // 宽
			int height = Integer
					.valueOf(mmr
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)); // 高

			String m = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			// Only a rotation of exactly "90" swaps width and height. Any other value, including
			// "270", keeps the stored order.
			if ("90".equals(m)) { // 90 竖屏
				return new int[] { height, width };
			} else {
				return new int[] { width, height };
			}
		} finally {
			release(mmr);
		}
	}

	private static void release(MediaMetadataRetriever mmr) {
		try {
			mmr.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
