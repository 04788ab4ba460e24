/*
 * Process-wide registry of ad containers and per-video ad state, keyed by int ids. Each setter
 * fetches or creates a VideoStatus for the id and stores one field, and getters return a default
 * for ids never set. showAdLogic and needRequest combine those fields into the show and request
 * decisions. resetData hides every registered container and drops all statuses.
 */
package com.quavolix.crsdk.manager;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.AdVideoContainer;

import java.util.HashMap;
import java.util.Map;

public class VideoTabLogoMananger {
    private static VideoTabLogoMananger Instance = null;
    public Map<Integer, AdVideoContainer> logoViewList;
    public Map<Integer, VideoStatus> videoStatusMap;

    private VideoTabLogoMananger() {
        logoViewList = new HashMap<>();
        videoStatusMap = new HashMap<>();
    }

    /**
     * Lazily builds the single instance, checking again inside the class lock so that two first
     * callers do not create two instances.
     */
    public static VideoTabLogoMananger getInstance() {
        if (Instance == null) {
            synchronized (VideoTabLogoMananger.class) {
                if (Instance == null) {
                    Instance = new VideoTabLogoMananger();
                }
            }
        }
        return Instance;
    }

    /**
     * With no containers registered, it returns before clearing statuses. Otherwise each container
     * is hidden through removeTimerOrHideView(false), and the status map is emptied while the
     * containers stay registered.
     */
    public void resetData() {
        if (logoViewList == null || logoViewList.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, AdVideoContainer> entry : logoViewList.entrySet()) {
            AdVideoContainer logoView = entry.getValue();
            if (logoView != null) {
                logoView.removeTimerOrHideView(false);
            }
        }
        videoStatusMap.clear();
    }

    public void putLogoViewList(int url_hash, AdVideoContainer adVideoContainer) {
        logoViewList.put(url_hash, adVideoContainer);
    }

    public Map<Integer, AdVideoContainer> getLogoViewList() {
        return logoViewList;
    }

    /**
     * Setters create a default VideoStatus for an unknown id, so setting one field on a new id
     * leaves the others at their defaults, including isPlayEvent as true.
     */
    public void setVideoPlayComplete(int id, boolean state) {
        VideoStatus videoStatus;
        if (videoStatusMap.get(id) == null) {
            videoStatus = new VideoStatus();
        } else {
            videoStatus = videoStatusMap.get(id);
        }
        videoStatus.videoPlayComplete = state;
        videoStatusMap.put(id, videoStatus);
    }

    public void setVideoClose(int id, boolean state) {
        VideoStatus videoStatus;
        if (videoStatusMap.get(id) == null) {
            videoStatus = new VideoStatus();
        } else {
            videoStatus = videoStatusMap.get(id);
        }
        videoStatus.isClose = state;
        videoStatusMap.put(id, videoStatus);
    }

    public void setVideoShowing(int id, boolean state) {
        VideoStatus videoStatus;
        if (videoStatusMap.get(id) == null) {
            videoStatus = new VideoStatus();
        } else {
            videoStatus = videoStatusMap.get(id);
        }
        videoStatus.showAding = state;
        videoStatusMap.put(id, videoStatus);
    }

    public void setVideoPlayTime(int id, int time) {
        VideoStatus videoStatus;
        if (videoStatusMap.get(id) == null) {
            videoStatus = new VideoStatus();
        } else {
            videoStatus = videoStatusMap.get(id);
        }
        videoStatus.curPlayTime = time;
        videoStatusMap.put(id, videoStatus);
    }

    public void setVideoPlayStatus(int id, int state) {
        VideoStatus videoStatus;
        if (videoStatusMap.get(id) == null) {
            videoStatus = new VideoStatus();
        } else {
            videoStatus = videoStatusMap.get(id);
        }
        videoStatus.adPlayStatus = state;
        videoStatusMap.put(id, videoStatus);
    }

    public void setVideoPlayEvent(int id, boolean state) {
        VideoStatus videoStatus;
        if (videoStatusMap.get(id) == null) {
            videoStatus = new VideoStatus();
        } else {
            videoStatus = videoStatusMap.get(id);
        }
        videoStatus.isPlayEvent = state;
        videoStatusMap.put(id, videoStatus);
    }

    public void setVideoModel(int id, CRModel crModel) {
        VideoStatus videoStatus;
        if (videoStatusMap.get(id) == null) {
            videoStatus = new VideoStatus();
        } else {
            videoStatus = videoStatusMap.get(id);
        }
        videoStatus.mCRModel = crModel;
        videoStatusMap.put(id, videoStatus);
    }

    public boolean getVideoPlayComplete(int id) {
        return (videoStatusMap.get(id) == null) ? false : videoStatusMap.get(id).videoPlayComplete;
    }

    /**
     * Widens the stored int to long; unknown ids give 0.
     */
    public long getVideoPlayTime(int id) {
        return (videoStatusMap.get(id) == null) ? 0 : videoStatusMap.get(id).curPlayTime;
    }

    public int getVideoStatue(int id) {
        return (videoStatusMap.get(id) == null) ? 0 : videoStatusMap.get(id).adPlayStatus;
    }

    public boolean getVideoClose(int id) {
        return (videoStatusMap.get(id) == null) ? false : videoStatusMap.get(id).isClose;
    }

    public boolean getVideoShowAding(int id) {
        return (videoStatusMap.get(id) == null) ? false : videoStatusMap.get(id).showAding;
    }

    public CRModel getVideoModel(int id) {
        return (videoStatusMap.get(id) == null) ? null : videoStatusMap.get(id).mCRModel;
    }

    /**
     * An unknown id gives false, but an id whose status was created by any other setter gives the
     * default true.
     */
    public boolean getVideoPlayEvent(int id) {
        return (videoStatusMap.get(id) == null) ? false : videoStatusMap.get(id).isPlayEvent;
    }

    /**
     * Showing requires a nonzero id, a stored model, more than 1 left between stay_seconds and
     * curPlayTime, a status other than 2, and not closed. Example: stay_seconds 5 with curPlayTime
     * 4 leaves 1 and returns false; at 3 it leaves 2 and the checks continue.
     */
    public boolean showAdLogic(int id) {

        if (id == 0) {
            return false;
        }
        VideoStatus videoStatus = videoStatusMap.get(id);
        // An unknown id gets a default status, which has no model, so it returns false below.
        if (videoStatus == null) {
            videoStatus = new VideoStatus();
        }
        CRModel adVideo = videoStatus.mCRModel;
        if (adVideo == null) {
            return false;
        }
        if (adVideo.stay_seconds - videoStatus.curPlayTime <= 1) {
            return false;
        }
        if (videoStatus.adPlayStatus == 2) {
            return false;
        }
        return !videoStatus.isClose;
    }

    /**
     * A request is wanted only when no model is stored, the status is neither 1 nor 2, the video
     * is not closed and play has not completed; an unknown id passes every test and returns true.
     */
    public boolean needRequest(int id) {
        VideoStatus videoStatus = videoStatusMap.get(id);
        if (videoStatus == null) {
            videoStatus = new VideoStatus();
        }
        if(videoStatus.mCRModel!=null){
            return false;
        }
        if (videoStatus.adPlayStatus == 2
                || videoStatus.adPlayStatus == 1
                || videoStatus.isClose) {
            return false;
        }
        return !videoStatus.videoPlayComplete;
    }

    /**
     * Per-id state; adPlayStatus is private but is read and written directly by the enclosing
     * class.
     */
    public class VideoStatus {
        public boolean videoPlayComplete = false;
        public int curPlayTime = 0;
        private int adPlayStatus = 0;
        public boolean isClose = false;
        public boolean showAding = false;
        public CRModel mCRModel = null;
        /**
         * Defaults to true, unlike the other flags.
         */
        public boolean isPlayEvent = true;

    }
}
