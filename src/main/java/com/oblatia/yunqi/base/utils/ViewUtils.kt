/*
 * View helpers for resizing, waiting until views have run a posted task, disabling clicks in a
 * subtree, swapping a child anywhere in a hierarchy, and adjusting line height. They also build
 * debug dumps of a view tree's geometry or backgrounds, walked depth-first with four spaces of
 * indent per level. Each view's id is named through getIdName, which loads the app's R.id fields
 * by reflection once and caches them in idFields.
 */
package com.oblatia.yunqi.base.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oblatia.framework.base.FrameworkApplication
import java.lang.reflect.Field
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.internal.toHexString

object ViewUtils {
    private var idFields: Array<Field>? = null

    @JvmStatic
    fun setViewSize(view: View?, width: Int, height: Int) {
        if (view == null) return
        var layoutParams = view.layoutParams
        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
        }
        // Assigning layoutParams back, even the same object, makes the view request a new layout,
        // which changing width and height alone would not. A view with no params gets plain
        // ViewGroup.LayoutParams.
        view.layoutParams = layoutParams ?: ViewGroup.LayoutParams(width, height)
    }

    private fun toHexPair(i: Int): String {
        // Pads single digits to two characters, so 10 gives "0A". Longer values keep their length,
        // so an id of 0x7F0A0012 gives "7F0A0012".
        var str = i.toHexString().uppercase(Locale.getDefault())
        if (str.length == 1) {
            str = "0$str"
        }
        return str
    }

    /**
     * 等待所有 View 渲染完毕
     */
    @JvmStatic
    fun awaitViews(list: List<View>, onAllTasksCompleted: () -> Unit) {
        awaitPosted(list.toTypedArray(), onAllTasksCompleted)
    }

    @JvmStatic
    fun awaitPosted(views: Array<View>, onAllTasksCompleted: () -> Unit) {
        val views = views.toList()
        // Each view posts one task to its message queue. The counter starts at the number of
        // views, and the callback runs when the last task brings it to zero. With no views nothing
        // is posted and the callback never runs.
        val success = AtomicInteger(views.size)
        views.forEach { it.post { onViewTaskDone(success, onAllTasksCompleted) } }
    }

    private fun onViewTaskDone(taskCount: AtomicInteger, onAllTasksCompleted: () -> Unit) {
        taskCount.decrementAndGet()
        if (taskCount.get() == 0) {
            onAllTasksCompleted()
        }
    }

    /**
     * 将所有子view设置为不可点击状态
     */
    fun setChildrenUnclickable(view: ViewGroup) {
        val childCount = view.childCount
        if (childCount > 0) {
            var i = 0
            while (i < childCount) {
                // Only descendants are changed, and the passed ViewGroup keeps its own clickable
                // state.
                view.getChildAt(i++)?.apply {
                    isClickable = false
                    if (this is ViewGroup) {
                        setChildrenUnclickable(this)
                    }
                }
            }
        }
    }

    /**
     * 获取View的Id在R中名称
     */
    fun getIdName(id: Int): String {
        // Ids of zero or less, such as View.NO_ID, are reported as "-1".
        if (id <= 0) {
            return "-1"
        }
        try {
            if (idFields == null) {
                val clazz = Class.forName(FrameworkApplication.getContext().packageName + ".R\$id")
                idFields = clazz.fields
            }
            // The first field whose static value equals id gives the name. When none matches, the
            // !! throws and the catch falls back to the id in hex, such as "0x7F0A0012".
            return idFields!!.find { it.get(null) == id }!!.name
        } catch (e: Exception) {
            return "0x${toHexPair(id)}"
        }
    }

    fun dumpViewArea(view: View): String {
        StringBuilder("\n").let { builder ->
            appendViewTreeArea(view, builder, 0)
            return builder.toString()
        }
    }

    private fun appendViewTreeArea(view: View, builder: StringBuilder, depth: Int) {
        val prefix = StringBuilder().apply {
            if (depth > 0) {
                repeat(depth) {
                    append("    ")
                }
            }
        }.toString()

        // Each line reads like "TextView: id=title  size=100x40  rect=[0,0,100,40]" followed by
        // margin and padding. Margin appears only when the layout params are MarginLayoutParams.
        builder.append(prefix)
            .append(view.javaClass.simpleName)
            .append(": id=")
            .append(getIdName(view.id))
            .append("")
            .append("  size=${view.width}x${view.height}")
            .append("  rect=[${view.left},${view.top},${view.right},${view.bottom}]")

        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            builder.append("  margin=[${it.leftMargin},${it.topMargin},${it.rightMargin},${it.bottomMargin}]")
        }

        builder.append("  padding=[${view.paddingLeft},${view.paddingTop},${view.paddingRight},${view.paddingBottom}]")
            .append("\n")

        if (view is ViewGroup) {
            val childCount = view.childCount
            var i = 0
            while (i < childCount) {
                appendViewTreeArea(view.getChildAt(i), builder, depth + 1)
                i++
            }
        }
    }

    fun dumpViewBackground(view: View): String {
        StringBuilder("\n").let { builder ->
            appendViewTreeBackground(view, builder, 0)
            return builder.toString()
        }
    }

    private fun appendViewTreeBackground(view: View, builder: StringBuilder, depth: Int) {
        val prefix = StringBuilder().apply {
            if (depth > 0) {
                repeat(depth) {
                    append("    ")
                }
            }
        }.toString()

        builder.append(prefix)
            .append(view.javaClass.simpleName)
            .append(": id=")
            .append(getIdName(view.id))
            .append("")
            .append("  background=")

        // A ColorDrawable prints as #AARRGGBB, so half-transparent red 0x80FF0000 prints
        // "#80FF0000". Other drawables use their toString, and a missing background prints "null".
        var bgText = view.background
        if (bgText == null) {
            builder.append("null")
        } else {
            if (bgText is ColorDrawable) {
                val color = bgText.color
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                val alpha = Color.alpha(color)
                val hexString = "#${toHexPair(alpha)}${toHexPair(red)}${toHexPair(green)}${toHexPair(blue)}"
                builder.append(hexString)
            } else {
                builder.append(view.background.toString())
            }
        }

        builder.append("\n")

        if (view is ViewGroup) {
            val childCount = view.childCount
            var i = 0
            while (i < childCount) {
                appendViewTreeBackground(view.getChildAt(i), builder, depth + 1)
                i++
            }
        }
    }

    /**
     * 替换Child的id和LayoutParams
     * 复制childId和layoutParams到newChid对象上
     */
    fun replaceChild(parent: ViewGroup, originChild: View, newChild: View): Boolean {
        val count = parent.childCount
        if (count > 0) {
            var i = 0
            while (i < count) {
                // Each child is compared by identity, and a ViewGroup child is searched before the
                // next sibling, so only the first match found depth-first is replaced.
                parent.getChildAt(i)?.let { child ->
                    if (child === originChild) {
                        parent.removeViewAt(i)
                        // The new view keeps any id or layout params it already has, and only
                        // missing ones are copied. It is then inserted at the removed view's
                        // index.
                        if (newChild.id <= 0) {
                            newChild.id = originChild.id
                        }
                        if (newChild.layoutParams == null) {
                            newChild.layoutParams = originChild.layoutParams
                        }
                        parent.addView(newChild, i)
                        return true
                    } else if (child is ViewGroup && replaceChild(child, originChild, newChild)) {
                        return true
                    }
                }
                i++
            }
        }
        return false
    }

    /**
     * 设置字体高度
     * @param textView 文本
     * @param fontHeight 指定高度
     */
    fun setFontLineHeight(textView: TextView, fontHeight: Int) {
        // getFontMetricsInt(null) returns the font's recommended line spacing in pixels, and the
        // difference becomes extra spacing. A metric of 20 with fontHeight 24 adds 4px, and with
        // fontHeight 16 it takes away 4px.
        var metricsInt = textView.paint.getFontMetricsInt(null)
        if (fontHeight != metricsInt) {
            textView.setLineSpacing((fontHeight - metricsInt).toFloat(), 1f)
        }
    }
}
