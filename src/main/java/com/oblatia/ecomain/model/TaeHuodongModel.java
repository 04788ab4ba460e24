package com.oblatia.ecomain.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of a sale activity: its name, the brands on sale, the layers (tabs) it shows, and the server's error. */
public class TaeHuodongModel implements Serializable {
    public int code;
    public String code_error_message;
    public String name;
    public String layer_tab;
    public List<BrandItemModel> list = new ArrayList<>();
    /** The JSON text the model was read from, as it is cached. */
    public String json;

    /** json: the answer's body, {code, code_error_message, data: {name, layer_tab, list}} (or the data object itself). */
    public TaeHuodongModel(String json) {
        this.json = json;
        try {
            JSONObject root = new JSONObject(json);
            code = root.optInt("code");
            code_error_message = root.optString("code_error_message");
            JSONObject data = root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
            name = data.optString("name");
            layer_tab = data.optString("layer_tab");
            JSONArray array = data.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new BrandItemModel(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
