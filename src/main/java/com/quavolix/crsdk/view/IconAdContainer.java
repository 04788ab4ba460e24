/*
 * Shows up to four icon ads in a row with a shared bottom bar, inside a title area whose spacing
 * depends on whether it sits in a feed or a tools page. setData sorts the given ads by
 * sub_ordinal, fills the icon views in that order and applies the title style. It also wires the
 * bottom bar's close action so that one tap closes every ad in the list at once. setTopSpace lets
 * a caller switch between the two top spacer views after setData. Views are bound once in
 * initView, which both constructors call.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRClickListener;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.listener.TabVisible;
import com.quavolix.crsdk.manager.AnimTools;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IconAdContainer extends LinearLayout {

    private View mViewTopSpace;
    private View mViewTopSpaceNew;
    private View mViewTopContainer;
    private View mViewLine;
    /**
     * Public so callers can reach the bottom bar directly; setData sets its title, tag and close
     * action from the first ad after sorting.
     */
    public PregnancyBottomView mBottomView;
    private AdIconView mView1;
    private AdIconView mView2;
    private AdIconView mView3;
    private AdIconView mView4;

    public IconAdContainer(Context context) {
        super(context);
        initView(context);
    }

    public IconAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_icon_container, this, true);
        mViewTopSpace = view.findViewById(R.id.top_space);
        mViewTopSpaceNew = view.findViewById(R.id.top_space_new);
        mViewTopContainer = view.findViewById(R.id.top_container);
        mViewLine = mViewTopContainer.findViewById(R.id.line);
        mView1 = (AdIconView) view.findViewById(R.id.iav1);
        mView2 = (AdIconView) view.findViewById(R.id.iav2);
        mView3 = (AdIconView) view.findViewById(R.id.iav3);
        mView4 = (AdIconView) view.findViewById(R.id.iav4);
        mBottomView = (PregnancyBottomView) view.findViewById(R.id.bv);
    }

    /**
     * A null or empty list hides the four icons but leaves the container and the bottom bar as
     * they were. A list where every item has mIsClose set hides the whole container instead.
     */
    public void setData(final TitleStyle style, final List<CRDataModel> list, final OnCRClickListener listener, final TabVisible tabVisible, final boolean useNeWTopSpace, final OnCRRemoveListener onCRRemoveListener) {
        if (list == null || list.isEmpty()) {
            mView1.setVisibility(View.GONE);
            mView2.setVisibility(View.GONE);
            mView3.setVisibility(View.GONE);
            mView4.setVisibility(View.GONE);
            return;
        }
        boolean allClose = true;
        for (CRDataModel crDataModel : list) {
            if (!crDataModel.mIsClose) {
                allClose = false;
                break;
            }
        }
        if (allClose) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Icons two to four start INVISIBLE, not GONE, so slots without an ad keep their space;
        // e.g. a two-item list shows icons one and two and leaves three and four as blank slots.
        mView2.setVisibility(View.INVISIBLE);
        mView3.setVisibility(View.INVISIBLE);
        mView4.setVisibility(View.INVISIBLE);
        //排序
        Collections.sort(list, new Comparator<CRDataModel>() {
            @Override
            public int compare(CRDataModel o1, CRDataModel o2) {
                CRModel cr1 = o1.getCRModel();
                CRModel cr2 = o2.getCRModel();
                return cr1.sub_ordinal == cr2.sub_ordinal ? 0 : cr1.sub_ordinal > cr2.sub_ordinal ? 1 : -1;
            }
        });
        CRDataModel data1 = list.get(0);
        CRModel imageModel = data1.getCRModel();
        setTitleStyle(style, useNeWTopSpace);
        mView1.setData(data1, listener, tabVisible);
        mView1.setVisibility(View.VISIBLE);
        int size = list.size();
        // Only the first four items get an icon; any further items are left out of the row, but
        // the close action still marks them closed.
        if (size > 1) {
            mView2.setData(list.get(1), listener, tabVisible);
            mView2.setVisibility(View.VISIBLE);
        }
        if (size > 2) {
            mView3.setData(list.get(2), listener, tabVisible);
            mView3.setVisibility(View.VISIBLE);
        }
        if (size > 3) {
            mView4.setData(list.get(3), listener, tabVisible);
            mView4.setVisibility(View.VISIBLE);
        }
        //bottom
        mBottomView.setTitle(imageModel.title);
        mBottomView.setTag(true, imageModel);
        // Closing marks every item in the list, and its CRModel, as closed. It then hides this
        // container only if no remove listener was given, and otherwise passes the position on.
        // closeAD always receives the full list.
        mBottomView.setClose(imageModel, false, new OnCRRemoveListener() {
            @Override
            public void onRemoveAD(int position) {
                List<CRModel> removeList = new ArrayList<>();
                for (CRDataModel crDataModel : list) {
                    crDataModel.mIsClose = true;
                    CRModel _modle = crDataModel.getCRModel();
                    _modle.isClosed = true;
                    removeList.add(_modle);
                }
                if (onCRRemoveListener == null) {
                    setVisibility(View.GONE);
                } else {
                    onCRRemoveListener.onRemoveAD(position);
                }
                CRController.getInstance().closeAD(removeList);
            }
        });
    }
    /**
     * FEEDS uses the home dimensions and one of the two top spacers, with the line hidden; TOOLS
     * hides both spacers and shows the line. Any other value, such as null, leaves all padding at
     * zero, and right padding is always zero.
     */
    private void setTitleStyle(TitleStyle style, boolean useNeWTopSpace){
        int left = 0;
        int top = 0;
        int bottom = 0;
        Resources res = getResources();
        if(style == TitleStyle.FEEDS){
            if(useNeWTopSpace){
                mViewTopSpaceNew.setVisibility(VISIBLE);
                mViewTopSpace.setVisibility(GONE);
                // The newer spacer uses a fixed top padding of 18 dp converted to pixels, not a
                // dimension resource.
                top = AnimTools.convertDpToPixel(18.0F);
            }else{
                mViewTopSpace.setVisibility(VISIBLE);
                mViewTopSpaceNew.setVisibility(GONE);
                top = res.getDimensionPixelSize(R.dimen.icon_ad_home_top);
            }
            mViewLine.setVisibility(GONE);

            left = res.getDimensionPixelSize(R.dimen.icon_ad_home_left);
            bottom = res.getDimensionPixelSize(R.dimen.icon_ad_home_bottom);
        }else if(style == TitleStyle.TOOLS){
            mViewTopSpace.setVisibility(GONE);
            mViewTopSpaceNew.setVisibility(GONE);
            mViewLine.setVisibility(VISIBLE);

            left = res.getDimensionPixelSize(R.dimen.icon_ad_tools_left);
            top = res.getDimensionPixelSize(R.dimen.icon_ad_tools_top);
            bottom = res.getDimensionPixelSize(R.dimen.icon_ad_tools_bottom);
        }
        mViewTopContainer.setPadding(left, top, 0, bottom);
    }

    /**
     * Applies the given visibility to the chosen spacer and always hides the other, so this method
     * never shows both together.
     */
    public void setTopSpace(boolean useNeWTopSpace,int visible){
        if(useNeWTopSpace){
            mViewTopSpaceNew.setVisibility(visible);
            mViewTopSpace.setVisibility(GONE);
        }else{
            mViewTopSpace.setVisibility(visible);
            mViewTopSpaceNew.setVisibility(GONE);
        }
    }

    public enum TitleStyle{
        FEEDS,TOOLS
    }
}
