/*
 * Holds the home-stream response as a list of rows, each with a list of banners that carry an
 * image URL, redirect link, skip type, tracking ids and raw goods data. Field names equal the JSON
 * keys, except gaInfo, which Gson reads from "ga_info". @Keep stops code shrinking from removing
 * or renaming these classes and fields, and name-based mapping depends on that.
 */
package com.syrora.view.homestream;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HomeStreamModel {

    /**
     * Null when the response has no dataList; the adapter's setData then keeps its old rows.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    @Keep
    public static class DataListBean {
        private int row;
        private String style;

        /**
         * Its size becomes the row's view type in the adapter and sets how many image slots the
         * row gets.
         */
        private List<BannerListBean> banner_list;

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        @Keep
        public static class BannerListBean {
            private String id;
            private String pid;
            private int index;
            /**
             * The adapter reads width and height from the file name's _width_height part before
             * the extension.
             */
            private String pict_url;
            private String redirect_url;
            /**
             * Kept as text; the adapter parses it to an int for tracking.
             */
            private String skip_type;
            private String resources_id;
            private String material_id;
            /**
             * Handed, with the tracking model, to LingganGaController.putGaInfo.
             */
            @SerializedName("ga_info")
            private String gaInfo;

            /**
             * Kept as a raw JsonElement so any JSON shape parses; the adapter uses it only when it
             * is an object.
             */
            private JsonElement goods_info;

            public String getGaInfo() {
                return gaInfo;
            }

            public void setGaInfo(String gaInfo) {
                this.gaInfo = gaInfo;
            }

            public JsonElement getGoods_info() {
                return goods_info;
            }

            public void setGoods_info(JsonElement goods_info) {
                this.goods_info = goods_info;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getPict_url() {
                return pict_url;
            }

            public void setPict_url(String pict_url) {
                this.pict_url = pict_url;
            }

            public String getRedirect_url() {
                return redirect_url;
            }

            public void setRedirect_url(String redirect_url) {
                this.redirect_url = redirect_url;
            }

            public String getSkip_type() {
                return skip_type;
            }

            public void setSkip_type(String skip_type) {
                this.skip_type = skip_type;
            }

            public String getResources_id() {
                return resources_id;
            }

            public void setResources_id(String resources_id) {
                this.resources_id = resources_id;
            }

            public String getMaterial_id() {
                return material_id;
            }

            public void setMaterial_id(String material_id) {
                this.material_id = material_id;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }
        }
    }
}
