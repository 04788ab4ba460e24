/*
 * Handles clicks on task list items and on links, turning them into page jumps, coin claims, a
 * comment dialog or a rewarded-video ad. onClickBeanTaskItem checks network and login, then
 * branches on the item's finish status: status 2 goes through taskNotifyType, which picks
 * serverExec or clientNotify by notify type, and status 3 asks the presenter to claim coins.
 * Presenter work runs on the NativeTaskPresenterIml cast from the TaskMainPresenter, so those
 * steps do nothing when the cast fails. The click position and claim flag live on the adapter and
 * carry over between calls to refuse repeat claims.
 */
package com.quasalia.task.newcommon.listener

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.quasalia.task.R
import com.quasalia.task.controller.TaskMainController
import com.quasalia.task.newcommon.adapater.TaskBeanListAdapter
import com.quasalia.task.newcommon.model.common.CommonTaskItemModel
import com.quasalia.task.newcommon.presenter.common.TaskMainPresenter
import com.quasalia.task.newcommon.presenter.fh.FhTaskDialogController
import com.quasalia.task.newcommon.presenter.fh.NativeTaskPresenterIml
import com.quasalia.task.newcommon.presenter.fh.TextUtil
import com.quasalia.task.protocol.ITaskRouterToFhApp
import com.talvotix.callback.ProtocolCallBack
import com.talvotix.entity.ProtocolResultEntity
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.AppUtils
import com.talvotix.utils.GendanManager
import com.talvotix.utils.StringUtils
import com.talvotix.utils.ToastUtil
import com.syrora.ui.search.constants.SearchGaController
import com.library.util.EmptyCheckUtil
import com.library.util.NetUtil
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.utils.ToastUtils

class FhAdapterClickListener : IAdapterClickListener {


    /**
     * Reports a search click only when the URL passes TextUtil.isValidate and contains the search
     * transfer path; every other URL is ignored.
     */
    private fun biGaSearch(redirectUrl: String?) {
        if (TextUtil.isValidate(redirectUrl)) {
            if (redirectUrl?.contains("/native/searchTransfer") == true) {
                SearchGaController.instance.reportClickSearch()
            }
        }
    }


    /**
     * 转换为底层
     */
    private fun castPresenterIml(taskMainPresenter: TaskMainPresenter?): NativeTaskPresenterIml? {
        // Yields null when the presenter is null or its mPresenter is another type, which makes
        // every dependent call below a no-op.
        return taskMainPresenter?.mPresenter as? NativeTaskPresenterIml
    }


    private fun clientNotify(redirectUrl: String?, completeNoticeType: Int, taskListBean: CommonTaskItemModel, taskMainPresenter: TaskMainPresenter?) {
        // Set before isConditional so the presenter sees the clicked item's source type; a missing
        // model or type stores 0.
        castPresenterIml(taskMainPresenter)?.taskSourceType= taskListBean?.fhTaskItemModel?.taskSourceType ?:0
        // A null presenter makes this comparison false, so the item then takes the serverExec path
        // with native data added.
        if (castPresenterIml(taskMainPresenter)?.isConditional(taskListBean.fhTaskItemModel) == true ) {
            TaskMainController.instance.gotoCommonJump(taskMainPresenter?.mFragment,taskListBean.fhTaskItemModel, object :ProtocolCallBack{
                override fun onResult(entity: ProtocolResultEntity?) {
                    // Native task data is added when the result has rt 1 or no result entity
                    // arrives at all; any other rt adds nothing.
                    if (entity != null) {
                        if (entity.rt == 1) {
                            castPresenterIml(taskMainPresenter)?.addNativeTaskData()
                        }
                    } else {
                        castPresenterIml(taskMainPresenter)?.addNativeTaskData()
                    }
                }
            })
        } else {
            serverExec(redirectUrl, completeNoticeType, taskListBean,true,taskMainPresenter)
        }
    }

    private fun serverExec(redirectUrl: String?, completeNoticeType: Int, taskListBean: CommonTaskItemModel, addNativeTask: Boolean, taskMainPresenter: TaskMainPresenter?) {
        // A market URL opens the comment dialog and skips the video check, native data and the
        // jump.
        if (EmptyCheckUtil.isNotEmpty(redirectUrl) && redirectUrl?.contains("/openMarket") == true) {
            FhTaskDialogController.getInstance().showCommentDialog(taskMainPresenter?.mActivity, castPresenterIml(taskMainPresenter), taskMainPresenter?.mFragment, taskListBean.fhTaskItemModel, completeNoticeType)
        } else {
            // A true result means the ad flow has started, so both the native data step and the
            // jump are skipped.
            if(!startVideoAdTask(completeNoticeType, taskListBean, taskMainPresenter)) {
                if (addNativeTask) {
                    castPresenterIml(taskMainPresenter)?.addNativeTaskData()
                }
                TaskMainController.instance.gotoCommonJump(taskMainPresenter?.mFragment, taskListBean.fhTaskItemModel,null)
            }
        }
    }


    /**
     * Returns true only after launching the ad, which happens only for the Quasalia app with
     * notify type 1 and task source type 53.
     */
    private fun startVideoAdTask(completeNoticeType: Int, taskListBean: CommonTaskItemModel, taskMainPresenter: TaskMainPresenter?):Boolean {
        if (AppUtils.isQuasaliaApp() && completeNoticeType == 1) {
            val integer = taskListBean.fhTaskItemModel?.taskSourceType
            if (integer != null && integer == 53) {
                // The map holds source type, owning task serial number and prompt; null values are
                // left out, and the map is JSON-encoded then Base64-encoded into the params query.
                val map: HashMap<String, Any?> = HashMap()
                if (taskListBean.fhTaskItemModel != null) {
                    map["task_source_type"] = taskListBean.fhTaskItemModel?.taskSourceType
                }
                if (taskListBean.fhTaskItemModel?.extraVideoRewardInfo != null) {
                    val belongTaskSerialNum = taskListBean.fhTaskItemModel?.extraVideoRewardInfo?.belongTaskSerialNum
                    if (belongTaskSerialNum != null) {
                        map["belong_task_serial_num"] = belongTaskSerialNum
                    }
                }
                if (taskListBean.taskRewardInfo != null) {
                    val prompt = taskListBean.taskRewardInfo?.prompt
                    if (prompt != null) {
                        map["prompt"] = prompt
                    }
                }
                val url = "oblatia:///fh/ad/taskVideo?params=" + StringUtils.getBase64(JSON.toJSONString(map))
                val extra: HashMap<String, Any?> = HashMap()
                // The task list is refreshed only for Boolean true; null or non-Boolean results
                // are ignored, and when ConfigManager reports debug the value is also toasted.
                extra["callback"] = CommomCallBack { o -> //是否完成观看播放
                    if (o != null && o is Boolean) {
                        if (ConfigManager.isDebug(AppContextHolder.getContext())) {
                            ToastUtils.showToast(AppContextHolder.getContext(), "isRewardValid:$o")
                        }
                        if (o == true) {
                            castPresenterIml(taskMainPresenter)?.getTaskList()
                        }
                    }
                }
                QuavolixDilutions
                        .getInstance()
                        .openWithAttributes(url, null, extra)
                return true
            }
        }
        return false
    }


    private fun taskNotifyType(taskListBean: CommonTaskItemModel, taskMainPresenter: TaskMainPresenter?) {
        val redirectUrl = taskListBean.jumpUrl
        // 统计
        biGaSearch(redirectUrl)
        // Notify type 1 runs serverExec without adding native data, 2 runs clientNotify, and any
        // other value does nothing.
        when (taskListBean.finishTaskNotifyType) {
            1 -> //服务器回调
                serverExec(redirectUrl, taskListBean.finishTaskNotifyType, taskListBean,false,taskMainPresenter)//执行具体的步骤
            2 -> //客户端请求直链行为接口
                //跳转都可
                clientNotify(redirectUrl, taskListBean.finishTaskNotifyType, taskListBean,taskMainPresenter)//执行具体的步骤
            else -> {
            }
        }
    }


    override fun onClickBeanTaskItem(position: Int, taskItem: CommonTaskItemModel, adapter: TaskBeanListAdapter?) {
        try {
            val taskMainPresenter = adapter?.taskMainAdapter?.presenter

            // Recorded before the network and login checks, so it is updated even when those
            // checks end the call early.
            adapter?.mCurrentUserClickTaskPosition = position
            // Returns here without updating the last clicked position at the end of the method.
            if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                ToastUtil.getInstance().showLong(AppContextHolder.getContext().resources.getString(R.string.show_not_network_tip))
                return
            }
            val checkLogin = TaskMainController.instance.checkLogin()
            if (!checkLogin) {
                return
            }
            // Status 1 also returns early and skips the last-position update, while unknown
            // statuses fall through to it.
            when (taskItem.userTaskFinishStatus) {
                1 -> return
                //去完成任务
                2 -> taskNotifyType(taskItem, taskMainPresenter)
                //领取奖励
                3 -> if (adapter?.mLastUserClickTaskPosition == adapter?.mCurrentUserClickTaskPosition && adapter?.mIsReceiveJinBiStatus == true) {
                    ToastUtil.getInstance().showShort("请勿重复领取")
                } else {
                    // Marking the claim as in progress lets a second tap on the same position be
                    // refused above; the source type is set before receiveJinBiData so the request
                    // uses the clicked item's type.
                    adapter?.mIsReceiveJinBiStatus = true
                    castPresenterIml(taskMainPresenter)?.apply {
                        taskSourceType = taskItem.fhTaskItemModel?.taskSourceType?: 0
                    }
                    castPresenterIml(taskMainPresenter)?.receiveJinBiData()
                }
                else -> {
                }
            }
            // Saved as the last click for the repeat-claim check; with a null adapter the !!
            // throws, and the catch below handles it.
            adapter?.mLastUserClickTaskPosition = adapter?.mCurrentUserClickTaskPosition!!
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the click simply ends.
            e.printStackTrace()
        }
    }

    override fun onClickUri(uri: String?) {
        try {
            // Links containing the task rule path skip the login check; all other links return
            // early when the user is not logged in.
            if (uri?.contains("/home/taskrule")==true) {

            } else {
                if (!TaskMainController.instance.checkLogin()) {
                    return
                }
            }
            val activity: Activity? = PageWatcher.getInstance().getPageTracker().getTopActivity()
            // Nothing opens unless a top activity exists and the URI is not empty.
            if (activity != null && EmptyCheckUtil.isNotEmpty(uri)) {
                // URIs in the app's own scheme go to the protocol parser; others pass through
                // GendanManager, and the URL it produces opens in a browser activity on the top
                // activity through the ITaskRouterToFhApp protocol.
                if (ProtocolUriManager.getInstance().checkAppScheme(uri)) {
                    ProtocolUriManager.getInstance().parserUri(uri)
                } else {
                    GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(), uri, "") { url ->
                        ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp::class.java).switchToBrowerActivity(activity, url, "")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
