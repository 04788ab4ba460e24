/*
 * A numeric keypad view: a three-column RecyclerView grid holds the digits 1 to 9, while zero, the
 * decimal point and delete are fixed views from the inflated layout. Every press is forwarded to
 * numKeyBoardListener as onNumberClick with the digit string, onPoint or onDelete; with no
 * listener set, presses do nothing. resetKeyboardNumberOrder switches the digit order between
 * ascending rows and calculator-style rows by swapping the currentKeys reference and refreshing
 * the adapter. The adapter reads currentKeys on every bind and every click, so the two arrays
 * never change and only the reference moves.
 */
package com.oblatia.period.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.period.base.R

/**
 * 自定义数字键盘
 */
class CustomNumKeyBoardView : LinearLayout {

    var numKeyBoardListener: INumKeyBoardListener? = null

    private var pointView: TextView? = null
    private var adapter: MyNumKeyBoardViewAdapter? = null
    /**
     * Rows run top to bottom, so this order puts 7 8 9 on top and the ascending one puts 1 2 3 on
     * top. Each array holds nine entries, which fill exactly three rows of three columns.
     */
    private val descendingKeys = arrayOf("7", "8", "9", "4", "5", "6", "1", "2", "3")
    private val ascendingKeys = arrayOf("1","2","3","4","5","6","7","8","9")
    /**
     * Starts ascending; the one-argument constructor reads no attributes, so it stays ascending
     * there.
     */
    private var currentKeys = ascendingKeys

    constructor(context: Context?) : super(context) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_e))
        val view = ViewFactory.from(context).layoutInflater.inflate(R.layout.view_custom_num_keyboard, this)
        // number_ascending defaults to true. This runs before the adapter is created, so adapter
        // is still null and only currentKeys changes; the adapter built below shows the chosen
        // order on its first bind.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomNumKeyBoardView)
            val isAsc = typedArray.getBoolean(R.styleable.CustomNumKeyBoardView_number_ascending, true)
            typedArray.recycle()
            resetKeyboardNumberOrder(isAsc)
        }

        val rvNumKeyBoard = view.findViewById<RecyclerView>(R.id.rv_num_key_board)
        val rlDeleteLayout = view.findViewById<RelativeLayout>(R.id.rl_delete_layout)
        val tvZero = view.findViewById<TextView>(R.id.tv_zero)
        pointView = view.findViewById<TextView>(R.id.tv_point)

        adapter = MyNumKeyBoardViewAdapter()
        rvNumKeyBoard.setNestedScrollingEnabled(false);
        rvNumKeyBoard.layoutManager = GridLayoutManager(context, 3)
        rvNumKeyBoard.adapter = adapter
        rlDeleteLayout.setOnClickListener { v -> onDeleteClick(v) }
        pointView?.setOnClickListener { v -> onPointClick(v) }
        tvZero.setOnClickListener { v -> onZeroClick(v) }
    }

    /**
     * 是否展示小数点按键
     * @param show true 展示，false 隐藏
     */
    fun isShowPointView(show:Boolean){
        // INVISIBLE rather than GONE keeps the point key's space in the layout when it is hidden.
        pointView?.visibility = if(show) VISIBLE else INVISIBLE
    }

    private inner class MyNumKeyBoardViewAdapter : RecyclerView.Adapter<MyNumKeyBoardViewAdapter.NumKeyBoardViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): NumKeyBoardViewHolder {
            // Inflated with a null parent, so the inflater applies no layout params declared on
            // the item's root.
            val itemView = ViewFactory.from(viewGroup.context).layoutInflater
                    .inflate(R.layout.adapter_custom_num_keyboard, null)
            return NumKeyBoardViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: NumKeyBoardViewHolder, position: Int) {
            holder.numTextView.text = currentKeys[position]
            // onItemClick looks up currentKeys at click time, not at bind time. For example,
            // position 0 sends "1" in ascending order and "7" in descending order.
            holder.itemView.setOnClickListener { v -> onItemClick(position, v) }
        }

        override fun getItemCount(): Int {
            return currentKeys.size
        }

        inner class NumKeyBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var numTextView: TextView = itemView.findViewById(R.id.tv_num)
        }
    }

    private fun onItemClick(position: Int, v: View) {
        numKeyBoardListener?.onNumberClick(currentKeys[position])
    }

    private fun onDeleteClick(v: View) {
        numKeyBoardListener?.onDelete()
    }

    private fun onPointClick(v: View) {
        numKeyBoardListener?.onPoint()
    }

    private fun onZeroClick(v: View) {
        numKeyBoardListener?.onNumberClick("0")
    }

    /**
     * Called with false, this points currentKeys at descendingKeys, and notifyDataSetChanged
     * rebinds all nine cells so the grid shows 7 8 9 on the top row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetKeyboardNumberOrder(isAscOrder: Boolean) {
        currentKeys = if (isAscOrder) ascendingKeys else descendingKeys
        // 通知适配器数据变化
        adapter?.notifyDataSetChanged()
    }

    /**
     * onNumberClick receives "0" to "9" as strings, while onPoint and onDelete carry no argument,
     * so the listener keeps and edits the entered text itself.
     */
    interface INumKeyBoardListener {
        /**
         * 数字按键点击事件
         * @param num
         */
        fun onNumberClick(num: String?)

        /**
         * 点击小数点
         */
        fun onPoint()
        /**
         * 点击删除
         */
        fun onDelete()
    }

}
