/*
 * PagerAdapter for the classic ViewPager that creates one Segment per page and adds it to the
 * pager's container through SegmentManager. Segments are kept by item id and reused while the
 * container id is unchanged. destroyItem removes them. setPrimaryItem, and the public
 * selectSegment, mark one segment selected and all others unselected. primaryIndex suppresses the
 * early setPrimaryItem(0) calls when a non-zero start page is expected.
 */
package com.oblatia.segment

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * 为Segment提供的页面适配器
 */
abstract class SegmentPagerAdapter(val segmentManager: SegmentManager, private var primaryIndex: Int = 0) : PagerAdapter() {
    private val containerIdKey = "#SegmentPageAdapter#containerId"
    private val positionKey = "#SegmentPageAdapter#position"
    private val segments = LinkedHashMap<Long, Segment>()
    /**
     * This map records which item id each position last used, so getSegment can look a page up by
     * position.
     */
    private val itemIds = LinkedHashMap<Int, Long>()

    /**
     * Open so subclasses can give pages their own identity. By default the id is the position.
     */
    open fun getItemId(position: Int): Long {
        return position.toLong()
    }

    protected abstract fun createSegment(position: Int): Segment

    private fun removeSegment(itemId: Long) {
        val segment = segments.remove(itemId) ?: return
        printLog("removeSegment: $itemId, $segment")
        segment.setSelected(false)
        segmentManager.remove(segment)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The segment is found again through getItemId, not through obj.
        val itemId = getItemId(position)
        removeSegment(itemId)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // For example, with primaryIndex = 2 a call with position 0 is ignored. A call with
        // position 2 then sets primaryIndex to -1, and from then on every position, 0 included, is
        // selected.
        if (primaryIndex > 0 && position == 0) {
            // ViewPager在初始设置的时候会相应setPrimaryItem(0)
            return
        } else {
            primaryIndex = -1
        }
        printLog("setPrimaryItem: $position")
        selectSegment(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemId = getItemId(position)
        itemIds[position] = itemId
        val id = container.id
        val segment = segments[itemId]
        if (segment != null) {
            // 容器没有变化，复用
            if (segment.extras.getInt(containerIdKey) == id) {
                printLog("instantiateItem: $position, reuse")
                segment.extras.putInt(positionKey, position)
                return segment
            } else {
                printLog("instantiateItem: $position, container changed")
                removeSegment(itemId)
            }

        }
        val newSegment = createSegment(position).apply {
            setEnabled(false)
        }
        printLog("instantiateItem: $position, $newSegment")
        newSegment.extras.putInt(containerIdKey, id)
        newSegment.extras.putInt(positionKey, position)
        segments[itemId] = newSegment

        segmentManager.addToContainer(newSegment, container)
        return newSegment
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Relies on the segment's view being the page view that SegmentManager added to the
        // container.
        return (obj as? Segment)?.view == view
    }

    protected open fun printLog(msg: String) {
    }

    fun getSegment(position: Int): Segment? {
        val itemId = itemIds[position] ?: return null
        return segments[itemId]
    }

    fun selectSegment(position: Int) {
        val itemId = getItemId(position)
        val curSegment = segments[itemId]
        printLog("select: $itemId, $curSegment")
        // Every other segment is cleared first. If no segment exists for the position, all
        // segments end up unselected.
        segments.filterKeys { it != itemId }.values.forEach {
            it.setSelected(false)
        }
        curSegment?.setSelected(true)
    }

    /**
     * 所有显示的segment，理论只有一个
     */
    fun getVisibleSegment(): Segment? {
        return segments.values.find { it.isVisibleToUser() }
    }
}
