/*
 * Collects the click and view tracking keys shared across the app as string constants in one
 * interface, so any class can reference or implement CommonClickEvent and send the same names.
 * Each constant is implicitly public, static and final, and each value is a compile-time string
 * constant that is inlined into callers when they compile, so a changed value takes effect only
 * after those callers are rebuilt. Most values are lowercase snake_case names that start with the
 * screen or feature they belong to. A few constants share a value with another constant, which
 * makes their events indistinguishable once sent.
 */
package com.quasalia.common;

/**
 * Description：公共埋点
 */
public interface CommonClickEvent {

    /**
     * Declarations mix the screen groups instead of keeping each prefix together, so check the
     * whole interface for a value before adding one; reusing an existing string merges two events
     * into one.
     */
    String MIDDLE_HOT = "middle_hot";                   // 输入页热门搜索
    String HOME_GUESS = "home_guess";                   // 首页常用
    String TASK_EARNING_TODAY = "task_earning_today";         // 今日赚着点哦
    String LOGIN_OTHERS_CLEAN = "login_others_clean";         // 三方绑定界面_清空
    /**
     * The _uv keys of the order tab are the base key plus "_uv": order_yet_uv pairs with
     * ORDER_YET, and the same holds for order_none, order_all and order_wait, whose pairs are
     * spread through the interface.
     */
    String ORDER_YET_UV = "order_yet_uv";                  // 订单tab已完成uv
    String HOME_SOURCE_BUY = "home_source_buy";             // 立即购买
    String MIDDLE_CANCEL = "middle_cancel";               // 输入页_取消
    /**
     * Shares the search_alone_ prefix only with SEARCH_ALONE_BENEFITS and SEARCH_ALONE_OFF, so
     * those three values are the complete set for that page.
     */
    String SEARCH_ALONE_SHOW = "search_alone_show";          // 全网搜索页_展现
    String HEART_EARNING = "heart_earning";               // 红心赚钱icon
    String LOGIN_OTHERS_ACCOUNT = "login_others_account";       // 三方绑定界面_账号
    String ORDER_NONE_UV = "order_none_uv";                 // 订单退款中uv
    String HOME_SOURCE_DETAIL = "home_source_detail";         // 进入图文详情页
    String MIDDLE_SEARCH = "middle_search";               // 输入页_搜索
    String SEARCH_ALONE_BENEFITS = "search_alone_benefits";      // 全网搜索页_优惠券
    String TASK_RULE = "task_rule";                   // 任务玩法
    String LOGIN_OTHERS_FORGET = "login_others_forget";        // 三方绑定界面_忘记密码
    /**
     * Distinct from MY_ORDER_ALL, whose value "my_order_all" adds the my_ prefix; the same split
     * holds for ORDER_WAIT and ORDER_YET against MY_ORDER_WAIT and MY_ORDER_YET, so pick by value,
     * not by the similar description.
     */
    String ORDER_ALL = "order_all";                     // 订单tab全部
    String HOME_SOURCE_COUPON = "home_source_coupon";         // 获取优惠券
    String MIDDLE_SEARCH_WORD = "middle_search_word";         // 输入页联想词
    String SEARCH_ALONE_OFF = "search_alone_off";           // 全网搜索页_未领取
    String TASK_LOGIN = "task_login";                  // 登录
    String LOGIN_BIND = "login_bind";                   // 登录_绑定手机号页界面
    String ORDER_WAIT = "order_wait";                   // 订单tab待收货
    String HOME_SOURCE_COUDAN = "home_source_coudan";         // 额外奖励
    String MIDDLE_HISTORY_ALL = "middle_history_all";         // 全网历史
    /**
     * Holds the same string as SEARCH_LIST_SHOW_ALT, so events sent through either constant cannot
     * be told apart; changing only one of the two values would split them into two events.
     */
    String SEARCH_LIST_SHOW = "search_list_show";          // 商品列表页_展现
    String TASK_BALANCE = "task_balance";                // 余额
    /**
     * LOGIN_BIND is the stem of every login_bind_ value, such as LOGIN_BIND_UV here and
     * LOGIN_BIND_UV_MESSAGE, which adds _message to this one.
     */
    String LOGIN_BIND_UV = "login_bind_uv";                // 登录_绑定手机号页界面UV
    String ORDER_YET = "order_yet";                    // 订单tab已完成
    String HOME_SOURCE_SHOPPINGCART = "home_source_shoppingcart";   // 加入购物车
    String SEARCH_UP_BANNER = "search_up_banner";          // 赚钱专项广告位
    /**
     * Differs from SEARCH_LIST_SHOW only by the "jd" in the middle, which keeps the JD list events
     * separate from the general list events.
     */
    String SEARCH_JDLIST_SHOW = "search_jdlist_show";         // 京东商品列表页_展现
    String TABBAR_ITEM = "tabbar_item";               // 底部导航点击
    String LOGIN_BIND_UV_MESSAGE = "login_bind_uv_message";      // 登录_绑定手机号页界面_信息化UV
    String ORDER_NONE = "order_none";                   // 订单tab退款中
    String HOME_SOURCE_PIC = "home_source_pic";             // 图文转链
    /**
     * Its value starts with search_ while the other result-page keys start with result_, so
     * grouping by the result_ prefix leaves this one out.
     */
    String SEARCH_RESULT = "search_result";              // 结果页_展现
    String SEARCH_JDLIST_GOODS = "search_jdlist_goods";        // 京东商品列表页_点击商品
    String HOME_TAB = "home_tab";                     // 首页商品tab
    String LOGIN_CHANGE_PHONE = "login_change_phone";        // 登录换绑帐号
    String LOGIN_UPDATE_BANNER = "login_update_banner";       // 登录更新数据
    String HOME_SOURCE_URL = "home_source_url";             // 找原链
    String RESULT_RETURN = "result_return";              // 结果页_返回
    /**
     * Same string as SEARCH_LIST_GOODS_ALT; the two constants send one event.
     */
    String SEARCH_LIST_GOODS = "search_list_goods";         // 商品列表页_商品点击
    String TAOBAO_TAB = "taobao_tab";                 // 淘宝商品列表tab
    String LOGIN_BIND_CODE = "login_bind_code";           // 登录_绑定页面验证码输入框
    String PRIVACY_POLICY_BANNER = "privacy_policy_banner";    // 隐私政策_banner
    String HOME_SOURCE_TIPS = "home_source_tips";           // 提示框点击
    String RESULT_SEARCH = "result_search";              // 结果页_搜索
    String SEARCH_LIST_OFF = "search_list_off";            // 商品列表页_领券
    String REBATE_TAB = "rebate_tab";                  // 返利tab点击
    /**
     * Not the same key as LOGIN_CHANGE_PHONE: this value contains bind and has no underscore
     * between change and phone.
     */
    String LOGIN_BIND_CHANGEPHONE = "login_bind_changephone";    // 绑定页_更换手机号
    String PRIVACY_POLICY_SURE = "privacy_policy_sure";       // 隐私政策_同意并继续
    /**
     * HOME_SOURCE_BUTIE0 and HOME_SOURCE_BUTIE1 carry the same description and differ only in the
     * trailing digit of their values, which is all that separates their events.
     */
    String HOME_SOURCE_BUTIE0 = "home_source_butie0";         // 跳转“领补贴”H5
    String RESULT_SORT = "result_sort";                // 结果页_排序
    String SEARCH_JDLIST_OFF = "search_jdlist_off";          // 京东商品列表页_领券
    String TASK_TAB = "task_tab";                    // 任务tab点击
    String LOGIN_BIND_BACK = "login_bind_back";            // 登录_绑定页界面返回
    /**
     * Extends MIDDLE_HISTORY_DELETE by _banner, which in turn extends MIDDLE_HISTORY by _delete;
     * MIDDLE_HISTORY_ALL is another branch of the same stem.
     */
    String MIDDLE_HISTORY_DELETE_BANNER = "middle_history_delete_banner"; // 历史搜索_清除历史弹框
    String HOME_SOURCE_BUTIE1 = "home_source_butie1";         // 跳转“领补贴”H5
    String RESULT_SCREEN = "result_screen";              // 结果页_筛选
    String JUMP_BANNER = "jump_banner";                // banner跳转
    String MY_TAB = "my_tab";                      // 我的
    String LOGIN_BIND_BACK_MESSAGE = "login_bind_back_message";   // 登录_绑定页界面_信息化返回
    String TASK_JINDOU_BANNER = "task_jindou_banner";         // 金豆银banner
    String KEYBOARD = "keyboard";                    // 键盘Aa
    String RESULT_TOPKEYWORD = "result_topkeyword";           // 结果页_推荐关键词点击
    String JUMP_BANNER_PRODUCT = "jump_banner_product";        // banner商品跳转
    String MY_ORDER_WAIT = "my_order_wait";                // 订单待收货
    String LOGIN_BIND_CANCEL = "login_bind_cancel";          // 登录_绑定页界面_取消
    String COMMODITY_PINGJIA = "commodity_pingjia";          // 商详评论数据
    String KEYBOARD_CHANGE = "keyboard_change";             // 键盘Aa_切换
    String RESULT_COMMODITY = "result_commodity";            // 结果页_商品点击
    String HOME_STICK = "home_stick";                  // 首页悬浮框
    String MY_ORDER_YET = "my_order_yet";                 // 订单已完成
    String LOGIN_BIND_SUCCESS = "login_bind_success";         // 登录_绑定页界面_成功
    String NEW_USER_SALE = "new_user_sale";                // 新人专项购
    String HOME_SOURCE_SUBJECT = "home_source_subject";        // 图文转链_专题领券
    String RESULT_STICK = "result_stick";                 // 结果页_悬浮窗
    /**
     * The bare value "rebate" is also the leading part of every rebate_ key, so matching events by
     * the prefix "rebate" picks this one up as well.
     */
    String REBATE = "rebate";                        // 返利_搜索框

    String MY_ORDER_NOT = "my_order_not";                 // 订单未使用购物金
    String LOGIN_GUIDE_V2 = "login_guide_v2";                // 引导登录界面
    String NEW_USER_SALE_UV = "new_user_sale_uv";             // 新人专享购uv
    String HOME_SOURCE_ZAN = "home_source_zan";              // 点赞
    String RESULT_KEYWORD = "result_keyword";              // 结果页_历史搜索词点击
    String REBATE_SEARCH = "rebate_search";               // 搜索
    String MY_ORDER_ALL = "my_order_all";                 // 订单所有
    /**
     * LOGIN_UV_A_ALT holds this same string, so both constants record one event.
     */
    String LOGIN_UV_A = "login_uv_a";                    //app启动登录A
    String NEW_USER_SALE_REMIND = "new_user_sale_remind";        // 新人专项购提醒按钮
    String DEPOSIT_WITHDRAWAL = "deposit_withdrawal";          // 我的_提现
    /**
     * RESULT_TOP_BANNER_TB and RESULT_TOP_BANNER_JD differ only in the _tb or _jd ending, which is
     * what separates the two platforms' banner events.
     */
    String RESULT_TOP_BANNER_TB = "result_top_banner_tb";        // 结果页_顶部banner_淘宝
    String REBATE_QUICK = "rebate_quick";                  // 返利_快速返利点击
    String MY_ACCOUNT_WAIT = "my_account_wait";                // 我的模块账单_待返
    String LOGIN_UV_B_WECHAT = "login_uv_b_wechat";              // app启动登录B微信uv
    /**
     * BACK, LOOK, SKIP, CANCLE and GET have bare values with no screen prefix, so the value alone
     * names no screen.
     */
    String BACK = "back";                            //回退
    String DEPOSIT_PHONE = "deposit_phone";                // 我的_充话费
    String RESULT_TOP_BANNER_JD = "result_top_banner_jd";        // 结果页_顶部banner_京东
    String REBATE_SHOP = "rebate_shop";                  // 返利_拼团
    String MY_ACCOUNT_WITHDRAW = "my_account_withdraw";          // 我的模块账单_已提现
    String LOGIN_UV_B_MSG = "login_uv_b_msg";                // app启动登录B信息化uv
    String LOOK = "look";                            //查看
    String DEPOSIT_CREDIT = "deposit_credit";               // 我的_爱还款
    String JD_SEARCH = "jd_search";                     // 京东搜索框
    /**
     * REBATE_SHOP_V2 and REBATE_SHOP_V3 extend REBATE_SHOP with version suffixes; each is its own
     * event, not a replacement for the base key.
     */
    String REBATE_SHOP_V2 = "rebate_shop_v2";               // 返利_拼团_话题区
    String MY_BANNER_UP = "my_banner_up";                  // 我的模块Banner上
    /**
     * SKIP_ALT repeats this value "skip", so either constant sends the same event.
     */
    String SKIP = "skip";                            // 跳过
    String NEW_USER_SALE_CONFIRM = "new_user_sale_confirm";      // 新人专项购详情页_点击确认领取
    String DEPOSIT_UV = "deposit_uv";                   // 我的_会员UV
    String REARCH_SEARCH_TAB = "rearch_search_tab";             //搜索结果页 商品/视频tab
    String REBATE_ALL_TAB = "rebate_all_tab";                 // 返利_小圆点点击
    String MY_BANNER_DOWN = "my_banner_down";                // 我的模块Banner下
    String LOGIN_OTHERS_ONEKEY = "login_others_onekey";         // 三方绑定界面_一键登录
    String CANCLE = "cancle";                           // 取消
    String MSG_BUBBLE = "msg_bubble";                    // 信息化泡泡
    String JD_SEARCH_TAB = "jd_search_tab";                   // 京东商品列表tab
    String REBATE_TOP_BANNER = "rebate_top_banner";             // 返利_顶部活动点击
    String HOME_FEEDS_MALL = "home_feeds_mall";               // feeds流进入平台商品
    String LOGIN_OTHERS_WECHAT = "login_others_wechat";         // 三方绑定界面_微信
    String GET = "get";                             // 领取
    String LOGIN_PHONE_PRIVACY = "login_phone_privacy";       // 手机号登录_隐私政策点击
    String RESULT_DEFAULT = "result_default";               // 结果页_默认排序
    String REBATE_SHOP_V3 = "rebate_shop_v3";               // 返利_拼团_话题区_空状态
    String TAOBAO_TAB_VIDEO = "taobao_tab_video";              // 淘宝视频列表tab
    String LOGIN_OTHERS_SMS = "login_others_sms";           // 三方绑定界面_短信验证码
    String NEW_USER_SALE_EXPIRE = "new_user_sale_expire";       // 新人专享购倒计时结束_刷新按钮
    String LOGIN_PHONE_UV = "login_phone_uv";               // 手机号登录uv
    String RESULT_SALE = "result_sale";                   // 结果页_销量排序
    String REBATE_MALL_UV = "rebate_mall_uv";               // 返利平台商城uv
    /**
     * LOGIN_GUIDE_V2 uses "login_guide_v2", so the two guide keys stay separate events even though
     * they share a prefix.
     */
    String LOGIN_GUIDE = "login_guide";                  // app启动登录
    String LOGIN_PHONE_CLOSE = "login_phone_close";           // 手机号登录界面_关闭
    String NEW_USER_SALE_PRODUCT = "new_user_sale_product";      // 新人专享购商品点击
    /**
     * privacy_policy and its _banner, _sure and _no variants are separate strings from the
     * dialog_privacy keys.
     */
    String PRIVACY_POLICY = "privacy_policy";               // 隐私政策
    String RESULT_PRICE = "result_price";                 // 结果页_价格排序
    String REBATE_MALL_AD = "rebate_mall_ad";               // 返利平台商城底部广告位
    /**
     * A second name for LOGIN_UV_A's value, not a separate event.
     */
    String LOGIN_UV_A_ALT = "login_uv_a";                 // 登录uv_A
    String LOGIN_PHONE_HELP = "login_phone_help";             // 手机号登录界面_遇到问题？
    String HOME_ACTUALTIME_BANNER = "home_actualtime_banner";     //首页实时奖 banner
    String PRIVACY_POLICY_NO = "privacy_policy_no";           // 隐私政策_暂不选择
    /**
     * These three values start with an underscore, unlike every other key here, so they read as
     * endings to be joined after another string rather than as event names on their own.
     */
    String OVERALL_SORT = "_overall_sort";                // 综合排序
    String SALES_SORT = "_sales_sort";                  // 销量排序
    String PRICE_SORT = "_price_sort";                  // 价格排序
    String REBATE_MALL_LIST = "rebate_mall_list";             // 返利平台商城商品列表
    /**
     * The value login_uv_b is the stem of LOGIN_UV_B_WECHAT and LOGIN_UV_B_MSG, which add _wechat
     * and _msg.
     */
    String LOGIN_UV_B = "login_uv_b";                  // app启动登录B公共uv
    String LOGIN_PHONE_GO = "login_phone_go";               // 手机号登录界面_登录
    String BANNER_AUTHORIZE = "banner_authorize";             // banner权限
    String LOGIN_OTHERS_PRIVACY = "login_others_privacy";       // 三方绑定界面_协议
    String REBATE_MALL_HOT = "rebate_mall_hot";              // 返利平台商城热门品牌
    String LOGIN_UV_TEACH = "login_uv_teach";               // 登录uv_教育
    String LOGIN_PHONE_FEEDBACK = "login_phone_feedback";        // 手机号登录界面_意见反馈
    String BANNER_AUTHORIZE_OPEN = "banner_authorize_open";       // banner权限_开启
    String LOGIN_MSG_ACCOUNT = "login_msg_account";          // 信息化登录信息化
    String REBATE_MALL_OTHER = "rebate_mall_other";            // 返利平台商城其他入口
    /**
     * HOME_COURSE_ALT holds the same "home_course" string despite its different description, so
     * both send one event.
     */
    String HOME_COURSE = "home_course";                 // 进入教程
    String LOGIN_MESSAGE = "login_message";                // 信息化登录
    String HOME_ACTUALTIME_BANNER_UV = "home_actualtime_banner_uv"; //首页实时多奖励uv
    String LOGIN_ACCOUNT_MSG = "login_account_msg";            // 账号密码登录信息化
    /**
     * Same value as SKIP.
     */
    String SKIP_ALT = "skip";                        // 跳过
    String JD_RESULT_COMMODITY = "jd_result_commodity";         // 京东结果页商品点击
    String HISTORY_MALL = "history_mall";                 // 返利平台商城历史浏览
    String HOME_COURSE_UV = "home_course_uv";               // 进入教程uv
    /**
     * LOGIN_ACCOUNT_ALT repeats this value; LOGIN_ACCOUNT_MSG, LOGIN_ACCOUNT_INPUT,
     * LOGIN_ACCOUNT_CODE and LOGIN_ACCOUNT_SUCCESS extend it with their own suffixes.
     */
    String LOGIN_ACCOUNT = "login_account";                 // 账号密码登录
    String HOME_ACTUALTIME_BANNER_ORDER = "home_actualtime_banner_order";   //首页实时多奖励 banner_订单
    String LOGIN_ACCOUNT_INPUT = "login_account_input";          // 账号密码登录输入框
    String PHONE_OTHERS = "phone_others";                 //手机号三登录
    String HOME_FULL_BANNER = "home_full_banner";              //首页悬浮自定义弹框
    String HISTORY_MALL_DELETE = "history_mall_delete";          // 返利平台商城历史浏览_删除
    String HOME_COURSE_COPY = "home_course_copy";             // 进入教程_复制地址
    String LOGIN_FEEDBACK = "login_feedback";                // 进入意见反馈
    String JD_QUASALIA = "jd_quasalia";                    // 京东返利
    String LOGIN_ACCOUNT_CODE = "login_account_code";           // 忘记密码验证码获取
    String HOME_TOP_BANNER = "home_top_banner";               // 首页顶部banner
    String HOME_POP_BANNER = "home_pop_banner";               // 首页弹框banner
    String HISTORY_DELETE_BANNER = "history_delete_banner";         // 返利平台商城历史浏览_清除弹框
    /**
     * Same string as SEARCH_LIST_SHOW.
     */
    String SEARCH_LIST_SHOW_ALT = "search_list_show";           // 商品列表页_展现
    String LOGIN_OTHERS_A = "login_others_a";                 // 绑定页面uv
    String JD_QUASALIA_UV = "jd_quasalia_uv";                 // 京东返利uv
    String LOGIN_BIND_NUMBER = "login_bind_number";            // 绑定页_发送验证码
    String LOGIN_WECHAT = "login_wechat";                   // 微信登录
    String HOME_SHOWCASE_BANNER = "home_showcase_banner";         // 首页专场位
    /**
     * HISTORY_DELETE_BANNER_SURE and HISTORY_DELETE_BANNER_CANCEL add _sure and _cancel to
     * HISTORY_DELETE_BANNER, so the dialog and its two buttons are three separate events.
     */
    String HISTORY_DELETE_BANNER_SURE = "history_delete_banner_sure";   // 返利平台商城历史浏览_清除弹框_确定
    /**
     * Same string as SEARCH_LIST_GOODS.
     */
    String SEARCH_LIST_GOODS_ALT = "search_list_goods";                    // 商品列表页_商品点击
    String MY_CUSTOMER_SERVICE = "my_customer_service";            // 我的客服
    String JD_QUASALIA_COURSE_UV = "jd_quasalia_course_uv";          // 京东返利_教程uv
    String LOGIN_OTHERS_NUMBER = "login_others_number";           // 三方登录字段
    String LOGIN_PHONE = "login_phone";                   // 手机号登录
    String HOME_SHOWCASE1_BANNER = "home_showcase1_banner";           // 首页专场
    String HISTORY_DELETE_BANNER_CANCEL = "history_delete_banner_cancel";   // 返利平台商城历史浏览_清除弹框_取消
    String SKIP_LEARN = "skip_learn";                      // 跳转此时学习页
    String MY_MSG = "my_msg";                         // 进入信息化
    String JD_QUASALIA_PRODUCT = "jd_quasalia_product";             // 京东返利_商品点击
    String DIALOG_AUTHORITY = "dialog_authority";               // 权限弹窗
    String LOGIN_PHONE_AUTH = "login_phone_auth";              // 手机号登录
    String HOME_CATALOG = "home_catalog";                  // 首页文章列表
    String MY = "my";                             // 我的
    String TASK_POPUP = "task_popup";                    // 任务弹窗曝光
    String MY_ORDER_LATELY = "my_order_lately";                 // 订单最近
    String OPEN_NOTICE_MSG = "open_notice_msg";                  // 信息化推送
    String DIALOG_AUTHORITY_ALLOW = "dialog_authority_allow";         // 权限弹窗_允许
    String LOGIN_QQ = "login_qq";                        // QQ登录
    String HOME_FEEDS = "home_feeds";                     // 首页文章feeds
    String MY_MONEY = "my_money";                       // 我的赚的钱
    String TASK_POPUP_TIME = "task_popup_time";                // 任务弹窗_倒计时
    String HOME_TOP_MSGTIP = "home_top_msgtip";                // 首页顶部消息栏
    String OPEN_NOTICE_MY = "open_notice_my";                  // 我的推送
    String DIALOG_AUTHORITY_REJECT = "dialog_authority_reject";       // 权限弹窗_拒绝
    String LOGIN_TAOBAO = "login_taobao";                   // 淘宝登录
    String FEEDS_COMMODITY = "feeds_commodity";                // feeds流布局点击
    String MY_ORDER = "my_order";                       // 订单
    String TASK_POPUP_GET = "task_popup_get";                  // 任务弹窗_收藏后去领取
    String MY_MSG_UV = "my_msg_uv";                      // 信息化uv
    String REMAIND_BANNER = "remaind_banner";                 // 任务榜banner点击
    /**
     * DIALOG_PRIVACY stems the first-dialog keys ending in _link, _allow and _reject, and
     * DIALOG_PRIVACY_SECOND stems the second-dialog keys ending in _allow and _reject.
     */
    String DIALOG_PRIVACY = "dialog_privacy";                  // 隐私政策首次弹框
    String LOGIN_WEIBO = "login_weibo";                    // 微博登录
    String DETAIL_DOT = "detail_dot";                     // 图文详情页
    /**
     * The four my_common_item_ keys are told apart only by the number 1 to 4 at the end of the
     * value.
     */
    String MY_COMMON_ITEM_1 = "my_common_item_1";               // 我的常用_转赚钱
    /**
     * TASK_ALT holds the same "task" value, which is also the stem of every task_ key.
     */
    String TASK = "task";                            // 任务榜
    String MY_MSG_CLEAN = "my_msg_clean";                 // 信息化清除
    String REMAIND_BANNER_UV = "remaind_banner_uv";              // 任务榜banner
    String DIALOG_PRIVACY_LINK = "dialog_privacy_link";            // 隐私政策弹框_链接
    /**
     * Same value as LOGIN_ACCOUNT.
     */
    String LOGIN_ACCOUNT_ALT = "login_account";               // 账号密码登录
    String COMMODITY_COLLECT = "commodity_collect";              // 点击收藏
    String MY_COMMON_ITEM_2 = "my_common_item_2";               // 我的常用_额外奖励
    String TASK_EVALUATE_BANNER = "task_evaluate_banner";           // 榜上评价曝光
    /**
     * The value ends with an underscore, so it forms the leading part of a longer key, the same
     * stem as in MY_MSG_UV and MY_MSG_CLEAN.
     */
    String MY_MSG_SUFFIX = "my_msg_";                     // 信息化推送截取
    String REMAIND_BANNER_OPEN = "remaind_banner_open";            // 任务榜banner(1,2)
    String DIALOG_PRIVACY_ALLOW = "dialog_privacy_allow";           // 隐私政策首次弹框点击_同意并继续
    String FIND_PASSWORD = "find_password";                 // 忘记密码
    String HOME_COMMODITY = "home_commodity";                 // 首页推荐商品
    String MY_COMMON_ITEM_3 = "my_common_item_3";               // 我的常用_人气推荐
    String TASK_EVALUATE_CANCEL = "task_evaluate_cancel";           // 榜上评价_取消
    String TASK_PINGJIA_BANNER = "task_pingjia_banner";             //弹框评论曝光
    String REMAIND_BANNER_NO = "remaind_banner_no";               // 任务榜banner点击(no)
    String DIALOG_PRIVACY_REJECT = "dialog_privacy_reject";          // 隐私政策首次弹框点击_不同意
    /**
     * Adds _success to LOGIN_WECHAT's value; LOGIN_QQ, LOGIN_TAOBAO, LOGIN_WEIBO, LOGIN_ACCOUNT,
     * LOGIN_MESSAGE and LOGIN_PHONE get their _success keys the same way.
     */
    String LOGIN_WECHAT_SUCCESS = "login_wechat_success";            // 微信登录_成功返回
    String HOME_COMMODITY_MALL = "home_commodity_mall";           //首页推荐商城商品曝光
    String MY_COMMON_ITEM_4 = "my_common_item_4";               // 我的常用_居家好物
    String TASK_EVALUATE_GO = "task_evaluate_go";                // 榜上评价_去评价
    String TASK_PINGJIA_PRAISE = "task_pingjia_praise";             // 弹框赞评论
    String LOGIN_OUT = "login_out";                    // 退出登录
    String DIALOG_PRIVACY_SECOND = "dialog_privacy_second";          // 隐私政策x再次弹框
    String LOGIN_QQ_SUCCESS = "login_qq_success";               // QQ登录_成功返回
    String COMMODITY_BUY = "commodity_buy";                  // 点击购买
    String MY_PACKET = "my_packet";                     // 我的红包
    /**
     * SALE_BANNER_UV_ALT repeats this value.
     */
    String SALE_BANNER_UV = "sale_banner_uv";                 //专区曝光
    String TASK_PINGJIA_DEBUNK = "task_pingjia_debunk";            //弹框踩评论
    String LOGIN_OUT_CONFIRM = "login_out_confirm";                // 退出登录_退出登录
    String DIALOG_PRIVACY_SECOND_ALLOW = "dialog_privacy_second_allow"; // 隐私政策x再次弹框_同意并继续
    String LOGIN_TAOBAO_SUCCESS = "login_taobao_success";           // 淘宝登录_成功返回
    String COMMODITY_SHARE_MONEY = "commodity_share_money";         // 分享并赚钱商详
    String MY_SUPERTOP = "my_supertop";                    // 我的赚钱
    /**
     * Same string as SALE_BANNER_UV, so the two constants send one event.
     */
    String SALE_BANNER_UV_ALT = "sale_banner_uv";                  // 专区曝光
    String TASK_PINGJIA_CLOSE = "task_pingjia_close";               //弹框关闭
    String AB_STAT = "ab_stat";                      //冷启动
    String DIALOG_PRIVACY_SECOND_REJECT = "dialog_privacy_second_reject"; // 隐私政策x再次弹框_拒绝
    String LOGIN_WEIBO_SUCCESS = "login_weibo_success";           // 微博登录_成功返回
    String COMMODITY_HOME = "commodity_home";                 // 首页
    String MY_SUPER = "my_super";                      // 分享赚
    String SALE_BANNER_GET = "sale_banner_get";                  // 专区领券
    String TAOBAO_QUASALIA = "taobao_quasalia";                  // 淘宝返利
    String HOME_SOURCE = "home_source";                   // 找同款
    String LOGIN_ACCOUNT_SUCCESS = "login_account_success";          // 账号密码登录_成功返回
    String COMMODITY_STORE_SALE = "commodity_store_sale";              // 好店直播icon
    String MY_HELP = "my_help";                       // 帮助
    String SALE_BANNER_NOT = "sale_banner_not";
    String TAOBAO_TAB_C_SEARCH = "taobao_tab_c_search";           // 淘宝结果页C网搜Tab
    String HOME_SOURCE_BIND = "home_source_bind";              // 触发绑定弹出框
    String LOGIN_MESSAGE_SUCCESS = "login_message_success";          // 信息化登录_成功返回
    String COMMODITY_VIDEO = "commodity_video";                // 好物视频流
    String MY_SET = "my_set";                        // 设置
    String SHAIDAN_MALL = "shaidan_mall";      //晒单商城进入
    /**
     * TB_QUASALIA_SEARCH, TB_QUASALIA_HOTWORD and TB_QUASALIA_FEEDS use the tb_quasalia stem,
     * which is a different string from TAOBAO_QUASALIA's "taobao_quasalia".
     */
    String TB_QUASALIA_SEARCH = "tb_quasalia_search";      //淘宝搜索入口
    String HOME_SOURCE_REPORT = "home_source_report";             // 举报
    String LOGIN_PHONE_SUCCESS = "login_phone_success";            // 手机号登录_成功返回
    String COMMODITY_SHARE_MONEY_ICON = "commodity_share_money_icon";     // 分享并赚钱商详
    String MY_ICON = "my_icon";                        // 头像
    String JIUJIU = "jiujiu";                          // 九块九专区
    String TB_QUASALIA_HOTWORD = "tb_quasalia_hotword";      //热搜词
    String HOME_SOURCE_REPORT_UP = "home_source_report_up";         // 举报上报
    String HOME_SEARCH = "home_search";                     // 首页通用搜索
    String COMMODITY_SHARE = "commodity_share";                // 搜索分享商详
    String CART = "cart";                            // 加入购物车
    String HOME_TIPS = "home_tips";                       // 引导复制领返利
    String TB_QUASALIA_FEEDS = "tb_quasalia_feeds";      //淘宝feeds流模块曝光
    String HOME_SOURCE_REPORT_OFF = "home_source_report_off";        // 关闭举报框
    /**
     * Same string as HOME_COURSE, so events for this H5 tutorial and for entering the tutorial
     * share one name.
     */
    String HOME_COURSE_ALT = "home_course";              //H5某个教程
    String AUTOPLAY = "autoplay";               //平台按钮自动播放
    String CART_ACCREDIT = "cart_accredit";                // 加入购物车商详
    String HOME_TIPS_UV = "home_tips_uv";                   // 引导启动app曝光量
    /**
     * The only camelCase value in the interface; Java string comparison is case-sensitive, so
     * "searchType" and "searchtype" would be different keys.
     */
    String SEARCHTYPE = "searchType";               //搜索类型
    String HOME_SOURCE_REPORT_EXPIRE = "home_source_report_expire";      // 找原链surl过期
    String HOME_BANNER = "home_banner";                     // 首页banner
    /**
     * PLAY, PAUSED, OPEN, WAKEUP, STARTUP and AUTOPLAY use bare one-word values, so unlike the
     * screen keys they carry no prefix to group them.
     */
    String PLAY = "play";               //平台启动
    String CART_COMMODITY = "cart_commodity";              // 购物车商品列表
    String HOME_TIPS_LOGIN = "home_tips_login";               // 引导启动app_去登录
    String STARTUP = "startup";     //平台启动类型
    String HOME_SOURCE_REPORT_WRONG = "home_source_report_wrong";      // 找原链报错
    /**
     * Reverses the words of MIDDLE_SEARCH ("middle_search"); the two values are different events,
     * so the word order matters when choosing one.
     */
    String SEARCH_MIDDLE = "search_middle";                  //临时统计全网搜索获取优惠券
    String PAUSED = "paused";              //平台暂停
    String CART_STROLL = "cart_stroll"; // 购物车去逛逛
    String LOGIN_OTHERS = "login_others";               //三方登录
    String OPEN = "open";                         //平台打开
    String HOME_SOURCE_COMMENT = "home_source_comment";           // 找值点击
    String MIDDLE_PASTE = "middle_paste";                  //输入页粘贴字
    String COMMODITY_COUPON = "commodity_coupon";               // 领券商详
    String CART_SHOP = "cart_shop";                       // 购物车店铺
    String LOGIN_OTHERS_CLOSE = "login_others_close";     //三方登陆面弹窗关闭
    String WAKEUP = "wakeup";               //平台唤醒
    String HOME_SOURCE_COMMENT_GET = "home_source_comment_get";      // 找值上报
    String MIDDLE_COUPON = "middle_coupon";                //输入页优惠券
    String COMMODITY_DETAIL = "commodity_detail";               // 图文详情商详
    /**
     * FEEDS_EXPOSURE, FEEDS_CONTENT and FEEDS_BANNER share the feeds_ prefix with FEEDS_COMMODITY
     * but differ from the home_feeds keys, whose values start with home_.
     */
    String FEEDS_EXPOSURE = "feeds_exposure";                     //feeds商品曝光
    String LOGIN_OTHERS_HELP = "login_others_help";             //三方登陆面遇到问题
    String ORDER_COURSE = "order_course";              //订单看教程
    String HOME_SOURCE_ZHI = "home_source_zhi";               // 找值
    String MIDDLE_HISTORY = "middle_history";                 //输入页历史搜索
    String FEEDS_CONTENT = "feeds_content";                  //feeds文章打开
    /**
     * Same value as TASK.
     */
    String TASK_ALT = "task";                      //任务tab
    String LOGIN_OTHERS_MESSAGE = "login_others_message";         //三方登陆面信息化
    String ORDER_ALL_UV = "order_all_uv";               //订单tab全部uv
    String HOME_SOURCE_BUZHI = "home_source_buzhi";             // 补值
    String MIDDLE_HISTORY_DELETE = "middle_history_delete";             //输入页历史搜索_删除
    String FEEDS_BANNER = "feeds_banner";                   //feeds banner
    /**
     * Separate from TABBAR_ITEM ("tabbar_item"): the tab_ and tabbar_ prefixes are different
     * strings, so these two bottom-bar events never merge.
     */
    String TAB_REDDOT = "tab_reddot";                  //底部导航红点 点击
    String LOGIN_OTHERS_CODE = "login_others_code";           //三方登陆面验证码
    String ORDER_WAIT_UV = "order_wait_uv";                 //订单tab待收货uv
    /**
     * Closes the home_source_ family that runs through the whole interface; every value in it
     * extends the bare HOME_SOURCE value "home_source".
     */
    String HOME_SOURCE_CANCEL = "home_source_cancel";           //找值,找原页取消按钮

}
