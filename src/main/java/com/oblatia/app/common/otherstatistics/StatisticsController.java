/*
 * Holds the stack of StatisticsModel entries that report paths are built from; subclasses supply
 * URL building, sending and the page code length. Models are pushed with addModel and popped from
 * the top, and putParams and the setAction overloads act only on the top model. doStatistic sends
 * nothing while the stack is empty.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;

import java.util.ArrayList;

public abstract class StatisticsController {

    public static final String LOCATION_EMPTY = "";
    protected ArrayList<StatisticsModel> modelList = new ArrayList<StatisticsModel>();

    public StatisticsController() {

    }

    /**
     * 统计模块创建url
     *
     * @param mJumpPageCode
     * @return
     */
    protected abstract String createUrl(String mJumpPageCode);

    /**
     * 发送统计
     *
     * @param context
     * @param confUrl
     */
    protected abstract void sendStatistic(Context context, String confUrl);


    /**
     * 添加model
     *
     * @param model
     */
    public void addModel(StatisticsModel model) {
        modelList.add(model);
    }


    /**
     * 根据基础的code，坐标计算应有的code，不足位数时左侧补0
     *
     * @param baseCode   基础的code
     * @param position   坐标
     * @param codeLength code的长度 6位 9位
     * @return
     */
    public String createPageCode(String baseCode, int position, int codeLength) {
        // Parses baseCode as a decimal integer, adds position + 1 and pads the result with zeros
        // on the left up to codeLength. Example: "005000" with position 0 and length 6 gives 5001,
        // then "005001". A result longer than codeLength is neither padded nor cut, and a
        // non-numeric baseCode throws NumberFormatException.
        StringBuilder builder = new StringBuilder();
        int code = Integer.parseInt(baseCode);
        String codeStr = String.valueOf(code + (position + 1));
        for (int i = 0; i <= codeLength - codeStr.length() - 1; i++) {
            builder.append("0");
        }
        return builder.append(codeStr).toString();
    }

    public void doStatistic(Context context) {
        doStatistic(context, LOCATION_EMPTY);
    }

    /**
     * 获得最后一个model
     *
     * @return
     */
    public StatisticsModel getLastModel() {
        StatisticsModel model = null;
        if (modelList.size() == 0) {
            return model;
        }
        return modelList.get(modelList.size() - 1);
    }

    /**
     * 取出model
     * 不可以随意取出model 如果当前model不可以被删除 removable 返回null
     *
     * @return
     */
    public StatisticsModel popModel() {

        StatisticsModel model = null;
        if (modelList.size() == 0) {
            return model;
        }
        StatisticsModel lastModel = modelList.get(modelList.size() - 1);
        // A model with removable false stays in place and null is returned. remove matches with
        // equals, which StatisticsModel does not override, so this exact object is removed.
        if (lastModel.removable && modelList.remove(lastModel)) {
            model = lastModel;
            return model;
        }
        return null;
    }

    /**
     * 强制删除model
     * 可以用于删除removable为 false的model
     *
     * @return
     */
    public StatisticsModel popModelForce() {

        StatisticsModel model = null;
        if (modelList.size() == 0) {
            return model;
        }
        StatisticsModel lastModel = modelList.get(modelList.size() - 1);
        if (modelList.remove(lastModel)) {
            model = lastModel;
            return model;
        }
        return null;
    }

    /**
     * 设置字符串型参数
     *
     * @param field
     * @param value
     */
    public void putParams(String field, String value) {
        // Writes into the top model's current detail; with an empty stack the value is dropped. A
        // later setAction replaces that detail, and the value is lost.
        StatisticsModel lastModel = getLastModel();
        if (lastModel != null)
            lastModel.detail.params.put(field, value);
    }

    /**
     * 设置字符串型参数
     *
     * @param field
     * @param value int型的值
     */
    public void putParams(String field, int value) {
        StatisticsModel lastModel = getLastModel();
        if (lastModel != null)
            lastModel.detail.params.put(field, value + "");
    }

    /**
     * 根据基础code和坐标设置新页面的code
     *
     * @param pageCode
     * @param level
     */
    public void setAction(String pageCode, int level) {
        setAction(createPageCode(pageCode, level, getPageCodeLength()));
    }

    /**
     * 先设置一页，第二页model，一定要先设置model(非第一页model) 同时设置动作
     *
     * @param pageCode
     * @param level
     * @param field
     * @param value
     */
    public void setAction(String pageCode, int level, String field, String value) {
        setAction(createPageCode(pageCode, level, getPageCodeLength()), field, value);
    }

    public void setAction(String pageCode, int level, String field, int value) {
        setAction(pageCode, level, field, String.valueOf(value));
    }

    /**
     * 作用于最后一个model
     * 没有的话，新建一个（不加入列表）
     *
     * @param mJumpPageCode
     * @param field
     * @param value
     */
    public void setAction(String mJumpPageCode, String field, String value) {
        // With an empty stack the new model is never added to the list, so the call has no lasting
        // effect. Otherwise the top model's whole detail is replaced, its earlier parameters are
        // dropped, and it holds only the given field and value.
        StatisticsModel model = null;
        if (modelList.size() == 0) {
            model = new StatisticsModel(LOCATION_EMPTY);
        } else {
            model = getLastModel();
        }
        if (model == null) {
            model = new StatisticsModel(LOCATION_EMPTY);
        }
        model.detail = new StatisticsModel.ModelDetail(mJumpPageCode, field, value);
    }

    public void setAction(String pageCode, String field, int value) {
        setAction(pageCode, field, String.valueOf(value));
    }

    /**
     * 发送统计数据
     *
     * @param urlPrefix
     * @param context
     */
    public void doStatistic(Context context, String urlPrefix) {

        // This guard means createUrl never builds a path from an empty stack.
        if (modelList.size() <= 0)
            return;

        String url = createUrl(urlPrefix);
        sendStatistic(context, url);
    }

    /**
     * 设置新页面的code
     *
     * @param pageCode
     */
    public void setAction(String pageCode) {
        // The new detail holds one entry whose key and value are both empty.
        setAction(pageCode, LOCATION_EMPTY, LOCATION_EMPTY);
    }

    /**
     * pageCode 的位数
     *
     * @return
     */
    protected abstract int getPageCodeLength();

}
