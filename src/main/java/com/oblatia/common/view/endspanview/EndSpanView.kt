/*
 * Shows a text within a line limit and places a styled, clickable trailing text right after its
 * last character, trimming the last line when both do not fit. setText stores the text and config
 * and finds the usable width if none is given. startMeasure, splitLines and handleLastLine then
 * run as a chain of posted callbacks, each reading the measured size of a helper TextView after
 * giving it new text. The helpers measureTextView, spanTextView and baseWidthTextView are shared
 * by these steps, so each step must finish before the next sets their text. buildSpannedResult
 * joins the lines, adds the spans, shows the result and reports it through drawCallback.
 */
package com.oblatia.common.view.endspanview

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblatia.common.view.endspanview.spans.ConsumerClickSpan
import com.oblatia.common.view.endspanview.spans.EndSpanTextSizeSpan
import com.oblatia.common.view.endspanview.spans.EndSpanUnderlineSpan
import com.oblatia.common.view.endspanview.spans.PlainRoundBackgroundSpan
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.period.base.R
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import com.melnerix.ifunctions.IConsumer

class EndSpanView : FrameLayout {

    private val TAG = "EndSpanView"
    /**
     * Helper view that lays out only the trailing text so its width can be read.
     */
    private var spanTextView: TextView? = null
    /**
     * Helper view reused to split the text into lines and to measure candidate last lines.
     */
    private var measureTextView: TextView? = null;
    /**
     * Shows the final text; startMeasure copies the measured text height onto it.
     */
    private var resultTextView: TextView? = null
    /**
     * Helper view filled with measureStr to find the width of one full line when setText gets no
     * width.
     */
    private var baseWidthTextView: TextView? = null
    private var text: String = ""
    private var textColor: Int = 0
    private var textSize: Float = 0f
    private val ELLIPSIZE = "\u2026"
    private var maxLines: Int = 0
    private var spanTextSize: Float = 0f
    private var spanBackgroundColor: Int = 0
    private var spanTextColor: Int = 0
    private var spanBackgroundColorRadius: Float = 0f
    private var overFlowEllipsizeEnd: Boolean = false
    /**
     * Pixel width that the last line plus the trailing text must stay under; -1 from setText means
     * measure it, and 0 or less shows the text without the trailing text.
     */
    private var lastLineMaxWidth = 0
    /**
     * Long enough to overflow one line, so the first line of baseWidthTextView covers the full
     * available width.
     */
    private val measureStr = "用于基准测试宽度文本，且只有一行，我会先首会撑满整行宽度，然后取我的宽度来做宽度域值判断，且再算平均字符长度，我这这么长我肯定超过一行了吧，哈哈哈,A,a,1,!"
    /**
     * Receives the shown text from a posted runnable after it is set on resultTextView, on the
     * plain, unmeasured and spanned paths alike.
     */
    var drawCallback: IConsumer<String>? = null

    /**
     * Margin in pixels added to each fit check; set from the measured first line, or 90 when that
     * fails, and left as it was when setText gets a width.
     */
    private var estimatedCharWidth = 0
    private var endSpan: EndSpanConfig? = null
    /**
     * In sp, as TextView's text size setter expects; converted to pixels for the span size.
     */
    private val DEFAULT_TEXT_SIZE = 16f

    /**
     * Attributes are read before findViews because findViews copies text size, line limit and
     * color into the child views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_common_end_span_view, this, true)
        //读取属性
        readAttributes(attrs);
        findViews()
    }

    private fun findViews() {
        spanTextView = findViewById(R.id.lvSpanTv)
        baseWidthTextView = (findViewById<TextView>(R.id.lvBaseWidthTv))?.apply {
            textSize = this@EndSpanView.textSize

        }
        // Same size and line limit as resultTextView, so lines split here wrap as they will when
        // shown.
        measureTextView = (findViewById<TextView>(R.id.lvMeasureTv))?.apply {
            textSize = this@EndSpanView.textSize
            maxLines = this@EndSpanView.maxLines
        }
        resultTextView = (findViewById<TextView>(R.id.lvResultTv))?.apply {
            textSize = this@EndSpanView.textSize
            maxLines = this@EndSpanView.maxLines
            setTextColor(this@EndSpanView.textColor)
        }

    }

    private fun readAttributes(attributeSet: AttributeSet? = null) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.EndSpanView)
        textColor = ta.getColor(R.styleable.EndSpanView_esv_textColor, Color.BLACK)
        // -1 marks an unset attribute; getDimension returns pixels.
        textSize = ta.getDimension(R.styleable.EndSpanView_esv_textSize, -1f)
        maxLines = ta.getInt(R.styleable.EndSpanView_esv_maxLines, Int.MAX_VALUE)
        overFlowEllipsizeEnd = ta.getBoolean(R.styleable.EndSpanView_esv_overFlowEllipsizeEnd, false)
        spanTextSize = ta.getDimension(R.styleable.EndSpanView_esv_spanTextSize, -1f)
        spanBackgroundColor = ta.getColor(R.styleable.EndSpanView_esv_spanBackgroundColor, 0x0)
        spanTextColor = ta.getColor(R.styleable.EndSpanView_esv_spanTextColor, Color.BLACK)
        spanBackgroundColorRadius =
            ta.getDimension(R.styleable.EndSpanView_esv_spanBackgroundColorRadius, 0f)
        ta.recycle()
        // TextView.setTextSize(float) takes sp, so the pixel value is converted back; an unset
        // size becomes 16sp.
        textSize = if (textSize == -1f) DEFAULT_TEXT_SIZE else DeviceUtils.pxToSp(
            AppContextHolder.getContext(),
            textSize
        ).toFloat()
        // The span size stays in pixels; an unset value is 16sp converted to pixels.
        spanTextSize =
            if (spanTextSize == -1f) DeviceUtils.spToPx(AppContextHolder.getContext(), DEFAULT_TEXT_SIZE).toFloat() else spanTextSize
    }

    /**
     * 获取末尾文字宽度
     */
    private fun getSpanWidth(consumer: IConsumer<Int?>) {
        val text = endSpan?.text ?: ""
        val spannableString = SpannableString(text)
        // Styled the same way as in the result, so the measured width includes any image or
        // replacement span.
        applySpans(spannableString, 0, text.length)

        spanTextView?.text = spannableString
        // The width is read in a posted runnable once the view has taken the new text, then the
        // text is cleared so the helper is empty again.
        spanTextView?.post {
            val spanWidth: Int? = spanTextView?.measuredWidth
            LogUtils.i(TAG, "getSpanWidth spanWidth=$spanWidth")
            consumer?.accept(spanWidth)
            spanTextView?.text = ""


        }

    }

    private fun handleLastLine(lineList: MutableList<String>) {

        // Checks run in order: span width first, then last-line width, each from its own posted
        // layout pass.
        getSpanWidth {
            val spanWidth = it

            measureLineWidth(lineList.last(), {
                // Fits when line width plus span width plus margin is under the limit, e.g. 700 +
                // 200 + 80 = 980 < 1000; a 750 px line gives 1030 and goes to trimming.
                if (it!! + spanWidth!! + estimatedCharWidth < lastLineMaxWidth) {
                    //放的下

                    buildSpannedResult(lineList)
                } else {
                    //放不下
                    //判断末尾是最后一个字符后面还是省略号前面
                    val fixStr =
                        if (overFlowEllipsizeEnd) lineList.last() + ELLIPSIZE else lineList.last()
                    // spanWidth is the offset, so each trimmed candidate leaves room for the
                    // trailing text.
                    ellipsizeLastLine(fixStr, spanWidth, {



                        // Keeps every line but the last and puts the trimmed last line in its
                        // place.
                        val finalList = mutableListOf<String>()
                        lineList.forEachIndexed { index, s ->
                            if (index != lineList.size - 1) {
                                finalList.add(s)
                            }
                        }
                        finalList.add(it)//返回修复后的省略文本
                        //修复完承认换行、加span
                        buildSpannedResult(finalList)

                    })
                }
            })


        }
    }

    /**
     * 行修复
     * @param str ellipsize文本
     */
    private fun ellipsizeLastLine(str: String, offset: Int, consumer: IConsumer<String>) {

        StringBuilder(str.replace("\ufeff", "")).apply {
            // Stops when only the ellipsis, or nothing, is left; this ends the recursion and uses
            // that remainder as is.
            if (length <= if (overFlowEllipsizeEnd) 1 else 0) {
                consumer.accept(toString())
                return
            }
            // Removes one character per round, before the ellipsis or at the end, e.g. abcd…
            // becomes abc… then ab….
            val fixStr = if (overFlowEllipsizeEnd) {
                deleteCharAt(length - 2).toString()//删除省略号前的字符
            } else {
                deleteCharAt(length - 1).toString()
            }

            measureTextView?.text = fixStr
            measureTextView?.post {
                val measureWidth = measureTextView?.measuredWidth
                // Same fit check as in handleLastLine, with offset standing for the span width;
                // each round needs its own posted layout pass.
                if (measureWidth!! + offset  + estimatedCharWidth < lastLineMaxWidth) {
                    consumer.accept(fixStr)
                } else {
                    // Recurses with the shorter string until it fits or the length floor above is
                    // reached.
                    ellipsizeLastLine(fixStr, offset, consumer)
                }
            }

        }
    }


    /**
     * 加span
     */
    private fun buildSpannedResult(lineList: MutableList<String>) {
        StringBuilder().apply {
            lineList.forEach {
                append(it)
            }
            // The trailing text follows the last line directly, with no separator.
            append(endSpan?.text)


            //renderResult
            SpannableString(
                this.toString()
            ).apply {

                // lastIndexOf finds the appended span text at the end, and spans run from there to
                // the end.
                applySpans(
                    this,
                    this.toString()
                        .lastIndexOf(
                            endSpan?.text ?: ""
                        ), this.length
                )
                resultTextView?.text = this
                // A LinkMovementMethod is needed for touches to reach clickable spans; this one
                // also clears the selection after each touch.
                resultTextView?.movementMethod = SelectionClearingMovementMethod
                resultTextView?.post {
                    drawCallback?.accept(resultTextView?.text.toString())
                }
                // Empties the helper views once the result is set.
                clearTexts()
            }

        }

    }

    /**
     * 分行
     */
    private fun splitLines() {

        val sourceText = measureTextView?.text.toString()
        val lineCount = measureTextView?.layout?.lineCount ?: 0
        val lineList = mutableListOf<String>()

        if (lineCount > 0) {

            var index = 0
            do {

                // Lines past maxLines are skipped, so lineList holds at most maxLines entries.
                if (index < maxLines) {
                    val lineStart = measureTextView?.layout?.getLineStart(index) ?: 0
                    val lineEnd = measureTextView?.layout?.getLineEnd(index) ?: 0

                    // getLineEnd includes the newline of a hard break, so a line may end in \n.
                    val line = sourceText.substring(lineStart, lineEnd)
                    lineList.add(line)
                }
                index++
            } while (index < lineCount)
        }
        measureTextView?.text = ""
        // Only a list that reached the line limit can need trimming; with the default maxLines of
        // Int.MAX_VALUE this branch is not reached in practice.
        if (lineList.size == maxLines) {
            // Dropping the newline keeps the trailing text on the last line instead of starting a
            // new one.
            lineList[lineList.size - 1] = lineList[lineList.size - 1].replace("\n", "")
            handleLastLine(lineList)
        } else {
            buildSpannedResult(lineList)
        }


    }

    /**
     * 清空临时文本
     */
    private fun clearTexts() {
        spanTextView?.text = ""
        baseWidthTextView?.text = ""
        measureTextView?.text = ""
    }


    fun setText(str: String) {
        // An empty end text makes the three-argument setText show the text plainly.
        setText(str, EndSpanConfig(""))
    }

    fun setText(str: String, lvbSpan: EndSpanConfig) {
        // -1 makes setText measure the available width itself.
        setText(
            str,
            lvbSpan,
            -1
        )
    }

    fun setText(str: String, endSpan: EndSpanConfig, lastLineMaxWidth: Int) {
        this.text = str
        this.endSpan = endSpan
        if (StringUtils.isEmpty(endSpan.text)) {
            showPlainText()
            return
        }
        this.lastLineMaxWidth = lastLineMaxWidth
        try {
            if (lastLineMaxWidth == -1) {//如果宽度没给 获取当前View的最大宽度
                // The helper must be visible to be laid out and report a width.
                baseWidthTextView?.visibility = View.VISIBLE
                baseWidthTextView?.text = measureStr
                baseWidthTextView?.post {
                    this.lastLineMaxWidth = baseWidthTextView!!.measuredWidth

                    // Runs after lastLineMaxWidth is set, since the estimate divides that width.
                    updateEstimatedCharWidth()
                    //测量结束 开始处理
                    startMeasure()

                }
            } else {
                //可以直接测量
                startMeasure()

            }
        } catch (e: Exception) {
            e.printStackTrace()

            showPlainText()

        }


    }

    /**
     * 更新预估字符宽度
     */
    private fun updateEstimatedCharWidth() {

        try {


            val lineOneStart = baseWidthTextView?.layout?.getLineStart(0) ?: 0
            val lineOneEnd = baseWidthTextView?.layout?.getLineEnd(0) ?: 0
            val string = baseWidthTextView?.text?.toString()?.substring(lineOneStart, lineOneEnd) ?: ""
            // Integer division comes first: 1000 px over 25 characters gives 40, doubled to 80; an
            // empty first line divides by zero and lands in the catch.
            estimatedCharWidth = lastLineMaxWidth / string.length * 2

        } catch (e: Exception) {
            e.printStackTrace()
            estimatedCharWidth = 90
        }

    }

    /**
     * 无末尾文字，直接显示
     */
    private fun showPlainText() {

        baseWidthTextView?.visibility = View.GONE
        resultTextView?.text = this.text
        // Plain text relies on TextView's own end ellipsizing within maxLines.
        resultTextView?.ellipsize = TextUtils.TruncateAt.END
        resultTextView?.post{
            drawCallback?.accept(resultTextView?.text.toString())
        }
    }

    /**
     * 主流程
     */
    private fun startMeasure() {

        baseWidthTextView?.visibility = View.GONE

        LogUtils.i(TAG, "startMeasure mLastLineMaxWidth=$lastLineMaxWidth")
        // A width of 0 or less skips splitting and shows the raw text without the trailing text.
        if (lastLineMaxWidth <= 0) {
            resultTextView?.text = this.text

            resultTextView?.post {
                drawCallback?.accept(resultTextView?.text.toString())

            }
            return
        }

        measureTextView?.text = this.text
        measureTextView?.post {

            val layoutParams = resultTextView?.layoutParams as? RelativeLayout.LayoutParams
            layoutParams?.height =  measureTextView!!.measuredHeight
            resultTextView?.layoutParams = layoutParams

            // Runs inside the post so the measure view has a layout to read lines from.
            splitLines();
        }
    }

    /**
     * 测量一行文字宽度
     */
    private fun measureLineWidth(str: String, consumer: IConsumer<Int?>) {

        // Overwrites measureTextView's text, so only one measurement may be pending at a time.
        measureTextView?.text = str
        measureTextView?.post {
            consumer?.accept(measureTextView?.measuredWidth)
        }
    }

    /**
     * 应用各种Span到尾部
     */
    private fun applySpans(spannableString: SpannableString, lineStart: Int, lineEnd: Int) {
        // Added in every case, so the trailing text stays clickable with a custom span too.
        spannableString.setSpan(
            ConsumerClickSpan(endSpan?.clickCallback), lineStart, lineEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val imageSpan = endSpan?.imageSpan
        // An image span draws in place of the text, so the underline and size spans below are not
        // added.
        if (imageSpan != null) {
            spannableString.setSpan(imageSpan, lineStart, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return
        } else {
            val replacementSpan = endSpan?.replacementSpan
            if (replacementSpan != null) {
                spannableString.setSpan(replacementSpan, lineStart, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Without a custom span, the background span takes the colors and radius from the
                // XML attributes.
                spannableString.setSpan(
                    PlainRoundBackgroundSpan(
                        spanBackgroundColor,
                        spanTextColor,
                        spanBackgroundColorRadius
                    ),
                    lineStart,
                    lineEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        spannableString.setSpan(EndSpanUnderlineSpan(), lineStart, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            EndSpanTextSizeSpan(spanTextSize.toInt()),
            lineStart,
            lineEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


}
