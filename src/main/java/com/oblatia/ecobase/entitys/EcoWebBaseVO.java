/*
 * Carries the settings for opening a web page (an address, a custom title and four display flags)
 * and lets them travel between Android components as a Parcelable. writeToParcel writes the two
 * strings and then the four flags, and the Parcel constructor reads them back in that same order,
 * so the two lists must always change together. Subclasses add their own fields after these, so
 * the base fields always sit at the front of the parcel.
 */
package com.oblatia.ecobase.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EcoWebBaseVO implements Parcelable {
    /**
     * Hot-patch hook for Robust's PatchProxy. When a patch is registered for a method's id, that
     * method's own body is skipped and the patch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 链接地址
    private String url;
    // 自定义标题
    private String customTitle;
    // 是否显示关闭按钮，默认不显示
    private boolean isShowClose;
    // 是否不使用自定义标题，true：不使用，false：使用，默认使用
    private boolean isNoCustomTitle;
    // 是否显示头部titleBar
    private boolean isShowTitleBar;
    // 是否点击打开新的webView
    private boolean clickOpenNewPage;

    public EcoWebBaseVO() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Each boolean travels as one
     * byte, and any non-zero byte reads back as true.
     */
    public EcoWebBaseVO(Parcel in) {
        url = in.readString();
        customTitle = in.readString();
        isShowClose = in.readByte() != 0;
        isNoCustomTitle = in.readByte() != 0;
        isShowTitleBar = in.readByte() != 0;
        clickOpenNewPage = in.readByte() != 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public boolean isShowClose() {
        return isShowClose;
    }

    public void setShowClose(boolean showClose) {
        isShowClose = showClose;
    }

    public boolean isNoCustomTitle() {
        return isNoCustomTitle;
    }

    public void setNoCustomTitle(boolean noCustomTitle) {
        isNoCustomTitle = noCustomTitle;
    }

    public boolean isShowTitleBar() {
        return isShowTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        isShowTitleBar = showTitleBar;
    }

    public boolean isClickOpenNewPage() {
        return clickOpenNewPage;
    }

    public void setClickOpenNewPage(boolean clickOpenNewPage) {
        this.clickOpenNewPage = clickOpenNewPage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch handles this call, nothing is written here at all.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8144, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(url);
        dest.writeString(customTitle);
        dest.writeByte((byte) (isShowClose ? 1 : 0));
        dest.writeByte((byte) (isNoCustomTitle ? 1 : 0));
        dest.writeByte((byte) (isShowTitleBar ? 1 : 0));
        dest.writeByte((byte) (clickOpenNewPage ? 1 : 0));
    }

    /**
     * Rebuilds instances on the receiving side. newArray only allocates an array of nulls of the
     * requested size; createFromParcel may return a patch-supplied instance instead of calling the
     * Parcel constructor.
     */
    public static final Creator<EcoWebBaseVO> CREATOR = new Creator<EcoWebBaseVO>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EcoWebBaseVO createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 8145, new Class[]{Parcel.class}, EcoWebBaseVO.class);
            return proxy.isSupported ? (EcoWebBaseVO) proxy.result : new EcoWebBaseVO(in);
        }

        @Override
        public EcoWebBaseVO[] newArray(int size) {
            return new EcoWebBaseVO[size];
        }
    };
}
