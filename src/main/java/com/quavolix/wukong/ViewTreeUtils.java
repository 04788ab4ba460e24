/*
 * Turns a clicked or exposed Android view into an analytics event map and sends it. For a click,
 * the view's parent chain is climbed to build a path string and a list index, data attached to
 * views as tags is gathered, and a short representative text is picked. Outside view mode the
 * click map goes to the stat service; in view mode the view is captured to a bitmap and a sync
 * page is opened instead, while exposure reports always go to the stat service. Click analysis
 * builds a fresh instance per event, and getViewExtra fills that instance's data_map, data_path
 * and flags before analysisViewData and wrapperData read them. Tags written during the climb stay
 * on the views and shape the results of later events.
 */
package com.quavolix.wukong;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.analytics.callback.OnBiClickListener;
import com.quavolix.wukong.analytics.util.BILogUtil;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.quavolix.wukong.model.BindingEventItem;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.LoaderZoomView;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@AntiAnna
public class ViewTreeUtils {

    /**
     * Filled lazily by px2dip on first use; 0 means the display width has not been read yet.
     */
    private int mScreenWidth;// 屏幕的宽度,用于计算屏幕分辨率

    /**
     * Scratch list of distinct visible texts found under a ViewGroup; analysisViewData clears it
     * before and after each collection, so no text carries over between calls.
     */
    private List<String> mTextList;

    /**
     * Shared by all instances; getScreenRealHeight fetches the height again while this is not
     * positive.
     */
    private static int screenHeight;

    /**
     * Holds the map taken from the nearest trace_data_map tag by getViewExtra. The cast there
     * keeps the same object as the tag, so keys that getAnalysisData later puts into it land in
     * the map stored on that view.
     */
    public HashMap<String, Object> data_map;
    /**
     * The trace_data string of an ancestor, kept only when that ancestor is close in size to the
     * view. wrapperData reports it as eventName instead of the view path, and analysisViewData
     * skips TextView text when it is set.
     */
    public String data_path;
    /**
     * Becomes true once getViewExtra meets a non-empty trace_data tag, even when data_path was not
     * kept.
     */
    public boolean hasDetailInfo;

    /**
     * Makes getViewExtra climb only once per instance; later calls on the same instance just
     * return hasDetailInfo.
     */
    private boolean isLoopered;

    /**
     * getAnalysisData creates a new instance per call, so these starting values reset the cached
     * tag data and flags between click events.
     */
    public ViewTreeUtils() {
        mScreenWidth = 0;
        mTextList = new ArrayList<String>();

        data_map = null;
        data_path = null;
        hasDetailInfo = false;
        isLoopered = false;
    }

    /**
     * view 分析
     * @param event_type
     * @param current_view
     */
    public static void analysis(int event_type, View current_view, HashMap<String, Object> extra) {

        // Null means the event is dropped: either the view failed checkValid, or outside view mode
        // it is neither bound nor on a whitelisted page.
        HashMap<String, Object> parameters = getAnalysisData(event_type, current_view, extra);
        if (parameters == null) {
            return;
        }
        OnBiClickListener clickListener = null;
        // The instanceof test also rules out a missing tag.
        Object objectCur = current_view.getTag(R.id.current_click_listener);
        if (objectCur != null && objectCur instanceof OnBiClickListener) {
            clickListener = (OnBiClickListener) objectCur;
        }
        // In normal mode the event is sent to the "/whmd" stat path and then logged.
        if (!WuKongManager.getWuKongManager().isViewMode()) {
            // 上传数据
            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd", parameters);
            BILogUtil.d("无痕埋点", "无痕数据上报:" + parameters.get("eventName"));

        } else {
            // In view mode a bitmap of the view is captured for the sync page. Any exception from
            // the capture, for example a missing drawing cache, is swallowed so the page still
            // opens.
            try {
                // 生成截图
                current_view.setDrawingCacheEnabled(true);
                WuKongManager.getWuKongManager().setBitmap(Bitmap.createBitmap(current_view.getDrawingCache()));
                current_view.setDrawingCacheEnabled(false);
            } catch (Exception e) {

            }

            // Hands the same parameter map to the "wukong"/"syncpage" route.
            QuavolixDilutions.getInstance().openWithMap("wukong", "syncpage", parameters);
        }
        // The listener is told about the event in both modes, but not when the event was dropped
        // above.
        if (clickListener != null) {
            clickListener.onClickCompelete(event_type);
        }
    }

    /**
     * view 曝光分析
     */
    @Deprecated
    public static void analysisExpose(View current_view, ViewGroup superView) {
        if (current_view == null) {
            return;
        }
        long start = System.currentTimeMillis();
        ViewTreeUtils instance = new ViewTreeUtils();
        String page_name = QuavolixBiUtil.getPageName(current_view);
        // A null list lets every page through; a non-null list must name this page or nothing is
        // reported.
        List<String> exposablePageList = WuKongManager.getWuKongManager().getExposeMap();
        if (exposablePageList != null && !exposablePageList.contains(page_name)) {
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("pageName", page_name);// 页面名称平台配置

        // Both the trace_data_map and trace_data tags are required, and missing either ends the
        // call with nothing sent. The map tag is cast without a check, so it must hold a HashMap.
        Object object = current_view.getTag(R.id.trace_data_map);
        if (object == null) {
            return;
        }
        HashMap<String, Object> detail_info = (HashMap<String, Object>) object;
        Object view_path = current_view.getTag(R.id.trace_data);
        if (view_path == null) {
            return;
        }
        if (view_path != null && detail_info != null) {
            parameters.put("detailInfo", detail_info);// 相对路径等数据
            parameters.put("viewPath", view_path);// 全路径
            // The trace_data_pos tag is passed on as "position" and read again below as the list
            // index.
            int pos_index = R.id.trace_data_pos;
            Object object_pos = current_view.getTag(pos_index);
            if (object_pos != null) {
                parameters.put("position", object_pos);
            }
            // A registered callback may take over the event; returning true stops the report here.
            WuKongExposeCallBack callBack = WuKongManager.getWuKongManager().getWukongExposeCallBack();
            if (callBack != null) {
                boolean handled = callBack.onExpose(page_name, current_view, parameters);
                if (handled) {
                    return;// 外部接管了，我们直接返回
                }
            }
            // 只上报顶部在屏幕内的view
            Rect rect = new Rect();
            // rect receives the visible part of the view in screen coordinates. Only a top edge
            // strictly inside the screen counts: with a 1920 px screen, a top of 0 or 1950 is
            // skipped and a top of 400 is reported.
            current_view.getGlobalVisibleRect(rect);
            int screenHeight = getScreenRealHeight();
            if (rect.top > 0 && rect.top < screenHeight) {
                long parse_time = System.currentTimeMillis() - start;
                BILogUtil.d("无痕埋点", "无痕曝光数据分析上报;", page_name, ",内容:", parameters, "耗时:" + parse_time);

                try {//尝试上报数据
                    // listindex
                    Object position = current_view.getTag(pos_index);
                    // The position tag must be an Integer; any other type throws, and the catch
                    // below drops the report.
                    int realPos = -1;
                    realPos = (Integer) (position == null ? -1 : position);
                    // With no position tag the index comes from the container. The ListView,
                    // GridView and RecyclerView calls each give -1 when the view is not found, and
                    // other containers leave -1.
                    if (realPos == -1) {
                        //解析GridView、ListView界面反馈的position数据，得到真正的position坐标.
                        if (superView instanceof ListView) {
                            realPos = ((ListView) superView).getPositionForView(current_view);
                        } else if (superView instanceof GridView) {
                            realPos = ((GridView) superView).getPositionForView(current_view);
                        } else if (superView instanceof RecyclerView) {
                            realPos = ((RecyclerView) superView).getChildAdapterPosition(current_view);
                        }
                    }
                    parameters.put("listIndex", String.valueOf(realPos));
                    BILogUtil.d("无痕埋点", "无痕曝光数据分析上报;", parameters);
                    // Exposure events go to "/whmd-bg", separate from the click path.
                    ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", parameters);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 曝光与viewkey匹配的view
     *
     * @param view     当前的view
     * @param viewkey 当前需要曝光的viewkey
     */
    @Deprecated
    public static boolean exposeView(View view, String viewkey) {
        if (view == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        ViewTreeUtils instance = new ViewTreeUtils();
        String page_name = QuavolixBiUtil.getPageName(view);
        // Only a view whose current_viewkey tag matches viewkey, ignoring case, is reported; a
        // missing or non-String tag returns false.
        Object viewkeyTag = view.getTag(R.id.current_viewkey);
        if (viewkeyTag != null && viewkeyTag instanceof String) {
            String viewKeyStr = (String) viewkeyTag;
            if (viewKeyStr.equalsIgnoreCase(viewkey)) {
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("pageName", page_name);// 页面名称平台配置
                // Needs the same tags as analysisExpose, but here each missing piece is logged
                // before returning false.
                Object object = view.getTag(R.id.trace_data_map);
                if (object == null) {
                    return false;
                }
                HashMap<String, Object> detail_info = (HashMap<String, Object>) object;
                Object view_path = view.getTag(R.id.trace_data);
                if (view_path == null) {
                    BILogUtil.d("无痕埋点", "无痕曝光数据不上报 : view_path is null");
                    return false;
                }
                if (detail_info == null) {
                    BILogUtil.d("无痕埋点", "无痕曝光数据不上报 : detailInfo is null");
                    return false;
                }
                parameters.put("detailInfo", detail_info);// 相对路径等数据
                parameters.put("viewPath", view_path);// 全路径
                int pos_index = R.id.trace_data_pos;
                Object object_pos = view.getTag(pos_index);
                if (object_pos != null) {
                    parameters.put("position", object_pos);
                }
                // A callback that returns true swallows the event, and the method then reports
                // false.
                WuKongExposeCallBack callBack = WuKongManager.getWuKongManager().getWukongExposeCallBack();
                if (callBack != null) {
                    boolean handled = callBack.onExpose(page_name, view, parameters);
                    if (handled) {
                        BILogUtil.d("无痕埋点", "无痕曝光数据不上报 : WuKongExposeCallBack外部拦截掉了");
                        return false;// 外部接管了，我们直接返回
                    }
                }
                long parse_time = System.currentTimeMillis() - start;
                BILogUtil.d("无痕埋点", "无痕曝光数据分析上报;", page_name, ",内容:", parameters, "耗时:" + parse_time);
                try {
                    //尝试上报数据
                    // listindex
                    Object position = view.getTag(pos_index);
                    // Unlike analysisExpose there is no container fallback and no on-screen check;
                    // without a position tag listIndex is "-1".
                    int realPos = -1;
                    realPos = (Integer) (position == null ? -1 : position);
                    // 如果是普通的列表，则上报listindex等于-1，也就是position为空
                    parameters.put("listIndex", String.valueOf(realPos));
                    BILogUtil.d("无痕埋点", "无痕曝光曝光数据分析", parameters);
                    ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", parameters);
                    // True only when the upload call returned without throwing; a non-Integer
                    // position tag lands in the catch and ends as false.
                    return true;
                } catch (Exception e) {

                }
            }
        }
        return false;
    }

    public static HashMap<String, Object> getAnalysisData(int event_type, View current_view, HashMap<String, Object> extra) {
        // Validity is checked first, before any tag reading or tree walk.
        if (!checkValid(current_view)) {
            return null;
        }
        ViewTreeUtils instance = new ViewTreeUtils();

        String page_name = QuavolixBiUtil.getPageName(current_view);
        // Runs the single getViewExtra climb from the clicked view. This fills data_map and
        // data_path and sets isLoopered, so each later getViewExtra call on this instance only
        // returns the cached hasDetailInfo.
        instance.getViewExtra(current_view);
        {
            long start = System.currentTimeMillis();
            // Bracket number for the current path segment; -1 means the segment is written without
            // brackets.
            int index = 0;
            // Position of the item inside the first list container; it becomes listIndex unless
            // pos is set.
            String adapterview_index = "";
            // Read from the trace_data_pos tag, -1 when absent; when set it wins over
            // adapterview_index in the final listIndex.
            int pos = instance.getPos(current_view);
            // The child of the first list container met on the way up, that is, the list item
            // holding the clicked view.
            View parent_adapterview = null;
            String view_text = null;// 本身view text
            // 获取view path
            String view_path = "";
            String fragment_path = "";
            // True when the clicked view itself is a direct list item; the path then collapses to
            // its class name.
            boolean is_current_view_need = false;
            String classsActionExt = "";
            // Set at the first GridView, AdapterView or RecyclerView parent; the climb stops after
            // that level.
            boolean needFindAdapter = false;
            // 上报clicka 事件名称
            String eventName = String.valueOf(event_type);

            // 先遍历查找adapterview，并保存view path
            View tempView = current_view;
            // The path is built leaf first. A Button inside a LinearLayout inside the content
            // frame gives "Button[0]", then "LinearLayout[0]/Button[0]", then
            // "ContentView/LinearLayout[0]/Button[0]". The climb also ends at a list container or
            // at a parent that is not a View.
            while (tempView.getParent() != null && tempView.getParent() instanceof View) {
                // Each new segment goes in front, so a separator is added before it once the path
                // is non-empty.
                if (!view_path.equals("")) {
                    view_path = "/" + view_path;
                }
                if (tempView.getId() == android.R.id.content) {
                    view_path = "ContentView" + view_path;
                    break;
                }
                String className = tempView.getClass().getSimpleName();
                // GridView is tested before the general AdapterView case because it is one, and it
                // gets grid coordinates instead of a plain position.
                if (tempView.getParent() != null && tempView.getParent() instanceof GridView) {
                    needFindAdapter = true;
                    if (tempView == current_view) {
                        is_current_view_need = true;
                    }
                    // 在父容器中的位置
                    if (parent_adapterview == null) {
                        int width = tempView.getWidth();
                        int height = tempView.getHeight();
                        int local_pos = instance.getPos(current_view);
                        if (local_pos != -1) {
                            pos = local_pos;
                        }
                        parent_adapterview = tempView;
                    }

                    /**
                     * 第一次时，使用getViewExtra 方式， getViewExtra 分析第一个view的所有信息
                     */
                    if (instance.data_map == null) {
                        // This only returns the cached hasDetailInfo. It can be true while
                        // data_map is null, when a trace_data string was found without a map;
                        // adapterview_index is then set to null.
                        if (instance.getViewExtra(tempView)) {
                            adapterview_index = null;
                        }
                    }

                    // With a detail map the segment shows the item's adapter position: an item at
                    // position 7 gives adapterview_index "7" and "[7]" in the path.
                    if (instance.data_map != null) {
                        if (StringUtils.isEmpty(adapterview_index)) {
                            index = ((GridView) tempView.getParent()).getPositionForView(tempView);
                            adapterview_index = String.valueOf(index);
                        } else {
                            index = 0;
                        }
                    } else {
                        // Without a detail map the item is described by grid coordinates, and
                        // index -1 drops the brackets from this segment.
                        GridView gridView = (GridView) tempView.getParent();
                        int position = gridView.getPositionForView(tempView);
                        if (!StringUtils.isNull(adapterview_index)) {
                            adapterview_index = adapterview_index + ",";
                        }
                        // Worked example with 3 columns: position 4 gives m 1 and n 1, so x 1 and
                        // y 0, which yields "0-1". Position 3 gives m 0 and n 1, so x 0 and y 2,
                        // which yields "2-0". The new value replaces adapterview_index as a whole,
                        // including any comma appended just above.
                        int numColumn = gridView.getNumColumns();// 列数
                        if (numColumn > 0) {
                            int m = position % numColumn;
                            int n = position / numColumn;
                            int x = m == 0 ? n - 1 : n;// x
                            int y = m == 0 ? numColumn - 1 : position / numColumn - 1;// y
                            adapterview_index = "" + y + "-" + x;
                        } else {
                            // A column count of 0 or less falls back to the raw position.
                            adapterview_index = adapterview_index + position;
                        }

                        index = -1;
                    }

                } else if (tempView.getParent() != null && tempView.getParent() instanceof AdapterView) {
                    // Any other AdapterView, such as ListView, follows the same scheme but appends
                    // a plain position instead of coordinates.
                    needFindAdapter = true;
                    if (tempView == current_view) {
                        is_current_view_need = true;
                    }
                    if (parent_adapterview == null) {
                        int width = tempView.getWidth();
                        int height = tempView.getHeight();
                        int local_pos = instance.getPos(current_view);
                        if (local_pos != -1) {
                            pos = local_pos;
                        }
                        parent_adapterview = tempView;

                    }

                    /**
                     * 第一次时，使用getViewExtra 方式， getViewExtra 分析第一个view的所有信息
                     */
                    if (instance.data_map == null) {
                        if (instance.getViewExtra(tempView)) {
                            adapterview_index = null;
                        }
                    }

                    if (instance.data_map != null) {
                        if (StringUtils.isEmpty(adapterview_index)) {
                            index = ((AdapterView) tempView.getParent()).getPositionForView(tempView);
                            adapterview_index = String.valueOf(index);
                        } else {
                            index = 0;
                        }
                    } else {
                        AdapterView adapterView = (AdapterView) tempView.getParent();
                        int position = 0;
                        if (adapterView != null) {
                            position = adapterView.getPositionForView(tempView);
                        }

                        if (!StringUtils.isNull(adapterview_index)) {
                            adapterview_index = adapterview_index + ",";
                        }
                        adapterview_index = adapterview_index + position;
                        index = -1;
                    }
                } else if (tempView.getParent() != null && tempView.getParent() instanceof RecyclerView) {
                    // RecyclerView children use the adapter position, which is -1 when the holder
                    // has none.
                    needFindAdapter = true;
                    if (tempView == current_view) {
                        is_current_view_need = true;
                    }

                    if (parent_adapterview == null) {
                        int width = tempView.getWidth();
                        int height = tempView.getHeight();
                        int local_pos = instance.getPos(current_view);
                        if (local_pos != -1) {
                            pos = local_pos;
                        }
                        parent_adapterview = tempView;

                    }

                    /**
                     * 第一次时，使用getViewExtra 方式， getViewExtra 分析第一个view的所有信息
                     */
                    if (instance.data_map == null) {
                        if (instance.getViewExtra(tempView)) {
                            adapterview_index = null;
                        }
                    }

                    if (instance.data_map != null) {
                        if (StringUtils.isEmpty(adapterview_index)) {
                            RecyclerView recyclerView = (RecyclerView) tempView.getParent();
                            index = recyclerView.getChildAdapterPosition(tempView);
                            adapterview_index = String.valueOf(index);
                        } else {
                            index = 0;
                        }
                    } else {
                        RecyclerView recyclerView = (RecyclerView) tempView.getParent();
                        int position = recyclerView.getChildAdapterPosition(tempView);
                        if (!StringUtils.isNull(adapterview_index)) {
                            adapterview_index = adapterview_index + ",";
                        }
                        adapterview_index = adapterview_index + position;
                        index = -1;
                    }
                } else if (tempView.getParent() != null && tempView.getParent() instanceof ViewPager) {
                    // view pager 下标出来
                    ViewPager viewPager = (ViewPager) tempView.getParent();
                    // Inside a ViewPager the segment uses the page's fragment class name and,
                    // where found, the current fragment's rank among fragments of the same class.
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    int currentIndex = viewPager.getCurrentItem(); // 代表滑动到的索引
                    try {
                        if (pagerAdapter instanceof FragmentPagerAdapter) {
                            int current = 0;
                            // Example with items A, B, A and current item 2: the A at 0 counts 1,
                            // B is skipped, and the A at 2 counts 2 and matches by identity, so
                            // the index becomes 1. If no item matches by identity, the current
                            // item number stays.
                            Fragment fragment = ((FragmentPagerAdapter) pagerAdapter).getItem(currentIndex);
                            // 相同fragment 循环计算索引
                            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                                if (((FragmentPagerAdapter) pagerAdapter).getItem(i).getClass() == fragment.getClass()) {
                                    current++;
                                }
                                if (((FragmentPagerAdapter) pagerAdapter).getItem(i) == fragment) {
                                    currentIndex = current - 1;
                                    break;
                                }
                            }
                            className = fragment.getClass().getSimpleName();
                            fragment_path = "[" + className + "]" + fragment_path;
                        } else if (pagerAdapter instanceof FragmentStatePagerAdapter) {
                            int current = 0;
                            Fragment fragment = ((FragmentStatePagerAdapter) pagerAdapter).getItem(currentIndex);
                            int count = pagerAdapter.getCount();
                            // The state adapter scan stops after 20 items, so a current fragment
                            // beyond them keeps the raw current item number.
                            if (count >= 20) {
                                count = 20;
                            } else {
                                count = pagerAdapter.getCount();
                            }
                            for (int i = 0; i < count; i++) {
                                if (((FragmentStatePagerAdapter) pagerAdapter).getItem(i).getClass() == fragment.getClass()) {
                                    current++;
                                }
                                if (((FragmentStatePagerAdapter) pagerAdapter).getItem(i) == fragment) {
                                    currentIndex = current - 1;
                                    break;
                                }
                            }
                            className = fragment.getClass().getSimpleName();
                            fragment_path = "[" + className + "]" + fragment_path;
                        }
                    } catch (Exception e) {
                        // On any exception the segment falls back to the ViewPager's own class
                        // name.
                        className = viewPager.getClass().getSimpleName();
                    }
                    index = currentIndex;

                } else if (tempView.getParent() != null && tempView.getParent() instanceof ViewGroup) {
                    // For a plain ViewGroup parent, the index is the view's rank among siblings of
                    // the same class. It is cached on the view in the trace_info tag, so later
                    // events reuse the first value even if the siblings change.
                    ViewGroup viewGroup = (ViewGroup) tempView.getParent();

                    Object object = tempView.getTag(R.id.trace_info);
                    if (object == null) {
                        int child_count = 0;
                        // 计算当前view在同class兄弟view中的索引，同一"class_索引"重复出现时追加"+"
                        HashMap<String, String> hashMapClass = null;
                        int structure_index_pre = 0;

                        // The parent keeps a map of the "class_index" keys already handed out to
                        // its children.
                        Object object_adapter_pre = viewGroup.getTag(R.id.trace_info_list);
                        if (object_adapter_pre == null) {
                            hashMapClass = new HashMap<>();
                        } else {
                            hashMapClass = (HashMap<String, String>) object_adapter_pre;
                        }

                        // Example: with children TextView, ImageView, TextView, child_count
                        // reaches 2 for the last one, so its index is 1.
                        for (int j = 0; j < viewGroup.getChildCount(); j++) {
                            if (viewGroup.getChildAt(j).getClass() == tempView.getClass()) {
                                child_count++;
                            }
                            if (viewGroup.getChildAt(j) == tempView) {
                                structure_index_pre = child_count - 1;
                                break;
                            }
                        }

                        index = structure_index_pre;

                        tempView.setTag(R.id.trace_info, index);
                        String info_extra = "";
                        // A key that is already present means another child of the same class got
                        // the same index before. Each such child gets one more "+", so the second
                        // becomes "[1+]" and the third "[1++]".
                        if (hashMapClass.containsKey(tempView.getClass() + "_" + index)) {
                            info_extra = hashMapClass.get(tempView.getClass() + "_" + index);
                            info_extra = info_extra + "+";
                            hashMapClass.put(tempView.getClass() + "_" + index, info_extra);
                        } else {
                            hashMapClass.put(tempView.getClass() + "_" + index, "");
                        }
                        tempView.setTag(R.id.trace_info_extra, info_extra);
                        viewGroup.setTag(R.id.trace_info_list, hashMapClass);

                    } else if (object != null && object instanceof Integer) {
                        // Later events reuse the cached rank; a tag of another type gives 0.
                        index = (Integer) object;
                    } else {
                        index = 0;
                    }

                } else {
                    // Reached only when the parent is a View but not a ViewGroup.
                    index = 0;
                }

                // 获取extra信息
                String classExtra = "";
                if (tempView.getTag(R.id.trace_info_extra) != null) {
                    classExtra = (String) tempView.getTag(R.id.trace_info_extra);
                }
                // List levels described without a detail map carry -1 and appear as a bare class
                // name.
                if (index != -1) {
                    //父索引+父class
                    classsActionExt = index + classExtra;
                    view_path = className + "[" + index + classExtra + "]" + view_path;// 全路径
                } else {
                    view_path = className + view_path;// 全路径
                }
                // 找到列表容器后停止向上遍历
                if (is_current_view_need || needFindAdapter) {
                    // is_current_view_need only becomes true together with needFindAdapter, so the
                    // climb ends right after the list item level.
                    break;
                }
                tempView = (View) tempView.getParent();

            }

            // A clicked list item is identified only by its fully qualified class name, for
            // example "android.widget.LinearLayout".
            if (is_current_view_need) {
                view_path = current_view.getClass().getName();

            } else if (parent_adapterview != null) {
                // A view deeper in a list item gets the item's full class name as a prefix. A
                // TextView in a LinearLayout item of a ListView gives
                // "android.widget.LinearLayout-LinearLayout/TextView[0]" when no detail map was
                // found.
                view_path = parent_adapterview.getClass().getName() + "-" + view_path;
                if (current_view instanceof TextView && current_view.getVisibility() == View.VISIBLE) {
                    view_text = ((TextView) current_view).getText().toString();
                }
            } else {
                if (current_view instanceof TextView && current_view.getVisibility() == View.VISIBLE) {
                    view_text = ((TextView) current_view).getText().toString();
                }
            }

            // For a list click on a container that has no text yet, getFBS picks one TextView
            // under it as the label.
            if (needFindAdapter && view_text == null && current_view instanceof ViewGroup) {
                // 查找当前view的最合适的文字
                ArrayList<TextView> textlist = new ArrayList<TextView>();
                instance.getFBS((ViewGroup) current_view, current_view.getWidth(), textlist);
                if (textlist.size() > 0) {
                    TextView textView = textlist.get(0);
                    textlist.clear();
                    view_text = textView.getText().toString();
                }
            }

            // 设置clicka中view的文字
            if (instance.data_map == null) {
                instance.data_map = new HashMap<>();
            }
            // Texts longer than 10 characters are cut, so a 14 character label keeps its first 10.
            if (!StringUtils.isEmpty(view_text)) {
                if (view_text.length() > 10) { // 取前10位
                    view_text = view_text.substring(0, 10);
                }
                instance.data_map.put("text", view_text);
            }
            // The last argument tells analysisViewData whether it may still search child texts.
            HashMap<String, Object> view_data = instance.analysisViewData(current_view, extra, StringUtils.isEmpty(view_text));
            // Keys from analysisViewData overwrite the same keys here. For a visible TextView with
            // no data_path it returns the full text, which replaces the truncated "text".
            instance.data_map.putAll(view_data);
            Object identifier = current_view.getTag(R.id.trace_data);
            if (identifier != null) {
                instance.data_map.put("identifier", identifier);
            }

            BILogUtil.d("无痕埋点", view_path + ";" + page_name + ";" + eventName);

            // Looks up a binding for this page, path and event type; a hit supplies the event ID.
            BindingEventItem eventbean = TraceDoorDataManager.getInstance().isInBindList(page_name, view_path, eventName);
            String event_id = null;
            if (eventbean != null) {
                event_id = eventbean.getEventID();
                String event_name = eventbean.getEventName();
            } else {
                // In view mode, unbound events still pass so that they can be shown and bound.
                if (WuKongManager.getWuKongManager().isViewMode()) {
                } else {
                    // Outside view mode, an unbound event survives only on a whitelisted page.
                    // Otherwise the view is tagged trace_isneed false, which makes checkValid
                    // reject its later events before any analysis.
                    if (!TraceDoorDataManager.getInstance().isInWhitePageList(page_name)) {
                        current_view.setTag(R.id.trace_isneed, false);
                        return null;
                    }
                }
            }

            // The trace_data_pos tag, when set, takes priority over the index found during the
            // climb.
            HashMap<String, Object> hashMap = instance.wrapperData(
                    eventName,
                    event_id,
                    view_path,
                    instance.data_path,
                    page_name,
                    instance.data_map,
                    (pos != -1) ? String.valueOf(pos) : adapterview_index);
            long full_time = System.currentTimeMillis() - start;//完整的时间
            BILogUtil.d("无痕埋点", "无痕数据获取数据;" + "耗时:" + full_time);
            return hashMap;
        }
    }

    /**
     * Only the first View among the arguments is analysed; with no View nothing happens, and a
     * null array throws.
     */
    public static void trace(int event_type, Object[] argsinfo, HashMap<String, Object> extra) {
        for (Object object : argsinfo) {
            if (object instanceof View) {
                analysis(event_type, (View) object, extra);
                break;
            }
        }
    }

    private HashMap<String, Object> wrapperData(String eventName,
                                                String eventID,
                                                String viewPath,
                                                String dataPath,
                                                String pagename,
                                                HashMap<String, Object> dataMap,
                                                String adapterIndex) {
        // 封装数据 type
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // The event type number is sent as a string under "eventType".
        parameters.put("eventType", eventName);
        // Unbound events are keyed by data_path when present, otherwise by the full view path.
        // Bound events carry only the event ID outside view mode, and both the key and the ID in
        // view mode.
        if (StringUtils.isNull(eventID)) {
            if (!TextUtils.isEmpty(dataPath)) {
                parameters.put("eventName", dataPath);
            } else {
                parameters.put("viewPath", viewPath);
            }
        } else {
            if (WuKongManager.getWuKongManager().isViewMode()) {
                if (!TextUtils.isEmpty(dataPath)) {
                    parameters.put("eventName", dataPath);
                } else {
                    parameters.put("viewPath", viewPath);
                }
            }
            parameters.put("eventID", eventID);
        }
        // 页面名称
        parameters.put("pageName", pagename);
        parameters.put("detailInfo", dataMap);
        if (!StringUtils.isEmpty(adapterIndex)) {
            parameters.put("listIndex", adapterIndex);
        }
        String startTime = String.valueOf(System.currentTimeMillis());
        // 设置最后一次点击
        WuKongManager.getWuKongManager().setCurrentClick(startTime + "_" + viewPath); // startTime+"_"+clickName
        if (!parameters.containsKey("event_time")) {
            parameters.put("event_time", "" + System.currentTimeMillis());
        }
        if (!parameters.containsKey("page_time")) {
            // page_time comes from ChannelUtil.getPageTime2.
            parameters.put("page_time", ChannelUtil.getPageTime2());
        }
        // dataWrapper only logs the map and returns it.
        return dataWrapper(parameters);
    }

    // 获取component的frame和数据，封装到HashMap中，最后和其他参数一起来生成构成HashMap
    public HashMap<String, Object> analysisViewData(View current_view, HashMap<String, Object> extra,
                                                    boolean hasTextValue) {
        HashMap<String, Object> data_hashmap = new HashMap<String, Object>();
        if (current_view == null) {
            return data_hashmap;
        }
        // x,y
        int x = px2dip(current_view.getX());
        int y = px2dip(current_view.getY());
        int width = px2dip(current_view.getWidth() * 1.0f);
        int height = px2dip(current_view.getHeight() * 1.0f);
        // The frame string is "x-y-width-height" in px2dip units, scaled to a screen 375 wide.
        String frame = x + "-" + y + "-" + width + "-" + height;
        data_hashmap.put("frame", frame);

        if (current_view instanceof TextView && current_view.getVisibility() == View.VISIBLE) {
            // TextView text is added only when no data_path was found.
            if (!StringUtils.isNull(data_path)) {
            } else {
                String text = ((TextView) current_view).getText().toString();
                data_hashmap.put("text", text);
            }
        } else if (current_view instanceof LoaderImageView) {
            String srouce = ((LoaderImageView) current_view).getSource();
            data_hashmap.put("imageSource", srouce);
        } else if (current_view instanceof LoaderZoomView) {
            String srouce = ((LoaderZoomView) current_view).getSource();
            data_hashmap.put("imageSource", srouce);
        } else if (current_view instanceof GridView) {
            // GridView is tested before the ViewGroup branch, so grids report their column count
            // instead of child texts.
            int column = ((GridView) current_view).getNumColumns();
            data_hashmap.put("numColumns", column);
        } else if (current_view instanceof CheckBox) {
            // Because CheckBox extends TextView, a visible CheckBox takes the TextView branch
            // above; this branch is reached only for one that is not visible.
            boolean ischecked = ((CheckBox) current_view).isChecked();
            data_hashmap.put("ischecked", ischecked);
        } else if (current_view instanceof ViewGroup) {

            // Child texts are searched only when the caller found none and data_map has no
            // content; the longest distinct visible text is then used.
            if (hasTextValue) {// 只有在还没有取到文字的情况下才收集子view的text

                if (data_map == null || data_map.size() == 0) {
                    mTextList.clear();
                    collectChildText((ViewGroup) current_view);
                    // 查找出长度最大的text
                    String viewText = getViewText();
                    if (!StringUtils.isNull(viewText)) {
                        data_hashmap.put("text", viewText);
                    }
                    mTextList.clear();// 释放内存
                }
            }
        }
        // Entries supplied by the caller are added last and overwrite any computed key of the same
        // name.
        if (extra != null) {
            data_hashmap.putAll(extra);
        }
        return data_hashmap;
    }

    public HashMap<String, Object> dataWrapper(HashMap<String, Object> data_hashmap) {
        // A null map is replaced with an empty one, so callers always get a map back.
        if (data_hashmap == null) {
            data_hashmap = new HashMap<String, Object>();
        }
        BILogUtil.d("无痕埋点", "无痕埋点数据", data_hashmap);
        return data_hashmap;
    }

    // 收集当前viewgrop的子孙孩子产生的text
    private void collectChildText(ViewGroup current_view) {
        if (current_view == null) {
            return;
        }

        // Visible TextViews add their text once each, and hidden TextViews are skipped. ViewGroups
        // are searched through collectChildGroupText whatever their visibility.
        for (int i = 0; i < current_view.getChildCount(); i++) {
            View child_view = current_view.getChildAt(i);
            if (child_view instanceof TextView && child_view.getVisibility() == View.VISIBLE) {
                String text = ((TextView) child_view).getText().toString();
                if (!StringUtils.isNull(text)) {
                    if (!mTextList.contains(text)) {
                        mTextList.add(text);
                    }
                }
            } else if (child_view instanceof ViewGroup) {
                collectChildGroupText((ViewGroup) child_view);
            }
        }

    }

    // 收集当前viewgrop的子孙孩子产生的text
    private void collectChildGroupText(ViewGroup current_view) {
        if (current_view == null) {
            return;
        }

        // Applies the same rules as collectChildText, recursively, to every level below the first.
        for (int i = 0; i < current_view.getChildCount(); i++) {
            View child_view = current_view.getChildAt(i);
            if (child_view instanceof TextView && child_view.getVisibility() == View.VISIBLE) {
                String text = ((TextView) child_view).getText().toString();
                if (!StringUtils.isNull(text)) {
                    if (!mTextList.contains(text)) {
                        mTextList.add(text);
                    }
                }
            } else if (child_view instanceof ViewGroup) {
                collectChildGroupText((ViewGroup) child_view);
            }
        }

    }

    // 从收集到的text中选择最长的text。
    private String getViewText() {
        // Picks the longest text and keeps the first on a tie, so "Buy" and "Add to cart" give
        // "Add to cart". An empty list gives "".
        int max_length = 0;
        String text_string = "";
        if (mTextList.size() > 0) {
            for (String text : mTextList) {
                int text_length = text.length();
                if (text_length > max_length) {
                    max_length = text_length;
                    text_string = text;
                }
            }
        }
        return text_string;
    }

    /**
     * Depth-first search over visible children for a label. The first TextView wider than 80% of
     * width, or with more than 8 characters, ends the whole search as the single entry and returns
     * true. Otherwise the widest TextView seen is kept and false is returned.
     */
    public boolean getFBS(ViewGroup viewGroup, int width, ArrayList<TextView> strlist) {
        if (viewGroup != null) {
            // A list created here is not seen by the caller, so in that case only the return value
            // is meaningful.
            if (strlist == null) {
                strlist = new ArrayList<TextView>();
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    if (child instanceof TextView) {
                        TextView textView = (TextView) child;
                        float textWidth = textView.getWidth();
                        String text = textView.getText().toString();
                        // With width 1000, a TextView 850 wide gives 0.85 and wins at once. With
                        // width 0 the float division gives infinity for any positive text width,
                        // so that text wins too.
                        if (text != null && (textWidth / width > 0.8f || text.length() > 8)) {
                            strlist.clear();
                            strlist.add(textView);
                            // 终止所有
                            return true;
                        }
                        if (strlist.size() > 0) {
                            TextView widest = strlist.get(0);
                            // Only a strictly wider view replaces the kept one, so the earlier of
                            // two equal widths stays.
                            if ((textView.getWidth()) > (widest.getWidth())) {
                                strlist.clear();
                                strlist.add(textView);
                            }
                        } else {
                            strlist.add(textView);
                        }
                    } else {
                        if (child instanceof ViewGroup) {
                            // A hit in a nested group stops the search at every level.
                            if (getFBS((ViewGroup) child, width, strlist)) {
                                // 终止所有
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    // 获取等Container类型View额外标记的数据值
    public boolean getViewExtra(View view) {
        try {
            // After the first call this returns the cached answer without climbing again.
            if (hasDetailInfo || isLoopered) {
                return hasDetailInfo;
            }
            isLoopered = true; // 只向上遍历一次
            View currentView = view;
            int i = 0;
            // The climb covers at most 26 views and stops below the content frame, which is never
            // examined.
            while (currentView.getParent() != null && currentView.getParent() instanceof View
                    && currentView.getId() != android.R.id.content) {
                if (i > 25) {
                    break;
                }
                i++;
                // Each level with a trace_data_map tag replaces data_map, so the map kept is the
                // last one seen at or below the level holding trace_data. The trace_data tag is
                // cast to String; any other type throws, and the catch returns false.
                Object detailInfo = currentView.getTag(R.id.trace_data_map);
                String data_value = (String) currentView.getTag(R.id.trace_data);
                if (detailInfo != null) {
                    data_map = (HashMap<String, Object>) detailInfo;
                }
                if (!StringUtils.isEmpty(data_value)) {
                    // Sizes are compared as width plus height. A view of 100+50 under an ancestor
                    // of 1080+300 gives -1230, so data_path is not kept, while an ancestor at most
                    // 9 larger passes. hasDetailInfo is set either way.
                    int old = view.getWidth() + view.getHeight();
                    int curr = currentView.getWidth() + currentView.getHeight();
                    // 当前view与currentView尺寸相近时才使用其data_path
                    if (old - curr > -10) {// 过滤容器
                        data_path = data_value;
                    }
                    // 获取到第一个就返回，后面的控件跟随即可
                    hasDetailInfo = true;
                    return true;
                }
                currentView = (View) currentView.getParent();
            }
            return hasDetailInfo;
        } catch (Exception e) {
        }
        return false;
    }

    public int getPos(View view) {
        // When present, the trace_data_pos tag must be an Integer; -1 stands for no position.
        int pos_tag = R.id.trace_data_pos;
        Object object = view.getTag(pos_tag);
        return (Integer) (object == null ? -1 : object);
    }

    /**
     * Scales a length to a screen 375 wide. If DeviceUtils.dpToPx scales linearly, density cancels
     * and the result is px × 375 / display width, so 540 on a 1080 wide display gives 187 after
     * truncation.
     */
    private int px2dip(Float px) {

        if (mScreenWidth == 0) {
            // The display width is read once per instance and then reused.
            mScreenWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext());
        }

        // 按375宽度换算
        return (int) (DeviceUtils.dpToPx(AppContextHolder.getContext(), px) * (375.0f / (DeviceUtils.dpToPx(AppContextHolder.getContext(), mScreenWidth) * 1.0f)));
    }

    private static boolean checkValid(View current_view) {

        if (current_view == null) {
            return false;
        }

        // View mode accepts every non-null view, skipping the global switch and the per-view tag.
        if (WuKongManager.getWuKongManager().isViewMode()) {
            return true;
        }

        // Outside view mode the global shouldTrace switch is checked next, and then the
        // trace_isneed tag.
        if (!TraceDoorDataManager.getInstance().shouldTrace()) {
            return false;
        }

        Object isneed = current_view.getTag(R.id.trace_isneed);
        // Only a Boolean false, as set by getAnalysisData, blocks the view; a tag of another type
        // makes the cast throw.
        if (isneed != null && !(boolean) isneed) {
            return false;
        }

        return true;
    }

    private static int getScreenRealHeight() {
        if (screenHeight > 0) {
            return screenHeight;
        }
        // The legacy height is read once and cached in the static field for the whole process.
        screenHeight = DeviceUtils.getScreenHeightLegacy(AppContextHolder.getContext());
        return screenHeight;
    }
}
