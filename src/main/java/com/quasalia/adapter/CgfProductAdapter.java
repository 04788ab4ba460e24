package com.quasalia.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Banner;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The super-rebate goods lists (the home tab's list, main, today and grid styles, the brand page): rows of one
 * or more goods, with the middle banners between them at their index.
 */
public class CgfProductAdapter extends BaseAdapter {
    protected final Activity activity;
    private final int columns;
    protected final ArrayList<Recommand> items = new ArrayList<>();
    private final ArrayList<Object> rows = new ArrayList<>();
    private ArrayList<ArrayList<Banner>> middleBanners;
    protected boolean freeShippingFlag, discountFlag;
    /** 1 when the rebate rate shows (the today and grid styles). */
    protected int amortization = 1;
    protected String mallIconDomain;
    protected int todayCount;

    public CgfProductAdapter(Activity activity, List<Recommand> list, int columns) {
        this.activity = activity;
        this.columns = columns;
        setData(list, null);
    }

    public void setFlags(boolean freeShipping, boolean discount) {
        freeShippingFlag = freeShipping;
        discountFlag = discount;
    }

    public void setFlags(boolean freeShipping, boolean discount, int amortization) {
        setFlags(freeShipping, discount);
        this.amortization = amortization;
    }

    /** Appends a page of goods. */
    public void setData(List<Recommand> list, String mallIconDomain) {
        if (mallIconDomain != null) {
            this.mallIconDomain = mallIconDomain;
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Puts the given goods in place of those with the same ID. */
    public void setData(List<Recommand> list) {
        for (int i = 0; list != null && i < items.size(); i++) {
            for (Recommand r : list) {
                if (r.getID() != null && r.getID().equals(items.get(i).getID())) {
                    items.set(i, r);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void reset() {
        items.clear();
        todayCount = 0;
        notifyDataSetChanged();
    }

    public void setMiddleBanners(ArrayList<ArrayList<Banner>> middleBanners) {
        this.middleBanners = middleBanners;
        notifyDataSetChanged();
    }

    /** The first count goods are today's. */
    public void setTodayCount(int count) {
        todayCount = count;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        int banner = 0;
        for (int i = 0; i < items.size(); i += columns) {
            while (middleBanners != null && banner < middleBanners.size() && !middleBanners.get(banner).isEmpty()
                    && middleBanners.get(banner).get(0).getIndex() <= i) {
                rows.add(middleBanners.get(banner++).get(0));
            }
            rows.add(i);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        Object row = rows.get(position);
        return row instanceof Integer ? items.get((Integer) row) : row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Integer ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (!(row instanceof Integer)) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
            image.setAdjustViewBounds(true);
            final Banner banner = (Banner) row;
            ImageLoader.displayImage(banner.getImgUrl(), image, 3);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.quasalia.utils.AdClickHandler.getInstance().handleClick(activity, banner, "超高返中部广告", 0);
                }
            });
            return image;
        }
        LinearLayout line = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(activity);
        int first = (Integer) row;
        for (int c = 0; c < columns; c++) {
            if (line.getChildCount() <= c) {
                line.addView(LayoutInflater.from(activity).inflate(R.layout.item_cgf_product, line, false));
            }
            View cell = line.getChildAt(c);
            cell.setVisibility(first + c < items.size() ? View.VISIBLE : View.INVISIBLE);
            if (first + c < items.size()) {
                bind(cell, items.get(first + c), first + c);
            }
        }
        return line;
    }

    protected void bind(View cell, final Recommand item, final int position) {
        ImageLoader.displayImage(item.getNewImgUrl() != null ? item.getNewImgUrl() : item.getImgUrl(), (ImageView) cell.findViewById(R.id.img_zctj_main), 0);
        String discount = discountFlag && item.getDiscount() != null ? item.getDiscount() : "";
        String tag = freeShippingFlag && (item.getFreeShipping() == 0 || item.getFreeShipping() == 1) ? discount + "包邮" : discount;
        ((TextView) cell.findViewById(R.id.tv_productName)).setText(Html.fromHtml("<font color=#f33131>" + tag + "</font> " + item.getTitle()));
        cell.findViewById(R.id.main_tv_new_project).setVisibility(position < todayCount || item.getIsTodayRecommand() == 1 ? View.VISIBLE : View.GONE);
        ((TextView) cell.findViewById(R.id.tv_new_price)).setText("￥" + item.getNowPrice());
        TextView old = (TextView) cell.findViewById(R.id.tv_old_price);
        old.setText("￥" + item.getOldPrice());
        old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) cell.findViewById(R.id.tv_return_price)).setText(StringUtil.isNotEmpty(item.getReturnPrice()) ? "-" + item.getReturnPrice() : "");
        ((TextView) cell.findViewById(R.id.tv_return_percent)).setText(amortization == 1 && StringUtil.isNotEmpty(item.getYongjinRate())
                ? activity.getString(R.string.gouhoufan) + item.getYongjinRate() + "%" : "");
        ((TextView) cell.findViewById(R.id.tv_mall_name)).setText(item.getMallName());
        ImageView mall = (ImageView) cell.findViewById(R.id.img_mall);
        mall.setVisibility(StringUtil.isNotEmpty(mallIconDomain) ? View.VISIBLE : View.GONE);
        if (StringUtil.isNotEmpty(mallIconDomain)) {
            ImageLoader.displayImage(ImageLoader.buildMallIconUrl(mallIconDomain, item.getSourceMall(), 2), mall, 10);
        }
        ((TextView) cell.findViewById(R.id.tv_snop_count)).setText(item.getHasSaleNum() > 0 ? item.getHasSaleNum() + "人抢购" : "");
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item, position);
            }
        });
    }

    /** A tapped item: its detail page; the home tab's lists hand it to the tab. */
    protected void open(Recommand item, int position) {
        RouteUtil.openProductDetailFromRecommand(activity, item, item.getID(), "", "come_from_app_cgf_product");
    }
}
