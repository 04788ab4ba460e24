/*
 * Chooses the ccode string for a search item: the item's own code when it carries one, otherwise a
 * default picked by its numeric type.
 */
package com.quasalia.utils;

import com.quasalia.entity.SearchResultData;
import com.library.util.EmptyCheckUtil;

public class SearchCodeUtil {

    /**
     * A null object, any object that is not a SearchResultData.ResultBean, or a bean with an empty
     * code falls through to the non-input default for the type.
     */
    public static String getSearchCcode(int type, Object object) {
        String ccode = null;
        if (object != null && object instanceof SearchResultData.ResultBean) {
            SearchResultData.ResultBean resultBean = (SearchResultData.ResultBean) object;
            ccode = resultBean.getCcode();
        }
        if (!EmptyCheckUtil.isNotEmpty(ccode)) {
            ccode = getDefaultCcode(type, false);
        }
        return ccode;
    }

    /**
     * Starts from the general default and overrides it by type. Types 8, 9 and 10 map the same way
     * in both modes, while type 3 gets its own code only when isInput is false, so type 3 with
     * isInput true returns the general default.
     */
    public static String getDefaultCcode(int type, boolean isInput) {
        String ccode = "topsearch_haohuo";
        if (isInput) {
            switch (type) {
                case 8:
                    ccode = "topsearch_temai";
                    break;
                case 9:
                    ccode = "cainixiangsou";
                    break;
                case 10:
                    ccode = "cainixiangsou_change";
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 3:
                    ccode = "topsearch_9k9";
                    break;
                case 8:
                    ccode = "topsearch_temai";
                    break;
                case 9:
                    ccode = "cainixiangsou";
                    break;
                case 10:
                    ccode = "cainixiangsou_change";
                    break;
                default:
                    break;
            }
        }
        return ccode;
    }
}
