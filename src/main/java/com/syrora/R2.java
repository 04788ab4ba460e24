package com.syrora;

import android.support.annotation.IdRes;

/** ButterKnife's constant ids for annotations: the same values as R.id, which the bindings read at run time. */
public final class R2 {
    public static final class id {
        @IdRes
        public static final int ad_stream_layout = 0x7f09005f;
        @IdRes
        public static final int appBarLayout = 0x7f09006b;
        @IdRes
        public static final int btn_bind_phone_sms = 0x7f090108;
        @IdRes
        public static final int civMallIcon = 0x7f0901c0;
        @IdRes
        public static final int clCountDownFloatBar = 0x7f0901c2;
        @IdRes
        public static final int clCountDownParent = 0x7f0901c3;
        @IdRes
        public static final int constraintLayout = 0x7f090200;
        @IdRes
        public static final int constraintLayoutHeaderLayout = 0x7f090201;
        @IdRes
        public static final int contentLayout = 0x7f090209;
        @IdRes
        public static final int coordinatorLayout = 0x7f090211;
        @IdRes
        public static final int edit_search_store_name = 0x7f090279;
        @IdRes
        public static final int et_bind_phone = 0x7f09029a;
        @IdRes
        public static final int et_vercode_code = 0x7f0902b1;
        @IdRes
        public static final int flBack = 0x7f0902f5;
        @IdRes
        public static final int flBackCircle = 0x7f0902f6;
        @IdRes
        public static final int flContentLayout = 0x7f0902f8;
        @IdRes
        public static final int fl_back = 0x7f090307;
        @IdRes
        public static final int fl_common_title_bar = 0x7f09030c;
        @IdRes
        public static final int fmpdmi_ll_vipshop_tips = 0x7f090366;
        @IdRes
        public static final int guideContentLayout = 0x7f090389;
        @IdRes
        public static final int guideTopLayout = 0x7f09038a;
        @IdRes
        public static final int guideView = 0x7f09038b;
        @IdRes
        public static final int image_back = 0x7f0903db;
        @IdRes
        public static final int image_no_data = 0x7f0903e0;
        @IdRes
        public static final int ivArrow = 0x7f090415;
        @IdRes
        public static final int ivBack = 0x7f090417;
        @IdRes
        public static final int ivCheckAllMallArrow = 0x7f090425;
        @IdRes
        public static final int ivClose = 0x7f090427;
        @IdRes
        public static final int ivGroupImg = 0x7f090439;
        @IdRes
        public static final int ivIconLineLeft = 0x7f090441;
        @IdRes
        public static final int ivIconLineRight = 0x7f090442;
        @IdRes
        public static final int ivIconStep1 = 0x7f090443;
        @IdRes
        public static final int ivIconStep2 = 0x7f090444;
        @IdRes
        public static final int ivIconStep3 = 0x7f090445;
        @IdRes
        public static final int ivMallDetailImg = 0x7f090452;
        @IdRes
        public static final int ivMessageImg = 0x7f090455;
        @IdRes
        public static final int ivMessageSetting = 0x7f090456;
        @IdRes
        public static final int ivMessageTips = 0x7f090457;
        @IdRes
        public static final int ivOrderListItemImg = 0x7f09045e;
        @IdRes
        public static final int ivOrderListItemMallIcon = 0x7f09045f;
        @IdRes
        public static final int ivShoppingAnswer = 0x7f09047a;
        @IdRes
        public static final int ivShoppingReturnMoney = 0x7f09047b;
        @IdRes
        public static final int ivSwitchStatus = 0x7f090481;
        @IdRes
        public static final int ivTitle = 0x7f090485;
        @IdRes
        public static final int ivXrzxGoodsPic = 0x7f09048d;
        @IdRes
        public static final int iv_after = 0x7f090498;
        @IdRes
        public static final int iv_from = 0x7f0904ca;
        @IdRes
        public static final int iv_mall = 0x7f0904e6;
        @IdRes
        public static final int iv_pic = 0x7f0904f9;
        @IdRes
        public static final int layout_top = 0x7f090567;
        @IdRes
        public static final int line = 0x7f090595;
        @IdRes
        public static final int llAppIcon = 0x7f0905c3;
        @IdRes
        public static final int llButtonLayout = 0x7f0905c5;
        @IdRes
        public static final int llDialogLayout = 0x7f0905cf;
        @IdRes
        public static final int llGotoBuy = 0x7f0905d5;
        @IdRes
        public static final int llPopupsContainer = 0x7f0905e2;
        @IdRes
        public static final int llTextLayout = 0x7f0905ef;
        @IdRes
        public static final int ll_order_detail_step_contain = 0x7f09062f;
        @IdRes
        public static final int loadingView = 0x7f090671;
        @IdRes
        public static final int mOrderListLoadingView = 0x7f0906d5;
        @IdRes
        public static final int orderDetailLoadingView = 0x7f090747;
        @IdRes
        public static final int orderDetailStatusBarFix = 0x7f090748;
        @IdRes
        public static final int orderListRecycler = 0x7f090749;
        @IdRes
        public static final int order_detail_step_indicator = 0x7f09074d;
        @IdRes
        public static final int privilegeDetailLoadingView = 0x7f09078c;
        @IdRes
        public static final int privilegeDetailStatusBarFix = 0x7f09078d;
        @IdRes
        public static final int privilegeDetailTitleBar = 0x7f09078e;
        @IdRes
        public static final int recyclerView = 0x7f0907c5;
        @IdRes
        public static final int rlPrivilegeDetailRootLayout = 0x7f09080a;
        @IdRes
        public static final int rlRightBlackBtn = 0x7f090814;
        @IdRes
        public static final int rlRightBtn = 0x7f090815;
        @IdRes
        public static final int rlTopBar = 0x7f090821;
        @IdRes
        public static final int rlTopBarCircle = 0x7f090822;
        @IdRes
        public static final int rl_order_id = 0x7f090859;
        @IdRes
        public static final int rl_return = 0x7f090867;
        @IdRes
        public static final int rlayout_search_root = 0x7f09088f;
        @IdRes
        public static final int rootLoadingView = 0x7f090895;
        @IdRes
        public static final int rvDetailItem = 0x7f0908a1;
        @IdRes
        public static final int rvLoadingView = 0x7f0908a6;
        @IdRes
        public static final int rvMallDetail = 0x7f0908a8;
        @IdRes
        public static final int rvMalls = 0x7f0908aa;
        @IdRes
        public static final int rvMessage = 0x7f0908ab;
        @IdRes
        public static final int rvSortGroupList = 0x7f0908b1;
        @IdRes
        public static final int rvUserWelfare = 0x7f0908b4;
        @IdRes
        public static final int scrollView = 0x7f090baf;
        @IdRes
        public static final int searchView = 0x7f09090e;
        @IdRes
        public static final int statusBarFix = 0x7f09097c;
        @IdRes
        public static final int status_bar_fix = 0x7f09097e;
        @IdRes
        public static final int syroRaSearchResultLoadingView = 0x7f090998;
        @IdRes
        public static final int syroRaSearchResultRv = 0x7f090999;
        @IdRes
        public static final int tagFlow = 0x7f0909ae;
        @IdRes
        public static final int text_search_store = 0x7f0909c4;
        @IdRes
        public static final int topBgLayout = 0x7f0909ec;
        @IdRes
        public static final int tvAllBuy = 0x7f090a19;
        @IdRes
        public static final int tvCashBackRules = 0x7f090a24;
        @IdRes
        public static final int tvCheckAllMall = 0x7f090a25;
        @IdRes
        public static final int tvContent = 0x7f090a2f;
        @IdRes
        public static final int tvGotoBuyText = 0x7f090a5e;
        @IdRes
        public static final int tvGroupName = 0x7f090a60;
        @IdRes
        public static final int tvGroupNameForNoMessage = 0x7f090a61;
        @IdRes
        public static final int tvIgnore = 0x7f090a65;
        @IdRes
        public static final int tvJumpTitle = 0x7f090a69;
        @IdRes
        public static final int tvLastDesc = 0x7f090a6f;
        @IdRes
        public static final int tvLetter = 0x7f090a70;
        @IdRes
        public static final int tvMallDetailText = 0x7f090a75;
        @IdRes
        public static final int tvMallDetailTitle = 0x7f090a76;
        @IdRes
        public static final int tvMallGroupName = 0x7f090a77;
        @IdRes
        public static final int tvMessage = 0x7f090a7a;
        @IdRes
        public static final int tvMessageTipsNum = 0x7f090a7d;
        @IdRes
        public static final int tvMessageTitle = 0x7f090a7e;
        @IdRes
        public static final int tvMessageTxt = 0x7f090a7f;
        @IdRes
        public static final int tvMessageTxtHistory = 0x7f090a80;
        @IdRes
        public static final int tvNowPrice = 0x7f090a92;
        @IdRes
        public static final int tvOrderListItemDate = 0x7f090a9c;
        @IdRes
        public static final int tvOrderListItemMallName = 0x7f090a9d;
        @IdRes
        public static final int tvOrderListItemOrderTitle = 0x7f090a9e;
        @IdRes
        public static final int tvOrderListItemReturn = 0x7f090a9f;
        @IdRes
        public static final int tvOrderListItemTips = 0x7f090aa0;
        @IdRes
        public static final int tvOriginalPrice = 0x7f090aa7;
        @IdRes
        public static final int tvRedNumJustSingle = 0x7f090ac8;
        @IdRes
        public static final int tvReturnRate = 0x7f090add;
        @IdRes
        public static final int tvRule = 0x7f090ae3;
        @IdRes
        public static final int tvSearch = 0x7f090ae7;
        @IdRes
        public static final int tvStepOne = 0x7f090af6;
        @IdRes
        public static final int tvStepThree = 0x7f090af7;
        @IdRes
        public static final int tvStepTwo = 0x7f090af8;
        @IdRes
        public static final int tvSymbol = 0x7f090afe;
        @IdRes
        public static final int tvText = 0x7f090b0a;
        @IdRes
        public static final int tvThreeEnjoyPrivilege = 0x7f090b10;
        @IdRes
        public static final int tvTimeDesc = 0x7f090b12;
        @IdRes
        public static final int tvTitle = 0x7f090b16;
        @IdRes
        public static final int tvTitleDesc = 0x7f090b17;
        @IdRes
        public static final int tvXrzxGoodsTitle = 0x7f090b2a;
        @IdRes
        public static final int tv_bind_phone_country = 0x7f090b4b;
        @IdRes
        public static final int tv_copy = 0x7f090b6a;
        @IdRes
        public static final int tv_country_code = 0x7f090b6c;
        @IdRes
        public static final int tv_delete_order = 0x7f090b76;
        @IdRes
        public static final int tv_des = 0x7f090b7b;
        @IdRes
        public static final int tv_item_title = 0x7f090bf2;
        @IdRes
        public static final int tv_mall = 0x7f090c07;
        @IdRes
        public static final int tv_order = 0x7f090c39;
        @IdRes
        public static final int tv_order_detail_step_one = 0x7f090c3d;
        @IdRes
        public static final int tv_order_detail_step_three = 0x7f090c3e;
        @IdRes
        public static final int tv_order_detail_step_two = 0x7f090c3f;
        @IdRes
        public static final int tv_order_id = 0x7f090c41;
        @IdRes
        public static final int tv_order_money = 0x7f090c42;
        @IdRes
        public static final int tv_order_receive_time = 0x7f090c43;
        @IdRes
        public static final int tv_order_time = 0x7f090c44;
        @IdRes
        public static final int tv_phone = 0x7f090c52;
        @IdRes
        public static final int tv_return = 0x7f090c86;
        @IdRes
        public static final int tv_return_des = 0x7f090c87;
        @IdRes
        public static final int tv_return_detail = 0x7f090c88;
        @IdRes
        public static final int tv_tip = 0x7f090cd5;
        @IdRes
        public static final int tv_title = 0x7f090cd9;
        @IdRes
        public static final int tv_vercode_get_code = 0x7f090cef;
        @IdRes
        public static final int tv_vercode_timer = 0x7f090cf0;
        @IdRes
        public static final int vDivideLine = 0x7f090d34;
        @IdRes
        public static final int vMallGroupDivide = 0x7f090d36;
        @IdRes
        public static final int vTopDivideLine = 0x7f090d3a;
        @IdRes
        public static final int viewBottomLine = 0x7f090df5;
        @IdRes
        public static final int viewLine = 0x7f090df9;
        @IdRes
        public static final int xRefreshView = 0x7f090e48;
    }
}
