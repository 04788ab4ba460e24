/*
 * Builds a MagicIndicator tab strip inside a FrameLayout, with one title view per ExpressionTab,
 * and binds it to a ViewPager so that swipes and taps stay in sync. Tabs of type 0 load an icon
 * from group_url and show a red dot until they are first selected. The read state is stored in
 * preferences per group_id through the companion helpers. setupIndicator clears the layout before
 * building, so calling it again rebuilds the strip.
 */
package com.oblatia.framework.ui.widgets.emoji.tabs

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.PreferenceHelper
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.widgets.expression.model.ExpressionTab
import com.oblatia.sdk.common.image.ImageLoader2Entry
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class EmojiTabBar constructor(
    val emojiTabLayout: FrameLayout,
    val tabs: List<ExpressionTab>,
    val viewPager: ViewPager
) {

    companion object {
        /**
         * SP 的 key
         */
        private const val RED_DOT_KEY = "LARGE_EXPRESSION_RED_DOT"

        /**
         * For example, group_id 12 gives "LARGE_EXPRESSION_RED_DOT_12", so tabs sharing a group_id
         * also share their read state.
         */
        private fun getRedDotKey(tab: ExpressionTab): String {
            return "${RED_DOT_KEY}_${tab.group_id}"
        }

        /**
         * tab 的小红点是否已读
         */
        @JvmStatic
        fun hasRedDotRead(tab: ExpressionTab): Boolean {
            // Defaults to false, so a tab never selected before counts as unread.
            return PreferenceHelper.getBoolean(AppContextHolder.getContext(), getRedDotKey(tab), false)
        }

        /**
         * 标记 tab 的小红点为已读
         */
        @JvmStatic
        fun setRedDotRead(tab: ExpressionTab) {
            PreferenceHelper.setBoolean(AppContextHolder.getContext(), getRedDotKey(tab), true)
        }
    }

    fun setupIndicator() {
        // Clears earlier content so that repeated setup calls do not stack indicators.
        emojiTabLayout.removeAllViews()

        val inflate = LayoutInflater.from(emojiTabLayout.context)
                .inflate(R.layout.custom_emoji_panel_tab_indicator, emojiTabLayout, false)
        emojiTabLayout.addView(inflate)
        val magicIndicator = inflate.findViewById<MagicIndicator>(R.id.emoji_magic_indicator)

        val commonNavigator = CommonNavigator(emojiTabLayout.context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonTitleView = CommonPagerTitleView(context)
                // Inflated without a parent; setContentView below attaches it to the title view.
                val itemView = LayoutInflater.from(context).inflate(R.layout.custom_emoji_panel_tab_itemview, null, false)

                val emojiTabItemIv = itemView.findViewById<LoaderImageView>(R.id.emojiTabItemIv)


                val emojiTabItemRedDotIv = itemView.findViewById<ImageView>(R.id.emojiTabItemRedDotIv)
                // Hidden by default, and only type 0 tabs can reveal it, so other tab types never
                // show a dot.
                emojiTabItemRedDotIv?.visibility = View.GONE

                // Only type 0 tabs get an icon loaded; for other types the image view stays as it
                // was inflated.
                if (tabs[index].type == 0) {
                    ImageLoader2Entry.getInstance().displayUrl(AppContextHolder.getContext(),
                            emojiTabItemIv,
                            tabs[index].group_url,
                            DisplayOptions().apply {
                                // Loads the icon at a 24dp square, with transparent drawables
                                // while loading and on error.
                                this.targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 24f)
                                this.targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 24f)
                                placeholderResId = R.drawable.bg_transparent
                                errorResId = R.drawable.bg_transparent
                                loadingResId = R.drawable.bg_transparent
                            }, null)

                    if (!hasRedDotRead(tabs[index])) {
                        emojiTabItemRedDotIv?.visibility = View.VISIBLE
                    }
                }
                // A tap animates the pager to this page, and the indicator binding then fires the
                // selection callbacks.
                itemView.setOnClickListener {
                    viewPager.setCurrentItem(index, true)
                }
                commonTitleView.setContentView(itemView)
                commonTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        itemView.findViewById<View>(R.id.emojiTabItemBg).setBackgroundResource(R.drawable.bg_transparent)
                    }

                    // Marks the tab as read both on screen and in preferences, so the dot does not
                    // come back when the strip is rebuilt.
                    override fun onSelected(index: Int, totalCount: Int) {
                        itemView.findViewById<View>(R.id.emojiTabItemBg).setBackgroundResource(R.drawable.emojipanel_tab_bg)
                        if (tabs[index].type == 0) {
                            emojiTabItemRedDotIv?.visibility = View.GONE
                            setRedDotRead(tabs[index])
                        }

                    }

                })
                return commonTitleView
            }

            // Returning null gives no underline indicator; the selected tab is shown only by its
            // background.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }

        magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and page changes to the indicator, which is what drives
        // onSelected and onDeselected.
        ViewPagerHelper.bind(magicIndicator, viewPager)

    }
}
