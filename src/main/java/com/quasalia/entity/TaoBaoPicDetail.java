package com.quasalia.entity;

import java.util.ArrayList;

/**
 * The picture pages of a Taobao product's description.
 */
public class TaoBaoPicDetail {
    private Content data;

    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }

    public static class Content {
        private Pages wdescContent;

        public Pages getWdescContent() {
            return wdescContent;
        }

        public void setWdescContent(Pages wdescContent) {
            this.wdescContent = wdescContent;
        }

        public static class Pages {
            private ArrayList<String> pages;

            public ArrayList<String> getPages() {
                return pages;
            }

            public void setPages(ArrayList<String> pages) {
                this.pages = pages;
            }
        }
    }
}
