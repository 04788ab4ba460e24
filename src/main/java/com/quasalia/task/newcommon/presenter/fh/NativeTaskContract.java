/*
 * Groups the three interfaces of the task screen's model-view-presenter split. The presenter is
 * bound to an INativeTaskView through IBasePresenter and drives loading, sign-in, task adding,
 * coin receipt and exchanges, and results come back through the view's show and update methods.
 * The model performs the requests, and each of its methods reports through a RequestCallBack. All
 * model methods but queryOnlyGoldBeanExchangeItemList take an encrypted parameter string.
 */
package com.quasalia.task.newcommon.presenter.fh;

import android.app.Activity;

import com.quasalia.task.newcommon.model.common.netmodel.NetExchangeRedEnvelopModel;
import com.quasalia.task.newcommon.model.common.netmodel.NetGoodsListModel;
import com.quasalia.task.newcommon.model.common.netmodel.NetRedPacketListModel;
import com.quasalia.task.newcommon.model.fh.NativeAddTaskEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskAmountBean;
import com.quasalia.task.newcommon.model.fh.NativeTaskItem;
import com.quasalia.task.newcommon.model.fh.NativeTaskModuleListEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskReceiveJinBiEntry;
import com.quasalia.task.newcommon.model.fh.NativeTaskSignInfoBean;
import com.braribex.view.IAdBannerView;
import com.talvotix.callback.RequestCallBack;

import java.util.List;

public class NativeTaskContract {
    /**
     * attachView and detachView come from IBasePresenter. Besides isConditional and getParamData,
     * every call here returns nothing and reports through the attached view.
     */
    public interface INativeTakPresenter extends IBasePresenter<INativeTaskView> {
        /**
         * @param bean
         * @return
         */
        boolean isConditional(NativeTaskItem bean);

        void refreshNetData();

        void getTaskHomeData();

        void getTaskList();

        void getTaskSignInData();

        void getTaskAdBannerData(Activity activity, IAdBannerView adBannerView);

        void addNativeTaskData();

        void receiveJinBiData();

        /**
         * Returns its string directly for the given task key instead of reporting through the
         * view.
         */
        String getParamData(String taskKey);

        void exchangeRedEnvelop(String type);

        void getExchangeRedPacketList();

        void queryOnlyGoldBeanExchangeItemList(int page, int pageSize);

    }

    /**
     * An implementation must also provide IBaseView's load callbacks and IAdBannerView, so the
     * same view can be passed to getTaskAdBannerData.
     */
    public interface INativeTaskView extends IBaseView, IAdBannerView {

        void showTaskListView(List<NativeTaskModuleListEntry> dataList);

        void startLoadingView();

        void showSignInView(NativeTaskSignInfoBean data);

        void showSignSucceedView(NativeTaskSignInfoBean data);

        void addTaskSucceedView(NativeAddTaskEntry.DataBean data);

        void initLoadingView();

        void receiveJinBiView(NativeTaskReceiveJinBiEntry.DataBean data);

        void showHttpResultView(int desCode);

        void exchangeRedEnvelop(NetExchangeRedEnvelopModel netData);

        void showRedPacket(NetRedPacketListModel data);

        /**
         * The view, not the presenter, tracks the goods list page; showGoodsItem receives the page
         * and rt back with each result.
         */
        int getGoodsListPage();

        void showTelephoneCharge(NativeTaskAmountBean netData);

        void showGoodsItem(NetGoodsListModel goodsModel, int rt, int page);

        void showAmountView(NativeTaskAmountBean rewardInfo, String taskProgress);

        void updateFooter(int currentItemsCount);
    }

    public interface INativeTaskModel {

        void getTaskHomeAction(String paramEncrypt, RequestCallBack callBack);

        /**
         * Marked deprecated; getTaskList takes the same arguments.
         */
        @Deprecated
        void getTaskListAction(String paramEncrypt, RequestCallBack callBack);

        void getTaskList(String paramEncrypt, RequestCallBack callBack);

        void getTaskSignInAction(String paramEncrypt, RequestCallBack callBack);

        void addNativeTaskAction(String paramEncrypt, RequestCallBack callBack);

        void receiveJinBiAction(String paramEncrypt, RequestCallBack callBack);

        void exchangeRedEnvelop(String paramsEncrypt, RequestCallBack requestCallBack);

        void getExchangeRedPacketList(String paramsEncrypt, RequestCallBack requestCallBack);

        /**
         * The one model call without an encrypted string; it pages by number and size directly.
         */
        void queryOnlyGoldBeanExchangeItemList(int page, int size, RequestCallBack requestCallBack);
    }
}
