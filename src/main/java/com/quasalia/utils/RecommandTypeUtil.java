/*
 * Sorts Recommand and BottomTip items into an int type from their product type, their voucher type
 * and, for Recommand, their module fields. It also moves a Recommand's pop-up URL into its
 * promotion URL in one voucher case.
 */
package com.quasalia.utils;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.library.util.EmptyCheckUtil;

public class RecommandTypeUtil {

    public static int getRecommandType(Object obj, boolean flag){
        // -2 is returned for null and for any object or product type that none of the rules below
        // match.
        int type = -2;
        if(obj == null){
            return type;
        }
        if(obj instanceof Recommand) {
            Recommand data = (Recommand) obj;
            String productType = data.getProductType();
            int moduleType = data.getModuleType();
            int sid = data.getSid();
            int userType = data.getUserType();
            // lingquanjian gives 1 when the voucher type is 1, and 2 for any other voucher type.
            if ("lingquanjian".equals(productType)) {
                if (data.getVoucherType() == 1) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else if ("chaogaofan".equals(productType) ||
                    "putongfan".equals(productType) || "quasalia".equals(productType)) {
                type = 3;
            }
            // Runs after the product rules and can overwrite 1 or 2 with 3. && binds tighter than
            // ||, so the rule needs moduleType 2, 3, 9 or 10, plus either sid 10 or sid 0 with
            // userType neither 998 nor 999. For example, moduleType 9, sid 0 and userType 998 keep
            // the product result, while sid 10 with that userType gives 3.
            if ((moduleType == 2
                    || moduleType == 3
                    || moduleType == 9
                    || moduleType == 10)
                    && (sid == 10
                    || sid == 0
                    && (userType != 998
                    && userType != 999)) ) {
                type = 3;
            }
        }
        if(obj instanceof BottomTip){
            BottomTip data = (BottomTip) obj;
            String productType = data.getProductType();
            if ("lingquanjian".equals(productType)) {
                if (data.getVoucherType() == 1) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else if ("chaogaofan".equals(productType) ||
                    "putongfan".equals(productType) || "quasalia".equals(productType)
                    || MallJumpUtil.isTaobaoUrl(data.getAppPromotionUrl())) {
                type = 3;
            }

        }
        return type;
    }

    /**
     * 当优惠券productType为lingquanjian && VoucherType==2 ,并且PopUrl（弹窗链接）不为空时，
     * 把弹窗链接移到推广链接并清空弹窗链接
     * @param obj
     * */
    public static Object migratePopUpUrl(Object obj){
        // Changes the passed object in place and returns the same reference; objects that are not
        // Recommand pass through unchanged.
        if(obj instanceof  Recommand){
            Recommand data = (Recommand) obj;
            // A non-empty redirect URL wins, and the object is returned untouched.
            if (EmptyCheckUtil.isNotEmpty(data.getRedirectUrl())) {
                return obj;
            }
            String productType = data.getProductType();
            int voucherType = data.getVoucherType();
            String popUpUrl = data.getPopUpUrl();
            if ("lingquanjian".equals(productType)
                    && (voucherType == 2)
                    && TextFormatUtils.isValidText(popUpUrl)) {
                data.setAppPromotionUrl(popUpUrl);
                data.setPopUpUrl("");
            }
        }
        return obj;
    }


}
