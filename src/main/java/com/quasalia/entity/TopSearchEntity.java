/*
 * Holds settings for a search area: two image/link pairs, a search link with its content text, and
 * a 630 variant of that text. It also carries three APlanBGImg background images, a title image
 * and a default tab number. All values are set and read through plain accessors with no checks,
 * and the object can be written with Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class TopSearchEntity implements Serializable{

    private static final long serialVersionUID = 5774973281138031138L;

    /**
     * The image and link pairs are read independently, so nothing here keeps each image matched
     * with its link.
     */
    private String Img1;
    private String Url1;
    private String Img2;
    private String Url2;
    /**
     * Link : http://pub.alimama.com/promo/search/index.htm?q=%E7%95%AA%E8%8C%84&_t=1478422113940&toPage=1&queryType=1&sortType=0
     * Content : 如“番茄11.11全网最低价”
     */

    private String Link;
    /**
     * Per the sample, this is an example phrase shown with the search, not a query that gets run.
     */
    private String Content;

    /**
     * This field shares its name with its type APlanBGImg; in declarations the name still resolves
     * to the type, but any rename must keep the two apart.
     */
    private APlanBGImg APlanBGImg;


    private String Content630;

    /**
     * Read through getSearchBGImg704; being an object field, it is null until assigned.
     */
    private APlanBGImg SearchBGImg704;

    private APlanBGImg SearchBGImg630;

    private String TitleImg;

    /**
     * An int, so it is 0 when never set.
     */
    private int SearchDeFeaultTab;

    public String getImg1() {
        return Img1;
    }

    public String getUrl1() {
        return Url1;
    }

    public String getImg2() {
        return Img2;
    }

    public String getUrl2() {
        return Url2;
    }

    public String getLink() {
        return Link;
    }

    public String getContent() {
        return Content;
    }

    public void setImg1(String img1) {
        Img1 = img1;
    }

    public void setUrl1(String url1) {
        Url1 = url1;
    }

    public void setImg2(String img2) {
        Img2 = img2;
    }

    public void setUrl2(String url2) {
        Url2 = url2;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setContent630(String content630) {
        Content630 = content630;
    }

    public void setTitleImg(String titleImg) {
        TitleImg = titleImg;
    }

    /**
     * The setter's spelling matches the field, so name-based mapping lines up with
     * SearchDeFeaultTab.
     */
    public void setSearchDeFeaultTab(int searchDeFeaultTab) {
        SearchDeFeaultTab = searchDeFeaultTab;
    }

    public void setSearchBGImg740(APlanBGImg searchBGImg740) {
    }

    public APlanBGImg getAPlanBGImg() {
        return APlanBGImg;
    }

    public void setAPlanBGImg(APlanBGImg APlanBGImg) {
        this.APlanBGImg = APlanBGImg;
    }

    public String getContent630() {
        return Content630;
    }

    public APlanBGImg getSearchBGImg704() {
        return SearchBGImg704;
    }

    /**
     * May return null, like the other image getters.
     */
    public APlanBGImg getSearchBGImg630() {
        return SearchBGImg630;
    }

    public void setSearchBGImg630(APlanBGImg searchBGImg630) {
        SearchBGImg630 = searchBGImg630;
    }

    public String getTitleImg() {
        return TitleImg;
    }

    public int getSearchDeFeaultTab() {
        return SearchDeFeaultTab;
    }



}
