/*
 * Keeps the country-code list in a process-wide singleton and builds it from a serialized cache
 * or, failing that, from the country_code.json asset. The asset's keys become group headers (type
 * 1), each followed by its countries (type 2), and each country stores pinyin and initial letters
 * for search. A freshly parsed list is written to a cache file whose name includes the login type.
 * search matches a keyword against the in-memory countryCodes list with several regular
 * expressions, so countryCodes must be filled before search finds anything.
 */
package com.velmefen.seeyou.ui.activity.user.countrycode;

import android.content.Context;

import com.velmefen.seeyou.ui.activity.my.myprofile.city.CityDataManager;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.util.PinyinUtil;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryCodeController {
    public static final String CACHE_FILE_NAME = "my_country_code_file_new";
    /**
     * Replaced with the application context on every getInstance call and used for assets and
     * cache files.
     */
    private static Context appContext;
    private static CountryCodeController instance;
    /**
     * countryCodes is filled by the activity with the loaded list; searchResults is filled by the
     * activity from search results.
     */
    public List<MyCountryCodeModel> countryCodes = new ArrayList<>();
    public List<MyCountryCodeModel> searchResults = new ArrayList<>();

    public static CountryCodeController getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new CountryCodeController();
        }
        return instance;
    }

    /**
     * Returns the cached list if it is non-empty. Otherwise it parses the asset and caches the
     * result only after every key parses; if an exception occurs, the partly built list is
     * returned without being cached.
     */
    public List<MyCountryCodeModel> loadCountryCodes() {
        List<MyCountryCodeModel> list = readCache();
        if (list.size() > 0) {
            return list;
        }
        try {
            InputStream stream = appContext.getResources().getAssets().open("country_code.json");
            // Reads the whole asset in a single read sized by available(), then decodes it as
            // UTF-8.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            String content = new String(bytes, "utf-8");
            JSONObject json = new JSONObject(content);
            Iterator<String> keys = json.keys();
            // Group order comes from CityDataManager.sortedKeys, and each key becomes a header row
            // followed by its countries.
            for (String key : CityDataManager.getInstance(appContext).sortedKeys(keys)) {
                // type 1 is a group header, type 2 a country entry
                MyCountryCodeModel header = new MyCountryCodeModel();
                header.country_code_type = 1;
                header.country_code_zh_name = key;
                list.add(header);
                JSONArray countries = json.getJSONArray(key);
                for (int i = 0; i < countries.length(); i++) {
                    JSONObject country = countries.getJSONObject(i);
                    MyCountryCodeModel model = new MyCountryCodeModel();
                    model.country_code_zh_name = country.optString("contry");
                    model.country_code = country.optString("code");
                    model.country_code_type = 2;
                    // Initials and full pinyin are computed here so that search can match Latin
                    // input against Chinese names.
                    model.country_code_initial_name = PinyinUtil.getFirstLetters(model.country_code_zh_name);
                    model.country_code_py_name = PinyinUtil.toPinyin(model.country_code_zh_name);
                    list.add(model);
                }
            }
            writeCache(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns an empty list unless searching is true, the keyword is non-empty and countryCodes
     * has entries.
     */
    public List<MyCountryCodeModel> search(String keyword, boolean searching) {
        List<MyCountryCodeModel> results = new ArrayList<>();
        if (searching && !StringUtils.isNull(keyword) && countryCodes.size() > 0) {
            // pattern that allows other words between the typed characters
            StringBuilder builder = new StringBuilder();
            // Each character is followed by ".*\s", and the final "\s" is cut off afterwards, so
            // "ZG" becomes "Z.*\sG.*": Z, anything, whitespace, then G. This lets the typed
            // letters match the first letters of whitespace-separated pinyin words.
            for (int i = 0; i < keyword.length(); i++) {
                // A '*' is escaped to a literal "\*". Any other character, a Character, is
                // appended as it is, so part is typed Object to hold either.
                Object part = "\\*";
                if (keyword.charAt(i) != '*') {
                    part = keyword.charAt(i);
                }
                builder.append(part);
                builder.append(".*\\s");
            }
            builder.delete(builder.length() - 2, builder.length());
            String escaped = keyword.replace("*", "\\*");
            String containsPattern = ".*" + escaped + ".*";
            String spreadStartPattern = "^" + builder.toString();
            String spreadWordPattern = ".*\\s" + builder.toString();
            String startPattern = "^" + escaped + ".*";
            String wordStartPattern = ".*\\s" + escaped + ".*";
            boolean matched = false;
            // Matching starts at index 11, so the first 11 entries are never returned by search.
            for (int i = 11; i < countryCodes.size(); i++) {
                try {
                    MyCountryCodeModel model = countryCodes.get(i);
                    // A country matches when its upper-cased Chinese name or its code contains the
                    // keyword, its pinyin matches the spread or word-start patterns, or its
                    // initials start with the keyword. If matches throws, only that entry is
                    // skipped.
                    if (model.country_code_type == 2 && (model.country_code_zh_name.toUpperCase().matches(containsPattern)
                            || model.country_code_py_name.matches(spreadStartPattern) || model.country_code_py_name.matches(spreadWordPattern)
                            || model.country_code_py_name.matches(startPattern) || model.country_code_py_name.matches(wordStartPattern)
                            || model.country_code_initial_name.matches(startPattern) || model.country_code.matches(containsPattern))) {
                        matched = true;
                    }
                    if (matched) {
                        results.add(countryCodes.get(i));
                        matched = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return results;
        }
        return results;
    }

    /**
     * The cache name includes the login type, so each login type has its own cache. A missing or
     * unreadable cache yields an empty list, which makes loadCountryCodes fall back to the asset.
     */
    public List<MyCountryCodeModel> readCache() {
        try {
            List<MyCountryCodeModel> list = (List<MyCountryCodeModel>) DirectoryUtils.readObject(appContext, "my_country_code_file_new" + UserController.getInstance().getLoginType(appContext));
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Saves under the same login-type-specific name that readCache reads; a failure is only
     * logged.
     */
    public void writeCache(List<MyCountryCodeModel> list) {
        try {
            DirectoryUtils.saveObject(appContext, list, "my_country_code_file_new" + UserController.getInstance().getLoginType(appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the country's Chinese name first and its code second.
     */
    public interface OnCountryCodeListener {
        void onCountryCodeSelected(String name, String code);
    }
}
