package com.oblatia.ecomain.model;

import com.oblatia.ecobase.model.HeadPicModel;

import java.io.Serializable;
import java.util.List;

/** The flash sale's common data: its dates (sessions), the server's time, the header picture, title and banners. */
public class FlashSaleCommonDataModel implements Serializable {
    public List<DateListBean> date_list;
    public long current_time;
    public String head_image;
    public String head_title;
    public List<List<HeadPicModel>> multiple_banner_list;

    /** One session: its id, its state (an index into the page's state titles) and its start and end times. */
    public static class DateListBean implements Serializable {
        public int id;
        public int status;
        public long start_time;
        public long end_time;
    }
}
