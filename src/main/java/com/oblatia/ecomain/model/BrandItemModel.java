/*
 * Holds one recommended brand from a channel list, with up to three featured products (left,
 * top-right, bottom-right), filled by the constructor from a JSONObject. Missing keys leave optInt
 * fields at 0 and optString fields as an empty string. The four fields after tag_icons are never
 * read from JSON and keep their initial values.
 */
package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName： 渠道列表推荐品牌Model
 *
 */
public class  BrandItemModel  implements Serializable {
    /**品牌id*/
   public int id;
    /**activityid*/
    public int  activity_id;
    /**品牌名字*/
    public String name;
    /**description*/
    public String description;
    /**品牌图*/
    public String logo;
    /**是否专场品牌*/
    public  int  low_discount;
    /**是否特卖币品牌*/
    public  int  is_coin;
    /**一个商品品牌的产品图片*/
    public  String  one_item_pic;
    /**故左边产品id*/
    public  int  left_item_id;
    /**故左边产品图片*/
    public  String   left_item_pic;
    /**左边产品的价格*/
    public  double  left_item_price;
    /**右上角产品id*/
    public  int  rt_item_id;
    /**右上角产品图片*/
    public  String  rt_item_pic;
    /**右上角产品价格*/
    public  double  rt_item_price;
    /**右下角的id*/
    public  int  rb_item_id;
    /**右下角的产品图片*/
    public String   rb_item_pic;
    /**右下角的产品价格*/
    public  double  rb_item_price;
    /**结束 时间*/
    public String end_at;
    /**平台*/
    public  String  platform;
    /**最小版本号*/
    public  String min_version;
    /**订单量*/
    public  int order_count;
    /**
     * Kept as the raw string from JSON; it is not split here.
     */
    public  String  tag_ids;
    /**品牌风格样式 */
    public int area_style;
    /**品牌剩余时间*/
    public String  remain_time;
    /**品牌区域id*/
    public int  brand_area_id;
    /**产品tag*/
    public String left_item_tag;
    /**人气值*/
    public  String popularity;
    /**定制tag*/
    public  String custom_tag;
    /**情详情页有tag*/
    public List<String>  tag;
    public List<String>  tag_icons;
    public  boolean  isShowShangxin;//是否显示商欣图标
    /**
     * Starts as an empty string, while the other String fields take their optString values; the
     * constructor never changes it.
     */
    public   String shangxinName="";//商欣分析名字
    public  boolean isSession;//此品牌 是否常规
    public  int  exposureTimes;//此品牌是否曝光过了

    /**
     * Expects a non-null jsonObject; every scalar field is read with an opt getter, so a missing
     * key never throws.
     */
    public  BrandItemModel(JSONObject  jsonObject){
        id=jsonObject.optInt("id");
        activity_id=jsonObject.optInt("activity_id");
        name=jsonObject.optString("name");
        description=jsonObject.optString("description");
        // The logo comes from the "picture" key, not a "logo" key.
        logo=jsonObject.optString("picture");
        low_discount=jsonObject.optInt("low_discount");
        is_coin =jsonObject.optInt("is_coin");
        one_item_pic=jsonObject.optString("one_item_pic");
        left_item_id=jsonObject.optInt("left_item_id");
        left_item_pic=jsonObject.optString("left_item_pic");
        // The prices use optDouble, which gives NaN, not 0, when the key is missing.
        left_item_price=jsonObject.optDouble("left_item_price");
        rt_item_id=jsonObject.optInt("rt_item_id");
        rt_item_pic=jsonObject.optString("rt_item_pic");
        rt_item_price=jsonObject.optDouble("rt_item_price");
        rb_item_id=jsonObject.optInt("rb_item_id");
        rb_item_pic=jsonObject.optString("rb_item_pic");
        rb_item_price=jsonObject.optDouble("rb_item_price");
        end_at=jsonObject.optString("end_at");
        platform=jsonObject.optString("platform");
        min_version=jsonObject.optString("min_version");
        order_count=jsonObject.optInt("order_count");
        tag_ids=jsonObject.optString("tag_ids");
        area_style=jsonObject.optInt("area_style");
        remain_time=jsonObject.optString("remain_time");
        brand_area_id=jsonObject.optInt("brand_area_id");
        left_item_tag=jsonObject.optString("left_item_tag");
        popularity=jsonObject.optString("popularity");
        custom_tag =jsonObject.optString("custom_tag");
        // Both lists are created before parsing, so they are never null; a missing or non-array
        // value makes optJSONArray return null and leaves the list empty.
        tag=new ArrayList<>();
        tag_icons=new ArrayList<>();
        // Each array has its own try, so a failure in "tag" keeps the items added so far and still
        // lets "tag_icons" be parsed.
        try{
            JSONArray  jsonArray=jsonObject.optJSONArray("tag");
            if(jsonArray != null){
                for(int i=0;i<jsonArray.length();i++){
                    String item=jsonArray.getString(i);
                    tag.add(item);
                }
            }
        }catch (Exception e){
             e.printStackTrace();
        }

        try{
            JSONArray  jsonArray1=jsonObject.optJSONArray("tag_icons");
            if(jsonArray1 != null){
                for(int i=0;i<jsonArray1.length();i++){
                    String item=jsonArray1.getString(i);
                    tag_icons.add(item);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
