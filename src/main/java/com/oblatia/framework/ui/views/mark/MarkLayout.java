/*
 * Shows BlockMarkModel items as swipeable three-column grids with a dot indicator, and tracks a
 * single selected item. setData splits the models into pages of pageSize and builds one GridView
 * with its own MarkAdapter per page. It adds an empty transparent page before and after the grids,
 * so ViewPager position p shows data page p - 1. Taps move the isSelect flag, refresh the affected
 * adapters and notify listeners. The panel is shown or hidden through showMarkView, hideMarkView
 * or the operate button, and showing first dismisses an active soft keyboard.
 */
package com.oblatia.framework.ui.views.mark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.expression.adapter.ViewPagerAdapter;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式化工具栏
 */
public class MarkLayout extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;
    /**
     * Panel that the show, hide and operate-button code toggles; it is null until findViews runs,
     * and until then showMarkView and hideMarkView return false.
     */
    private View markView;// 整个工具栏视图
    private LinearLayout dotsLayout;// 分页标记布局
    private ViewPager viewPager;

    /**
     * One dot per entry of pageViews, placeholders included, so a dot index equals a ViewPager
     * position.
     */
    private ArrayList<ImageView> dotViews;

    /**
     * Holds the leading placeholder, one grid per data page, then the trailing placeholder, so its
     * size is pages.size() + 2.
     */
    private ArrayList<View> pageViews;
    private String helpTips;
    private List<MarkAdapter> adapters;
    /**
     * Each page is a fresh list holding the same model objects as models, so isSelect changes made
     * through an adapter show up in models and in the caller's list.
     */
    private List<List<BlockMarkModel>> pages = new ArrayList<List<BlockMarkModel>>();
    private List<BlockMarkModel> models = new ArrayList<BlockMarkModel>();
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Data page index of the shown page, that is the ViewPager position minus one; it is briefly
     * -1 or pages.size() when a placeholder is reached.
     */
    private int currentPage = 0; // 当前页
    private OnCorpusSelectedListener corpusSelectedListener;
    private OnMarkViewShowListener markViewShowListener;
    private Activity activity;
    /**
     * Page and in-page index of the selected model; selectedPosition -1 means no selection has
     * been located or clicked yet.
     */
    private int selectedPage = 0;
    private int selectedPosition = -1;
    private ImageButton operateButton;
    /**
     * Nine items per page, which with three grid columns gives three rows.
     */
    private int pageSize = 9;

    public View getMarkView() {
        return markView;
    }

    public MarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MarkLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MarkLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Finds the first model with isSelect set and turns its flat index into selectedPage and
     * selectedPosition; when none is set, both fields keep their previous values.
     */
    private void locateSelection(List<BlockMarkModel> listContents) {
        try {
            int position = -1;
            for (int i = 0; i < listContents.size(); i++) {
                if (listContents.get(i).isSelect) {
                    position = i;
                    break;
                }
            }

            if (position >= 0) {
                // Both branches come to position / pageSize: for position 10, 10 / 9 is 1 in
                // integer division, 1.1 rounds up to 2, minus 1 gives page 1, and 10 % 9 gives
                // position 1.
                selectedPage = position % pageSize == 0 ? position / pageSize : (int) Math.ceil(position / pageSize + 0.1) - 1;
                selectedPosition = position % pageSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<BlockMarkModel> getPageItems(int page) {
        List<BlockMarkModel> pageModels = new ArrayList<BlockMarkModel>();
        try {
            // The end index is clamped to the list size: with 20 models, page 2 covers indexes 18
            // to 20 and holds 2 items. For a page past the end, subList throws, and the exception
            // is printed and an empty list returned.
            int startPosition = page * pageSize;
            int endPosition = startPosition + pageSize;
            if (endPosition > models.size()) {
                endPosition = models.size();
            }
            pageModels.addAll(models.subList(startPosition, endPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageModels;
    }

    /**
     * 设置页面集合
     */
    private void initViewPager() {
        try {
            viewPager.setAdapter(new ViewPagerAdapter(pageViews));
            // Adding one skips the leading placeholder; the listener is attached only after this
            // call, so currentPage is set by hand here.
            viewPager.setCurrentItem(selectedPage + 1);
            currentPage = selectedPage;
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    try {
                        // 标记当前页
                        currentPage = position - 1;
                        drawPoint(position);
                        // With at least one data page, landing on a placeholder jumps to the
                        // nearest real page. With two data pages there are positions 0 to 3, so
                        // reaching 3 jumps to 2 and reaching 0 jumps to 1. The jump runs this
                        // listener again and corrects currentPage.
                        if (pageViews != null && pageViews.size() > 2) {
                            // 重新设置位置
                            if (position == (dotViews.size() - 1) || position == 0) {
                                // 重新设置位置
                                if (position == 0) {
                                    // 滑到首个占位页，跳回第一页
                                    viewPager.setCurrentItem((position + 1));
                                    // The target dot is highlighted here as well, because
                                    // drawPoint above was given the placeholder position.
                                    dotViews.get(1).setBackgroundResource(R.drawable.apk_sent_dot_up);
                                } else if (position == (dotViews.size() - 1)) {
                                    // 滑到末尾占位页，跳回最后一页
                                    viewPager.setCurrentItem(position - 1);
                                    dotViews.get(position - 1).setBackgroundResource(R.drawable.apk_sent_dot_up);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建圆点
     */
    private void initDots() {
        try {
            // The two placeholder dots are GONE so only data pages show a dot, and dot 1, the
            // first data page, starts highlighted.
            dotViews = new ArrayList<>();
            dotsLayout.removeAllViews();
            for (int j = 0; j < pageViews.size(); j++) {
                ImageView v = new ImageView(context);
                v.setBackgroundResource(R.drawable.apk_sent_dot);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                l.leftMargin = 10;
                l.rightMargin = 10;
                l.width = 16;
                l.height = 16;
                dotsLayout.addView(v, l);
                if (j == 0 || j == pageViews.size() - 1) {
                    v.setVisibility(View.GONE);
                }
                if (j == 1) {
                    v.setBackgroundResource(R.drawable.apk_sent_dot_up);
                }
                dotViews.add(v);
            }
            // With zero or one data page there is nothing to page through, so the whole indicator
            // is hidden.
            if (pages.size() <= 1) {
                dotsLayout.setVisibility(View.GONE);
            } else {
                dotsLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        // Child views can be found only once inflation has finished; setData repeats these lookups
        // before building pages.
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        viewPager = (ViewPager) (findViewById(R.id.vp_contains));
        dotsLayout = (LinearLayout) findViewById(R.id.llDotsLayout);
        markView = (View) findViewById(R.id.ll_markchoose);
    }

    private void createPageViews() {
        try {
            pageViews = new ArrayList<>();
            // Every grid uses this layout as its item click listener, so onItemClick identifies
            // the page through currentPage rather than through the parent view.
            View viewFirst = new View(context);
            viewFirst.setBackgroundColor(Color.TRANSPARENT);
            pageViews.add(viewFirst);

            adapters = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                GridView view = new GridView(context);
                MarkAdapter adapter = new MarkAdapter(context, pages.get(i));
                view.setAdapter(adapter);
                adapters.add(adapter);
                view.setOnItemClickListener(this);
                view.setNumColumns(3);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setHorizontalSpacing(DeviceUtils.dpToPxScaled(context, 16f));
                view.setVerticalSpacing(DeviceUtils.dpToPxScaled(context, 8f));
                view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                view.setCacheColorHint(0);
                view.setPadding(DeviceUtils.dpToPxScaled(context, 10f), 0, DeviceUtils.dpToPxScaled(context, 10f), 0);
                view.setSelector(new ColorDrawable(Color.TRANSPARENT));
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                view.setGravity(Gravity.CENTER);
                pageViews.add(view);
            }
            View viewLast = new View(context);
            viewLast.setBackgroundColor(Color.TRANSPARENT);
            pageViews.add(viewLast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpPages() {
        // Order matters: dots are counted from pageViews, and the pager needs both pageViews and
        // dotViews.
        createPageViews();
        initDots();
        initViewPager();
    }

    private void splitIntoPages() {
        try {
            pages.clear();
            // The page count rounds up: 20 models give 20 / 9 = 2, plus 0.1 rounds up to 3 pages;
            // 18 models give exactly 2, and an empty list gives 0.
            int pageCount = models.size() % pageSize == 0 ? models.size() / pageSize : (int) Math.ceil(models.size() / pageSize + 0.1);
            for (int i = 0; i < pageCount; i++) {
                pages.add(getPageItems(i));
            }
            locateSelection(models);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawPoint(int currentPosition) {
        try {
            // Starts at 1 to skip the leading placeholder dot; the dot whose index equals the
            // ViewPager position is highlighted and every other one is reset.
            for (int i = 1; i < dotViews.size(); i++) {
                if (currentPosition == i) {
                    dotViews.get(i).setBackgroundResource(R.drawable.apk_sent_dot_up);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.apk_sent_dot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BlockMarkModel getSelectedModel() {
        try {
            // Reads index selectedPosition from the adapter of currentPage, the page being shown.
            // It returns null on the leading placeholder, and also null after printing the
            // exception when the lookup fails, for example with selectedPosition -1.
            if (currentPage == -1)
                return null;
            else
                return (BlockMarkModel) adapters.get(currentPage).getItem(selectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 隐藏格式化视图
     */
    public boolean hideMarkView() {
        try {
            if (markView == null)
                return false;
            // Returns true only when the panel was visible and is now hidden, and only then
            // notifies onHide.
            if (markView.getVisibility() == VISIBLE) {
                markView.setVisibility(GONE);

                if (markViewShowListener != null)
                    markViewShowListener.onHide();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isShowing() {
        return markView != null && markView.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // 方法拦截埋点
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.mark.MarkLayout", this, "onClick",
                new Object[]{v}, "V")) {
            // When onMethodEnter returns true, the call goes to onIntercept and the body is
            // skipped; otherwise the body runs and onMethodExit is reported at the end.
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.mark.MarkLayout", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        switch (v.getId()) {

        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.mark.MarkLayout", this, "onClick",
                new Object[]{v}, "V");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 方法拦截埋点
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.mark.MarkLayout", this, "onItemClick",
                new Object[]{parent, view, new Integer(position), new Long(id)}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.mark.MarkLayout", this, "onItemClick",
                    new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
            return;
        }
        try {

            // Tapping the item that is already selected does nothing; the exit hook still runs
            // before returning.
            if (currentPage == selectedPage && position == selectedPosition) {
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.mark.MarkLayout", this, "onItemClick",
                        new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
                return;
            }

            // 更换界面选中
            ((BlockMarkModel) adapters.get(currentPage).getItem(position)).isSelect = true;
            // The new item is flagged first, then the old one cleared. With page 0 item 2
            // selected, a tap on item 4 of page 1 sets that item, clears page 0 item 2, refreshes
            // both adapters, and leaves selectedPage 1 and selectedPosition 4.
            if (selectedPosition >= 0)
                ((BlockMarkModel) adapters.get(selectedPage).getItem(selectedPosition)).isSelect = false;
            adapters.get(currentPage).notifyDataSetChanged();
            // The old page's adapter needs its own refresh only when it differs from the current
            // page's adapter.
            if (currentPage != selectedPage) {
                adapters.get(selectedPage).notifyDataSetChanged();
                selectedPage = currentPage;
            }
            selectedPosition = position;

            // 通知选中项
            if (corpusSelectedListener != null) {
                corpusSelectedListener.onCorpusSelected((BlockMarkModel) adapters.get(currentPage).getItem(position));
            }
            // itemClickListener must be set before any tap; if it is null, the exception is caught
            // and printed after the selection and the corpus listener have already been updated.
            itemClickListener.onItemClick(parent, view, position, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.mark.MarkLayout", this, "onItemClick",
                new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<BlockMarkModel> models) {
        try {
            // Keeps a reference to the caller's list, splits it into pages and rebuilds every
            // page, adapter and dot; calling it again replaces the previous pages.
            findViews();
            this.models = models;
            // 计算分页
            splitIntoPages();
            // 构建分页
            setUpPages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHelpTips(String helpTips) {
        this.helpTips = helpTips;
    }

    public void setIbOperate(ImageButton ibOperate) {
        this.operateButton = ibOperate;
        // Hiding happens at once, with onHide. Showing first dismisses an active keyboard, then
        // posts the show, bringToFront and onShow 50 ms later on the current thread's looper.
        this.operateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 方法拦截埋点
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.mark.MarkLayout$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.mark.MarkLayout$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                try {
                    if (markView.getVisibility() == VISIBLE) {
                        markView.setVisibility(GONE);

                        if (markViewShowListener != null)
                            markViewShowListener.onHide();
                    } else {
                        // 有键盘则要关闭键盘
                        if (activity != null && DeviceUtils.isInputMethodActive(activity))
                            DeviceUtils.hideKeyboard(activity);

                        // 延迟打开面板
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                markView.setVisibility(VISIBLE);
                                markView.bringToFront();

                                if (markViewShowListener != null)
                                    markViewShowListener.onShow();
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.mark.MarkLayout$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
    }

    public void setOnCorpusSelectedListener(OnCorpusSelectedListener onCorpusSelectedListener) {
        this.corpusSelectedListener = onCorpusSelectedListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnMarkViewShowListener(OnMarkViewShowListener markViewShowListener) {
        this.markViewShowListener = markViewShowListener;
    }

    /**
     * 显示格式化视图
     */
    public boolean showMarkView() {
        try {
            if (markView == null)
                return false;
            // Unlike the operate button, this shows the panel at once; it returns true only when
            // the panel was hidden before the call.
            if (markView.getVisibility() != VISIBLE) {
                // 有键盘则要关闭键盘
                if (activity != null && DeviceUtils.isInputMethodActive(activity))
                    DeviceUtils.hideKeyboard(activity);

                markView.setVisibility(VISIBLE);
                markView.bringToFront();

                if (markViewShowListener != null)
                    markViewShowListener.onShow();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 选中词监听
    public interface OnCorpusSelectedListener {
        /**
         * Called from onItemClick with the newly selected model.
         */
        void onCorpusSelected(BlockMarkModel selectedModel);

        void onCorpusCleared();
    }

    // 显示或隐藏选择视图监听
    public interface OnMarkViewShowListener {
        /**
         * onHide comes from hideMarkView and the operate button; onShow comes from showMarkView
         * and the operate button's delayed show.
         */
        void onHide();

        void onShow();
    }
}
