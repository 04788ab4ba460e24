/*
 * Adapter for ViewPager2 that shows one Segment per page and keeps them in a map keyed by item id.
 * onBindViewHolder reuses a segment when it is bound again into the same holder container.
 * Otherwise it creates a new segment and hands it to SegmentManager to replace that container's
 * content. onViewRecycled removes the segment again. After attaching, a page-change callback marks
 * as selected only the segment whose stored position matches the current page.
 */
package com.oblatia.segment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velmefen.seeyou.ui.view.viewpager2.widget.ViewPager2
import com.oblatia.yunqi.base.utils.AppLogger

/**
 * 为ViewPager2提供页面的适配器，实现类似SegmentPagerAdapter的逻辑
 */
abstract class SegmentPager2Adapter(val segmentManager: SegmentManager) : RecyclerView.Adapter<SegmentViewHolder>() {
    /**
     * The hex hash code is added so logs from several adapter instances can be told apart.
     */
    protected val TAG = "SegmentPageAdapter0x${hashCode().toString(16)}"
    private val containerIdKey = "#SegmentPageAdapter#containerId"
    private val positionKey = "#SegmentPageAdapter#position"
    /**
     * This map holds only segments of currently bound holders. Its keys are item ids, which equal
     * positions unless getItemId is changed.
     */
    private val segments = LinkedHashMap<Long, Segment>()
    private var pager: ViewPager2? = null
    /**
     * The lazy delegate keeps one instance, so the callback that is unregistered is the same one
     * that was registered.
     */
    private val pageListener by lazy { PageChangeListener() }
    val visibleSegment: Segment?
        get() {
            return segments.values.firstOrNull { it.isVisibleToUser() }
        }

    init {
        // Stable ids are needed because holder.itemId is used as the segment map key.
        super.setHasStableIds(true)
    }

    private fun removeSegment(itemId: Long) {
        val segment = segments.remove(itemId) ?: return
        printLog("removeSegment: $itemId, $segment")
        segment.setSelected(false)
        segmentManager.remove(segment)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        // Later calls are ignored, so stable ids cannot be turned off.
        AppLogger.debug(TAG, "Disable to call ths method")
    }

    protected abstract fun createSegment(position: Int): Segment

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        return SegmentViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) {
        val itemId = holder.itemId
        val id = holder.container.id
        val segment = segments[itemId]
        if (segment != null) {
            // 容器没有变化，复用
            if (segment.extras.getInt(containerIdKey) == id) {
                printLog("onBindViewHolder: $position, reuse")
                segment.extras.putInt(positionKey, position)
                segment.setSelected(pager?.currentItem == position)
                return
            } else {
                printLog("onBindViewHolder: $position, container changed")
                removeSegment(itemId)
            }

        }
        val newSegment = createSegment(position).apply {
            setEnabled(false)
        }
        printLog("onBindViewHolder: $position, $newSegment")
        newSegment.extras.putInt(containerIdKey, id)
        newSegment.extras.putInt(positionKey, position)
        segments[itemId] = newSegment

        segmentManager.replaceInContainer(newSegment, holder.container)
        // Before the adapter is attached, pager is null and the new segment starts out unselected.
        newSegment.setSelected(pager?.currentItem == position)
    }

    override fun onViewRecycled(holder: SegmentViewHolder) {
        super.onViewRecycled(holder)
        printLog("onViewRecycled: ${holder.itemId}, ${segments[holder.itemId]}")
        removeSegment(holder.itemId)
    }

    protected open fun printLog(msg: String) {
    }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Positions are read from each segment's extras, which are refreshed on every bind,
            // because map keys alone would not show a reused segment's current page.
            segments.values.forEach {
                // 根据Segment的属性，找到对应的segment
                it.setSelected(it.extras.getInt(positionKey) == position)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        printLog("onAttachedToRecyclerView: ${recyclerView.parent}")
        // If the RecyclerView's parent is not a ViewPager2, pager stays null and page changes
        // never update selection.
        pager = recyclerView.parent as? ViewPager2
        pager?.registerOnPageChangeCallback(pageListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        printLog("onDetachedFromRecyclerView: ${recyclerView.parent}")
        pager?.unregisterOnPageChangeCallback(pageListener)
        pager = null
    }
}
