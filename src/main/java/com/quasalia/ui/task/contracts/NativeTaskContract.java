/*
 * Declares the presenter, view and model roles of the native task feature as nested interfaces.
 * The presenter is typed to its view through IBasePresenter. The model takes each request payload
 * as a String and reports back through a RequestCallBack. The view receives entry and bean types
 * to display.
 */
package com.quasalia.ui.task.contracts;

import android.app.Activity;

import com.quasalia.base.IBasePresenter;
import com.quasalia.base.IBaseView;
import com.quasalia.entity.task.NativeAddTaskEntry;
import com.quasalia.entity.task.NativeTaskAmountBean;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.entity.task.NativeTaskModuleListEntry;
import com.quasalia.entity.task.NativeTaskReceiveJinBiEntry;
import com.quasalia.entity.task.NativeTaskSignInfoBean;
import com.braribex.view.IAdBannerView;
import com.talvotix.callback.RequestCallBack;

import java.util.List;

/**
 * ClassName:           NativeTaskContract
 * <p>
 * Description:         原生任务Contract
 */

public class NativeTaskContract {

    /**
     * Presenter role. Its generic argument ties it to INativeTaskView, and its banner method needs
     * both an Activity and the banner view to load into.
     */
    public interface INativeTakPresenter extends IBasePresenter<INativeTaskView> {
        void getTaskHomeData();
        void getTaskSignInData();
        void getTaskListData();
        void getTaskAdBannerData(Activity activity, IAdBannerView ivAdBanner);
        void receiveJinBiData();
        void addNativeTaskData();
        /**
         * Turns a sign string into a String, the same type every model action takes as its
         * payload.
         */
        String getParamData(String sign);
        boolean isConditional(NativeTaskItem taskItem);
    }

    public interface INativeTaskView extends IBaseView {
        void showAmountView(NativeTaskAmountBean amountBean, String typeName);
        void showSignInView(NativeTaskSignInfoBean taskSignInBean);
        void showSignSucceedView(NativeTaskSignInfoBean taskSignInBean);
        void showTaskListView(List<NativeTaskModuleListEntry> moduleOneList);
        /**
         * Takes only an int code, so this result is reported by status alone, with no bean.
         */
        void showHttpResultView(int code);
        void receiveJinBiView(NativeTaskReceiveJinBiEntry.DataBean dataBean);
        void addTaskSucceedView(NativeAddTaskEntry.DataBean dataBean);
    }

    /**
     * Model role. Each action pairs a String payload with a RequestCallBack, so results come back
     * through the callback rather than as return values.
     */
    public interface INativeTaskModel {
        void getTaskHomeAction(String data, RequestCallBack requestCallBack);
        void getTaskSignInAction(String data, RequestCallBack requestCallBack);
        void getTaskListAction(String data, RequestCallBack requestCallBack);
        void receiveJinBiAction(String data, RequestCallBack requestCallBack);
        void addNativeTaskAction(String data, RequestCallBack requestCallBack);
    }

}
