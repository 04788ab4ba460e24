/*
 * Sorts the items by their sort field and keeps at most one: the first whose exposure helper
 * allows showing. The helper key joins the user id, the identify-model value, the baby id (0 with
 * no baby) and the page, and the item id is passed separately. The result pairs that helper with
 * the single chosen item. If no item qualifies, both halves are null.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.period.base.protocol.CalendarToPeriodBaseProtocol
import com.oblatia.protocol.PeriodBase2SeeyouProtocol

/**
 * Description:
 * 作为最后一个过滤器，该过滤器的功能为：
 * 1.对数据进行排序
 * 2.筛选出可以曝光的数据
 */
@Keep
class SortAndExposeFilter(private val pageInfo: PageInfo) : Filter {


    /**
     * compareValues treats null as smaller, so items without a sort value come first, and
     * sortedWith is stable, so ties keep their input order.
     */
    class SortComparator : Comparator<OperationItemData> {
        override fun compare(o1: OperationItemData, o2: OperationItemData): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }


    override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
        val sortedData = data?.sortedWith(SortComparator())
        val identifyModelValue =
            ProtocolInterpreter.getDefault().create(CalendarToPeriodBaseProtocol::class.java).identifyModelValue

        // 找到要曝光的数据及曝光辅助类
        var exposeHelper: OperationExposeHelper? = null
        // A null input list gives a null list and no helper.
        val listData: List<OperationItemData>? = if (sortedData == null) {
            null
        } else {
            var chooseData: OperationItemData? = null
            for (it in sortedData) {
                // The key does not depend on the item, so every item on one page shares it and the
                // items differ only by id.
                val key = "${ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).userId}$identifyModelValue" +
                        "${ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).checkOrMinBabyModel?.babyId
                            ?: 0}${pageInfo.page}"
                // An item without exposure_days ends the search at once. It is returned alone with
                // no helper, so it is shown without any exposure being counted.
                val helper =
                    OperationExposeHelper(it.exposure_days ?: return Pair<OperationExposeHelper?, List<OperationItemData>?>(null, listOf(it)), key, "${it.id}")
                // The first exposable item in sort order wins. recordExpose runs here, so every
                // call to apply counts one exposure.
                if (helper.isExposable) {
                    helper.recordExpose()
                    exposeHelper = helper
                    chooseData = it
                    break
                }
            }
            // When no item is exposable, the list is null rather than empty.
            chooseData?.let { listOf(it) }
        }
        val pair = Pair(exposeHelper, listData)
        return pair
    }
}
