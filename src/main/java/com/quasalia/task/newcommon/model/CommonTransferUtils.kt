/*
 * Converts the source-side task beans into the common models used elsewhere: each method builds a
 * fresh common object and copies or renames fields into it. Every public method except
 * transferNativeTaskRewardInfo accepts a null input and still returns a non-null model, with its
 * text fields left null and its counts set to 0. transferNativeTaskModuleListEntry passes each
 * task to transferTaskItemModel. That method converts the task's reward blocks through
 * transferNativeTaskRewardInfo, which converts each reward item through
 * transferNativeTaskRewardInfoItem. The class holds no state, so its methods can be called in any
 * order through the lazy shared instance.
 */
package com.quasalia.task.newcommon.model

import com.quasalia.task.newcommon.adapater.model.TmaTelephoneChargeModel
import com.quasalia.task.newcommon.model.common.CommonMineModel
import com.quasalia.task.newcommon.model.common.CommonNativeTaskRewardInfoItem
import com.quasalia.task.newcommon.model.common.CommonTaskItemModel
import com.quasalia.task.newcommon.model.common.CommonTaskModel
import com.quasalia.task.newcommon.model.common.CommonTaskRewardInfo
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetail
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetailItem
import com.quasalia.task.newcommon.model.fh.NativeTaskAmountBean
import com.quasalia.task.newcommon.model.fh.NativeTaskDailyNumBean
import com.quasalia.task.newcommon.model.fh.NativeTaskItem
import com.quasalia.task.newcommon.model.fh.NativeTaskModuleListEntry
import com.quasalia.task.newcommon.model.fh.NativeTaskRewardInfo
import com.quasalia.task.newcommon.model.fh.NativeTaskRewardInfoItem
import com.quasalia.task.newcommon.model.fh.NativeTaskSignInfoBean

class CommonTransferUtils {
    /**
     * Copies the five reward-item fields one-to-one into a new common item, with no conversion of
     * values.
     */
    private fun transferNativeTaskRewardInfoItem(fhModel: NativeTaskRewardInfoItem):CommonNativeTaskRewardInfoItem{
        val common = CommonNativeTaskRewardInfoItem()
        common.entryUrl = fhModel.entryUrl
        common.reward = fhModel.reward
        common.rewardIconUrl =  fhModel.rewardIconUrl
        common.rewardInfo = fhModel.rewardInfo
        common.rewardType = fhModel.rewardType
        return common
    }

    /**
     * Renames fields, for example mainTitle becomes taskMainTitle and redirectUrl becomes jumpUrl,
     * and keeps the source task in fhTaskItemModel so callers can still reach fields that are not
     * copied.
     */
    private fun transferTaskItemModel(fhModel: NativeTaskItem): CommonTaskItemModel {
        val commonModel = CommonTaskItemModel()
        commonModel.fhTaskItemModel = fhModel
        commonModel.taskMainTitle = fhModel.mainTitle
        commonModel.taskViceTitle = fhModel.subTitle
        commonModel.buttonName = fhModel.initialButtonName
        commonModel.userTaskFinishStatus = fhModel.taskStatus
        commonModel.jumpUrl = fhModel.redirectUrl
        commonModel.finishTaskNotifyType = fhModel.completeNoticeType
        commonModel.id = fhModel.taskId
        // A reward block is converted only when the source has one, otherwise the common field
        // stays null; the extra video reward below follows the same rule.
        fhModel.rewardInfo?.let {
            commonModel.taskRewardInfo = transferNativeTaskRewardInfo(it)
        }
        fhModel.extraVideoRewardInfo?.let {
            commonModel.extraVideoRewardInfo = transferNativeTaskRewardInfo(it)
        }
        return commonModel
    }

    /**
     * Reads entries by position: the first rewardEntryInfoList entry fills the bean fields and the
     * second fills the redPacket fields. Later entries are ignored, and the love fields are never
     * set here.
     */
    fun transferNativeTaskAmountBean(
        amountBean: NativeTaskAmountBean?
    ): CommonMineModel {
        val commonMineModel = CommonMineModel()
        val rewardItemList = amountBean?.rewardEntryInfoList

        // The -1 fallback makes a null list fail both size checks. With size 1, bean is entry 0
        // and redPacket stays null because 1 > 1 is false; with size 0 or a null list, both are
        // null.
        val bean = if ((rewardItemList?.size?:-1) > 0) rewardItemList?.get(0) else null
        val redPacket = if ((rewardItemList?.size?:-1) > 1) rewardItemList?.get(1) else null

        bean?.let {
            commonMineModel.beanIconUrl =   it.rewardIconUrl
            commonMineModel.bean = it.reward
            commonMineModel.beanUrl = it.entryUrl
        }
        redPacket?.let {
            commonMineModel.redPacketIconUrl = it.rewardIconUrl
            commonMineModel.redPacket = it.reward
            commonMineModel.redPacketUrl = it.entryUrl
        }
        return commonMineModel
    }

    /**
     * A null bean gives a model whose two fields are both null.
     */
    fun transferNativeTaskAmountBeanToTmaTelephoneChargeModel(
        amountBean: NativeTaskAmountBean?
    ): TmaTelephoneChargeModel {
        val tmaTelephoneChargeModel = TmaTelephoneChargeModel()
        tmaTelephoneChargeModel.beanCountTxt = amountBean?.exchangeTelMininum
        tmaTelephoneChargeModel.url = amountBean?.exchangeTelMininumUrl
        return tmaTelephoneChargeModel
    }

    /**
     * A null entry gives an empty task list and zero counts; tasks keep their source order.
     */
    fun transferNativeTaskModuleListEntry(
        fhModel: NativeTaskModuleListEntry?
    ): CommonTaskModel {
        val commonTaskModel = CommonTaskModel()
        val taskList = mutableListOf<CommonTaskItemModel>()
        // subTitle takes the string form, jinbiLastNumberStr, while jinbiLastNumber is copied
        // unchanged into its own field.
        commonTaskModel.subTitle = fhModel?.jinbiLastNumberStr
        commonTaskModel.moduleName = fhModel?.moduleName
        commonTaskModel.taskAllNumber = fhModel?.taskAllNumber?:0
        commonTaskModel.taskFinishNumber = fhModel?.taskFinishNumber?:0
        commonTaskModel.listShowNum = fhModel?.listShowNum?:0
        commonTaskModel.moreListText = fhModel?.moreListText
        commonTaskModel.jinbiLastNumber = fhModel?.jinbiLastNumber
        fhModel?.taskList?.forEach {
            taskList.add(transferTaskItemModel(it))
        }
        // The list is assigned even when it is empty, so callers get a list rather than null.
        commonTaskModel.taskList = taskList
        return commonTaskModel
    }

    /**
     * Copies the popup texts and converts every reward item into rewardInfoList. It also lifts
     * rewardInfo into bean for type 1 and into love for type 2. If several items share a type, the
     * last one wins: items of types 1, 2, 1 leave bean set from the third item and love from the
     * second.
     */
    fun transferNativeTaskRewardInfo(fhrewardInfo: NativeTaskRewardInfo): CommonTaskRewardInfo {
        val commonTaskRewardInfo = CommonTaskRewardInfo()
        var rewardInfoList = mutableListOf<CommonNativeTaskRewardInfoItem>()
        commonTaskRewardInfo.rewardPopupTitle = fhrewardInfo.rewardPopupTitle
        commonTaskRewardInfo.rewardPopupAppendText = fhrewardInfo.rewardPopupAppendText
        commonTaskRewardInfo.doubleFlag = fhrewardInfo.doubleFlag
        commonTaskRewardInfo.operatorImg = fhrewardInfo.operatorImg
        commonTaskRewardInfo.buttonDesc = fhrewardInfo.buttonDesc
        commonTaskRewardInfo.prompt = fhrewardInfo.prompt
        commonTaskRewardInfo.belong_task_serial_num = fhrewardInfo.belongTaskSerialNum
        fhrewardInfo.rewardInfoList?.forEach {
            rewardInfoList.add(transferNativeTaskRewardInfoItem(it))
            // There is no else branch, so any other reward type appears only in rewardInfoList.
            when(it.rewardType){
                1 -> {
                    commonTaskRewardInfo.bean = it.rewardInfo
                }
                2 -> {
                    commonTaskRewardInfo.love = it.rewardInfo
                }
            }
        }
        commonTaskRewardInfo.rewardInfoList = rewardInfoList
        return commonTaskRewardInfo
    }

    /**
     * An overload of transferNativeTaskAmountBean that Kotlin selects by argument type; it builds
     * the sign-in detail, with status and continuous days defaulting to 0.
     */
    fun transferNativeTaskAmountBean(
        amountBean: NativeTaskSignInfoBean?
    ): CommonTaskSignDetail {
        val commonTaskSignDetail = CommonTaskSignDetail()
        commonTaskSignDetail.todaySignInStatus = amountBean?.signStaus?:0
        commonTaskSignDetail.continueSignInDays = amountBean?.continueSignDays?:0
        commonTaskSignDetail.signTitle = amountBean?.signTitle
        commonTaskSignDetail.calendarNote = amountBean?.calendarNote
        commonTaskSignDetail.calendarNoteUrl = amountBean?.calendarNoteUrl
        val dailySignInInfoList = mutableListOf<CommonTaskSignDetailItem>()
        // Adds one day item per dailyNum entry in source order; a null bean or list gives an empty
        // list.
        amountBean?.dailyNum?.forEach {
            val dailyItem = CommonTaskSignDetailItem()
            dailyItem.day = it.day
            // Prefixes the reward value with a plus sign, so a jinBi of 5 shows as "+5".
            dailyItem.bottomTxt = "+${it.jinBi}"
            dailyItem.iconUrl = it.rewardIconUrl
            dailyItem.promptMsg = it.popTip
            dailySignInInfoList.add(dailyItem)
        }
        commonTaskSignDetail.dailySignInInfoList = dailySignInInfoList
        return commonTaskSignDetail
    }

    /**
     * by lazy uses synchronized mode by default, so the shared instance is built once, on first
     * access, even across threads.
     */
    companion object{
        val instance: CommonTransferUtils by lazy {
            CommonTransferUtils()
        }
    }
}
