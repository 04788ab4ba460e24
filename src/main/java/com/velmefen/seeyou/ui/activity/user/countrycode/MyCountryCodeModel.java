package com.velmefen.seeyou.ui.activity.user.countrycode;

import java.io.Serializable;

/** One row of the country-code list: a letter header (type 1) or a country with its dialling code (type 2). Cached by serialization. */
public class MyCountryCodeModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int country_code_type;
    public String country_code_zh_name;
    public String country_code;
    /** Pinyin initials and full pinyin of the Chinese name, for search. */
    public String country_code_initial_name;
    public String country_code_py_name;
}
