package com.qiyukf.unicorn.protocol.attach.bot.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bot's order list: a label, a "more" action that asks for the next page, and the orders, each a shop
 * with its state and its goods.
 */
public class OrderListTemplate extends YsfAttachmentBase {
    @AttachTag("label")
    private String label;
    private BotTemplates.Action action;
    private List<Order> orderList = new ArrayList<>();

    @Override
    protected void afterParse(JSONObject object) {
        action = BotTemplates.object(object, "action", Action.READER);
        orderList = BotTemplates.objects(object, "orderList", new BotTemplates.Reader<Order>() {
            @Override
            public Order read(JSONObject o) {
                return new Order(o);
            }
        });
    }

    public String getLabel() {
        return label;
    }

    public BotTemplates.Action getAction() {
        return action;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    /** The list's "more" action. */
    public static class Action extends BotTemplates.Action {
        public Action() {
            super(new JSONObject());
        }
    }

    /** One order: its shop's name, its state and its goods. */
    public static class Order {
        private final String s_name;
        private final String s_status;
        private final List<Goods> goodsList;

        Order(JSONObject o) {
            s_name = o.optString("s_name");
            s_status = o.optString("s_status");
            goodsList = BotTemplates.objects(o, "goods", new BotTemplates.Reader<Goods>() {
                @Override
                public Goods read(JSONObject g) {
                    return new Goods(g);
                }
            });
        }

        public String getS_name() {
            return s_name;
        }

        public String getS_status() {
            return s_status;
        }

        public List<Goods> getGoodsList() {
            return goodsList;
        }

        /** One item of an order: picture, name, kind, price, count, state, and a page or a bot request. */
        public static class Goods {
            private final JSONObject jsonObject;

            Goods(JSONObject o) {
                jsonObject = o;
            }

            public JSONObject getJsonObject() {
                return jsonObject;
            }

            public String getP_img() {
                return jsonObject.optString("p_img");
            }

            public String getP_name() {
                return jsonObject.optString("p_name");
            }

            public String getP_stock() {
                return jsonObject.optString("p_stock");
            }

            public String getP_price() {
                return jsonObject.optString("p_price");
            }

            public String getP_count() {
                return jsonObject.optString("p_count");
            }

            public String getP_status() {
                return jsonObject.optString("p_status");
            }

            /** The goods' page, or null when a tap asks the bot instead. */
            public String getP_url() {
                return jsonObject.isNull("p_url") ? null : jsonObject.optString("p_url", null);
            }

            public String getTarget() {
                return jsonObject.optString("target");
            }

            public String getParams() {
                return jsonObject.optString("params");
            }
        }
    }
}
