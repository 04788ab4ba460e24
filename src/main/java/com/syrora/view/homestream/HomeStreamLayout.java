/*
 * Builds its list and adapter in every constructor, so initData can be called as soon as the view
 * exists. initData fixes the adapter's position and GIF setting before it starts the request. On
 * success, the returned rows replace the adapter's data before the optional caller callback runs.
 * A failure is only forwarded to the caller. startGif and stopGif forward to the adapter.
 */
package com.syrora.view.homestream;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvotix.http.ResponseListener;
import com.syrora.R;
import com.syrora.http.SyroRaRequestManager;
import com.oblatia.framework.skin.ViewFactory;

import java.util.Map;
import java.util.Objects;

/**
 * Hosts a vertical RecyclerView of banner rows. The rows are loaded through SyroRaRequestManager
 * for the position given in initData.
 */
public class HomeStreamLayout extends RelativeLayout {

    /**
     * Values expected under the "position" key of initData's parameters. The adapter compares its
     * own position against POSITION_SERACH.
     */
    public static final String POSITION_HOME = "1";
    public static final String POSITION_SERACH = "2";
    public static final String POSITION_ORDERS = "3";
    public static final String POSITION_SEARCH_SUBSIDY = "6";
    /**
     * POSITION_HOME until initData replaces it with the parameter's value, which may be null.
     */
    private String position = POSITION_HOME;
    private HomeStreamAdapter adapter;

    /**
     * JSON in the shape HomeStreamModel maps: a dataList of two rows, the first with four banners
     * and the second with one. Names ending _225_219 would give the adapter a 225 x 219 source
     * size. The second banner's name has no underscores, so its size parse fails and stays 1 x 1.
     */
    String data = "{\n" +
            "\t\t\"dataList\": [{\n" +
            "\t\t\t\t\"row\": 1,\n" +
            "\t\t\t\t\"style\": \"1\",\n" +
            "\t\t\t\t\"banner_list\": [{\n" +
            "\t\t\t\t\t\t\"id\": null,\n" +
            "\t\t\t\t\t\t\"pid\": null,\n" +
            "\t\t\t\t\t\t\"index\": 2,\n" +
            "\t\t\t\t\t\t\"pict_url\": \"https://images.example/banner_225_219.png\",\n" +
            "\t\t\t\t\t\t\"redirect_url\": \"mallapp:///mall/detail?params=eyJpZCI6IjExNyJ9\",\n" +
            "\t\t\t\t\t\t\"skip_type\": null\n" +
            "\t\t\t\t\t},\n" +
            "\t\t\t\t\t{\n" +
            "\t\t\t\t\t\t\"id\": null,\n" +
            "\t\t\t\t\t\t\"pid\": null,\n" +
            "\t\t\t\t\t\t\"index\": 3,\n" +
            "\t\t\t\t\t\t\"pict_url\": \"https:\\/\\/static.example\\/avatar\\/sample.jpg\",\n" +
            "\t\t\t\t\t\t\"redirect_url\": \"mallapp:///mall/detail?params=eyJpZCI6IjExNyJ9\",\n" +
            "\t\t\t\t\t\t\"skip_type\": \"101\"\n" +
            "\t\t\t\t\t},\n" +
            "\t\t\t\t\t{\n" +
            "\t\t\t\t\t\t\"id\": null,\n" +
            "\t\t\t\t\t\t\"pid\": null,\n" +
            "\t\t\t\t\t\t\"index\": 4,\n" +
            "\t\t\t\t\t\t\"pict_url\": \"https://images.example/banner_225_219.png\",\n" +
            "\t\t\t\t\t\t\"redirect_url\": \"mainapp:///trade/showRebate?params=eyJwb3B1cHNfaW5mbyI6IntcImxvZ29fdXJsXCI6XCJodHRwczovL2ltYWdlLmZhbmh1YW4uY29tL2NwL2ltZy80ZTM2MGRjNTczZjk3ZTU2YmNiN2U1N2M4YzVjYjFlZF8yMDBfMjAwLnBuZ1wiLFwibW9kYWxfZ29fZGVzY1wiOlwi5q2j5Zyo5YmN5b6A5reY5a6dXCIsXCJtb2RhbF9nb19kZXNjX2NvbG9yXCI6XCIjMzMzMzMzXCJ9IiwicmVkaXJlY3RfdXJsIjoibWVpeW91Oi8vL3RhZS9tZW1iZXIvYXV0aD9wYXJhbXM9ZXlKeVpXUnBjbVZqZEY5MWNtd2lPaUo0YVhsdmRUb3ZMeTl0WVd4c0wyUmxkR0ZwYkQ5d1lYSmhiWE05WlhsS2NGcERTVFpKYWtWNFRubEtPU0o5In0=\",\n" +
            "\t\t\t\t\t\t\"skip_type\": \"102\"\n" +
            "\t\t\t\t\t},\n" +
            "\t\t\t\t\t{\n" +
            "\t\t\t\t\t\t\"id\": null,\n" +
            "\t\t\t\t\t\t\"pid\": null,\n" +
            "\t\t\t\t\t\t\"index\": 5,\n" +
            "\t\t\t\t\t\t\"pict_url\": \"https://images.example/banner_225_219.png\",\n" +
            "\t\t\t\t\t\t\"redirect_url\": \"mainapp:///trade/showRebate?params=eyJwb3B1cHNfaW5mbyI6IntcImxvZ29fdXJsXCI6XCJodHRwczovL2ltYWdlLmZhbmh1YW4uY29tL2NwL2ltZy9hMjVjZTQ0NDgyYjI3MzM3NjhmNGQwMjQzODNmYjc1Yl8yMDBfMjAwLnBuZ1wiLFwibW9kYWxfZ29fZGVzY1wiOlwi5q2j5Zyo5YmN5b6A5Lqs5LicXCIsXCJtb2RhbF9nb19kZXNjX2NvbG9yXCI6XCIjMzMzMzMzXCJ9IiwicmVkaXJlY3RfdXJsIjoibWVpeW91Oi8vL3RyYWRlL21hbGwvaDU/cGFyYW1zPWV5SjFjbXdpT2lKNGFYbHZkVG92THk5dFlXeHNMMlJsZEdGcGJEOXdZWEpoYlhNOVpYbEtjRnBEU1RaSmFrVjRUbmxLT1NJc0luQnNZWFJtYjNKdElqb3lmUT09In0=\",\n" +
            "\t\t\t\t\t\t\"skip_type\": \"104\"\n" +
            "\t\t\t\t\t}\n" +
            "\t\t\t\t]\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"row\": 2,\n" +
            "\t\t\t\t\"style\": \"2\",\n" +
            "\t\t\t\t\"banner_list\": [{\n" +
            "\t\t\t\t\t\"id\": null,\n" +
            "\t\t\t\t\t\"pid\": null,\n" +
            "\t\t\t\t\t\"index\": 1,\n" +
            "\t\t\t\t\t\"pict_url\": \"https://images.example/banner_225_219.png\",\n" +
            "\t\t\t\t\t\"redirect_url\": \"mainapp:///open/h5Page?params=eyJBcHBQcm9tb3Rpb25VcmwiOiJ4aXlvdTovLy9tYWxsL2RldGFpbD9wYXJhbXM9ZXlKcFpDSTZJakV4TnlKOSJ9\",\n" +
            "\t\t\t\t\t\"skip_type\": null\n" +
            "\t\t\t\t}]\n" +
            "\t\t\t}\n" +
            "\t\t]\n" +
            "\t}";

    public HomeStreamLayout(Context context) {
        this(context, null);
    }

    public HomeStreamLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the list and adapter exist once any constructor
     * returns.
     */
    public HomeStreamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the root. The adapter takes the RecyclerView's context, so it
     * keeps an Activity for exposure tracking only when that context is one.
     */
    private void initView(Context context) {
        View inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.fl_home_stream_layout, this);
        RecyclerView recyclerview = inflate.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter = new HomeStreamAdapter(recyclerview.getContext()));
        recyclerview.setFocusableInTouchMode(false);
    }


    /**
     * Loads without a caller callback; the adapter is still filled on success.
     */
    public void initData(Map<String, Object> method_params) {
        initData(method_params, null);
    }

    /**
     * A null map, or a position value that is not a String, throws before the request starts. The
     * outer catch prints it, so nothing loads and the callback is never called.
     */
    public void initData(Map<String, Object> method_params, ResponseListener<HomeStreamModel> callback) {
        try {
            this.position = (String) method_params.get("position");
            if (this.adapter != null) {
                this.adapter.setPosition(this.position);
            }
            // needExpose is only ever set to true here, so it stays on if initData is later called
            // with another position.
            if (Objects.equals(position, POSITION_HOME)) {
                this.adapter.setNeedExpose(true);
            }
            // The whole parameter map, position included, goes with the request.
            SyroRaRequestManager.Companion.getInstance().requestHomeStream(method_params, new ResponseListener<HomeStreamModel>() {
                @Override
                public void onSuccess(HomeStreamModel model) {
                    try {
                        // A null model leaves the current rows in place, yet the callback still
                        // receives it.
                        if (adapter != null && model != null) {
                            adapter.setData(model.getDataList());
                        }

                        // Exceptions thrown by the caller's callback are caught and printed here.
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int status, String msg) {
                    try {
                        // The adapter keeps whatever rows it already had.
                        if (callback != null) {
                            callback.onFail(status, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when no adapter exists; stopGif below behaves the same way.
     */
    public void startGif() {
        if (adapter != null)
            adapter.resumeGif();
    }

    public void stopGif() {
        if (adapter != null)
            adapter.pauseGif();
    }
}
