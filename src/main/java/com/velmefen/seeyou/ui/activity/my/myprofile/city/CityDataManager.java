/*
 * Builds and searches the list of cities shown by the city picker. loadCities returns a cached
 * list if there is one. Otherwise it parses a JSON asset keyed by group letter into a flat list,
 * where each group's header row (TYPE_INITIAL) is followed by its city rows (TYPE_CITY), and saves
 * that list to the cache. One shared instance holds the public cities and searchResults lists,
 * which the activity and adapter read and refill in place. searchCities scans cities, so it finds
 * nothing until the caller has filled that list.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.city;

import android.content.Context;

import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.util.PinyinUtil;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DirectoryUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityDataManager {

    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static CityDataManager instance;
    /**
     * Replaced by the application context on every getInstance call; used to open assets and cache
     * files.
     */
    private static Context appContext;
    public final static int TYPE_INITIAL = 1;
    public final static int TYPE_CITY = 2;
    public final static String CACHE_FILE_PREFIX = "my_city_file_3";
    private List<MyCityModel> cachedCities;
    /**
     * Full list, filled by the caller from loadCities; the adapter and the side-bar jump rely on
     * its header-then-cities order.
     */
    public List<MyCityModel> cities = new ArrayList<>();
    /**
     * Current search hits, cleared and refilled in place so that an adapter bound to this list
     * sees the change.
     */
    public List<MyCityModel> searchResults = new ArrayList<>();

    public static CityDataManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null)
            instance = new CityDataManager();
        return instance;
    }

    // 0 对应 "#"，1~26 对应 A~Z
    public static String indexToLetter(int index) {
        String letter = "";
        // Indexes outside 0..26 fall through and return the empty string.
        if (index < 0 || index >= 27) {
        } else if (index == 0) {
            letter = "#";
        } else {
            // The offset 64 maps 1 to 'A' (65) and 26 to 'Z' (90).
            letter = String.valueOf((char) (index + 64));
        }
        return letter;
    }

    // 对字符串列表进行排序
    public static List<String> sortStrings(List<String> strings) {
        // Sorts in place and returns the same list. Natural String order puts "#" (code 35) before
        // "A" (65), so the "#" group comes first.
        Collections.sort(strings, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return ((String) o1).compareTo((String) o2);
            }
        });
        return strings;
    }

    public List<MyCityModel> loadCities() {
        // A non-empty cache skips the asset parse. An empty or unreadable cache yields an empty
        // list, which is filled below.
        List<MyCityModel> models = readCache();
        if (models.size() > 0)
            return models;
        try {
            InputStream is = appContext.getResources().getAssets()
                    .open("2.json");
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is expected to arrive in one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "utf-8");

            JSONObject obj = new JSONObject(json);
            Iterator<String> ite = obj.keys();
            // Group keys are sorted because JSONObject does not guarantee key order.
            List<String> initials = sortedKeys(ite);

            for (String initial : initials) {
                // Each group starts with a header row named by the group key; the adapter shows it
                // as a title and the side bar searches for it.
                MyCityModel initialCity = new MyCityModel();
                initialCity.city_type = TYPE_INITIAL;
                initialCity.city_zh_name = initial;
                models.add(initialCity);
                JSONArray array = obj.getJSONArray(initial);
                for (int i = 0; i < array.length(); i++) {
                    MyCityModel model = new MyCityModel();
                    JSONObject ChinaObj = array.getJSONObject(i);
                    model.city_zh_name = ChinaObj.optString("cityname");
                    model.city_id = ChinaObj.optString("cityid");
                    model.city_type = TYPE_CITY;
                    // 多音字城市手动指定拼音
                    switch (model.city_zh_name) {
                        case "重庆":
                            model.city_initial_name = "CQ";
                            model.city_py_name = "CHONGQING";
                            break;
                        case "长沙":
                            model.city_initial_name = "CS";
                            model.city_py_name = "CHANGSHA";
                            break;
                        case "厦门":
                            model.city_initial_name = "XM";
                            model.city_py_name = "XIAMEN";
                            break;
                        case "长春":
                            model.city_initial_name = "CC";
                            model.city_py_name = "CHANGCHUN";
                            break;
                        case "长治":
                            model.city_initial_name = "CZ";
                            model.city_py_name = "CHANGZHI";
                            break;
                        default:
                            // Other names get their initials and full pinyin from the library, and
                            // search matches against these two fields.
                            model.city_initial_name = PinyinUtil.getFirstLetters(model.city_zh_name);
                            model.city_py_name = PinyinUtil.toPinyin(model.city_zh_name);
                            break;
                    }
                    models.add(model);
                }
            }
            // Reached only if parsing finished. On an exception the partly built list is returned
            // but not cached, so the next call parses again.
            writeCache(models);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    public List<MyCityModel> searchCities(String str) {
        List<MyCityModel> models = new ArrayList<MyCityModel>();
        // An empty query, or a cities list not yet filled, gives an empty result.
        if (StringUtils.isNull(str))
            return models;
        if (cities.size() <= 0)
            return models;

        // 每个字母之间允许任意字符，用于匹配拼音首字母
        StringBuilder sb = new StringBuilder();
        // Each typed character is followed by .*\s. For "CQ" this gives C.*\sQ.*\s, and removing
        // the last two characters leaves C.*\sQ.*, so each later letter must start a
        // whitespace-separated word.
        for (int n = 0; n < str.length(); n++)
            sb.append((str.charAt(n) == '*' ? "\\*" : str.charAt(n))
                    + ".*\\s");
        sb.delete(sb.length() - 2, sb.length());
        String regex = str.replace("*", "\\*");
        MyCityModel model;
        // sword means the upper-cased Chinese name contains the query. sonly and smul mean the
        // typed letters start the pinyin or a later word of it. fword means the pinyin or the
        // initials start with the query, and mword means a later pinyin word starts with it.
        String sword = ".*" + regex + ".*";
        String sonly = "^" + sb.toString();
        String smul = ".*\\s" + sb.toString();
        String fword = "^" + regex + ".*";
        String mword = ".*\\s" + regex + ".*";
        boolean match = false;
        // Scanning begins at index 11, so the first eleven entries are never returned; the type
        // check also skips header rows.
        for (int i = 11; i < cities.size(); i++) {
            try {
                model = cities.get(i);
                if (model.getCity_type() == TYPE_CITY) {
                    if (model.getCity_zh_name().toUpperCase().matches(sword)
                            || model.getCity_py_name().matches(sonly)
                            || model.getCity_py_name().matches(smul)
                            || model.getCity_py_name().matches(fword)
                            || model.getCity_py_name().matches(mword)
                            || model.getCity_initial_name().matches(fword)
                            ) {
                        match = true;
                    }
                    if (match) {
                        models.add(cities.get(i));
                        match = false;
                    }
                }
            } catch (Exception e) {
                // An entry whose match throws, for example because a name field is null, is
                // skipped and the scan goes on.
                e.printStackTrace();
            }
        }
        return models;
    }

    public List<String> sortedKeys(Iterator<String> keysIte) {
        List<String> strings = new ArrayList<String>();

        while (keysIte.hasNext()) {
            strings.add(keysIte.next());
        }
        return sortStrings(strings);
    }

    public List<MyCityModel> readCache() {
        try {
            // The cache file name ends with the login type, so each login type keeps its own
            // cached list.
            List<MyCityModel> tmp = (List<MyCityModel>) DirectoryUtils.readObject(appContext, CACHE_FILE_PREFIX + UserController.getInstance().getLoginType(appContext));
            if (tmp == null)
                tmp = new ArrayList<>();
            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure counts as no cache, which makes loadCities fall back to the asset.
            return new ArrayList<>();
        }
    }

    public void writeCache(List<MyCityModel> models) {
        try {
            DirectoryUtils.saveObject(appContext, models, CACHE_FILE_PREFIX + UserController.getInstance().getLoginType(appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
