package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop's credit: the seller's credit level and its three evaluations (description, service,
 * delivery), each a title with a level text.
 */
public class ShopCreditDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        private Seller seller;

        public Seller getSeller() {
            return seller;
        }

        public void setSeller(Seller seller) {
            this.seller = seller;
        }

        public static class Seller implements Serializable {
            private static final long serialVersionUID = 1L;
            private String creditLevel;
            private ArrayList<Evaluates> evaluates;

            public String getCreditLevel() {
                return creditLevel;
            }

            public void setCreditLevel(String creditLevel) {
                this.creditLevel = creditLevel;
            }

            public ArrayList<Evaluates> getEvaluates() {
                return evaluates;
            }

            public void setEvaluates(ArrayList<Evaluates> evaluates) {
                this.evaluates = evaluates;
            }

            public static class Evaluates implements Serializable {
                private static final long serialVersionUID = 1L;
                private String title;
                private String levelText;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getLevelText() {
                    return levelText;
                }

                public void setLevelText(String levelText) {
                    this.levelText = levelText;
                }
            }
        }
    }
}
