package com.syrora.ui.guesslike;

import android.widget.Toast;

import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;

import java.util.regex.Pattern;

public class GuessLikeFilterRules {

    public static GuessLikeFilterRules getInstance() {
        return SingletonEnum.INSTANCE.manager;
    }

    /**
     * 是否纯空格
     */
    private boolean isBlank(Object text) {
        boolean result = Pattern.compile(IRegex.whitespaceRegex).matcher(String.valueOf(text)).matches();
        if (result) {
            showToast("纯空格");
        }
        return result;
    }

    /**
     * 是否纯英文
     */
    private boolean isPureEnglish(Object text) {
        boolean result = Pattern.compile(IRegex.englishRegex).matcher(String.valueOf(text)).matches();
        if (result) {
            showToast("纯英文");
        }
        return result;
    }

    /**
     * 是否纯英文 + 数字
     */
    private boolean isEnglishOrDigits(Object text) {
        boolean result = Pattern.compile(IRegex.englishDigitsRegex).matcher(String.valueOf(text)).matches();
        if (result) {
            showToast("纯英文+数字");
        }
        return result;
    }

    /**
     * 是否纯数字
     */
    private boolean isPureDigits(Object text) {
        boolean result = Pattern.compile(IRegex.digitsRegex).matcher(String.valueOf(text)).matches();
        if (result) {
            showToast("纯数字");
        }
        return result;
    }

    /**
     * 是否纯标点（没有中文）
     */
    private boolean isPunctuation(String text) {
        boolean result = hasNoChinese(text);
        if (result) {
            showToast("纯标点");
        }
        return result;
    }

    /**
     * 是否纯特殊符号
     */
    private boolean isSpecialSymbol(Object text) {

        boolean result = Pattern.compile(IRegex.specialSymbolRegex).matcher(String.valueOf(text)).matches();
        if (result) {
            showToast("纯特殊符号");
        }
        return result;
    }

    /**
     * 没有中文
     */
    private boolean hasNoChinese(Object text) {
        return Pattern.compile(IRegex.noChineseRegex).matcher(String.valueOf(text)).matches();
    }

    /**
     * 包含emoji表情
     */
    private boolean containsEmoji(Object text) {
        boolean result = Pattern.compile(IRegex.emojiRegex).matcher(String.valueOf(text)).find();
        if (result) {
            showToast("包含表情");
        }
        return result;
    }

    /**
     * 敏感词检测
     */
    private String[] sensitiveWords = new String[]{"支付宝", "天天组队", "取件码", "号码", "微信", "weixin", "身份证", "地址", "快递", "单号", "号楼", "小区", "账号"};

    /**
     * 是否包含数组中的任一字符串
     */
    private boolean containsAny(String text, String[] checkArray) {
        if (!EmptyCheckUtil.isNotEmpty(text)) {
            return false;
        }
        if (checkArray == null) {
            return false;
        }
        for (String check : checkArray) {
            if (check != null && text.contains(check)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是链接
     */
    private boolean isUrl(Object text) {
        return Pattern.compile(IRegex.urlRegex).matcher(String.valueOf(text)).matches();
    }

    /**
     * 长度限制20~100
     */
    private boolean isTooLong(String text) {
        boolean result = !((text.length() >= 20 && text.length() <= 100));
        if (result) {
            showToast("超过长度");
        }
        return result;
    }

    private String[] taobaoDomains = new String[]{"tb.cn", "taobao.com", "tmall.com"}; // 淘宝域名
    private String[] jdDomains = new String[]{"jd.com", "jd.hk"}; // 京东域名

    /**
     * 是否淘宝 or 京东链接
     */
    private boolean isTaobaoOrJdLink(String text) {
        if (containsAny(text, taobaoDomains)) {
            return true;
        }
        if (containsAny(text, jdDomains)) {
            return true;
        }
        return false;
    }

    /**
     * 是否合法的关键词
     */
    private boolean isValidKeyword(String text) {
        return !(isPureEnglish(text)
                || isPureDigits(text)       // 是否纯数字
                || isEnglishOrDigits(text)  // 是否纯英文 + 数字
                || isBlank(text)            // 是否空格
                || isSpecialSymbol(text)    // 是否纯特殊符号
                || isPunctuation(text)      // 是否纯标点
                || EmojiUtils.containsEmoji(text)
                || containsEmoji(text)
                || isTooLong(text)
                || containsAny(text, sensitiveWords)    // 是否含有敏感词汇
        );
    }

    /**
     * 是否包含手机号 (模棱两可的匹配)
     */
    private boolean containsPhoneNumber(Object text) {
        return Pattern.compile(IRegex.phoneRegex).matcher(String.valueOf(text)).find();
    }

    /**
     * 是否包含京东域名
     */
    public boolean isJdDomain(String text) {
        return containsAny(text, jdDomains);
    }

    /**
     * 显示Toast
     */
    private void showToast(String message) {
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
            Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private interface IKeyWordType {
        int typeNone = 0; // 无匹配类型
        int typeShopLink = 1; // 商品链接
        int typePhone = 2; // 手机号
    }

    public interface IRegex {
        // url
        String urlRegex = "^(http|https|ftp)\\://[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,3}(:[a-zA-Z0-9]*)?/?([a-zA-Z0-9\\-\\._\\?\\,\\'/\\\\\\+&$%\\$#\\=~])*$";
        // 无中文
        String noChineseRegex = "^[^\\u4e00-\\u9fa5]*$";
        // 纯英文
        String englishRegex = "^[A-Za-z]+$";
        // 纯数字
        String digitsRegex = "^[0-9]*$";
        // 纯英文 + 数字
        String englishDigitsRegex = "^[A-Za-z0-9]+$";
        // 表情
        String emojiRegex = "[^\\u0000-\\uFFFF]";
        // 空格
        String whitespaceRegex = "[\\s+]";
        // 特殊符号
        String specialSymbolRegex = "[`~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\\\[\\]·~！@#￥%……&*（）——\\-+={}|《》？：“”【】、；‘'，。、]]";
        // 手机号
        String phoneRegex = "[^A-Za-z0-9](?!\\d{11})([a-zA-Z0-9]{11})[^A-Za-z0-9]";
    }

    public interface IGuessLike {
        void onResult(String keyword);
    }

    /**
     * 根据规则判断文本类型.
     * 类型参照 {@link IKeyWordType}
     */
    public int classifyKeyword(String keyword) {
        int result = IKeyWordType.typeNone;
        if (EmptyCheckUtil.isNotEmpty(keyword)) {
            boolean isUrl = isUrl(keyword);
            boolean isShopLink = isTaobaoOrJdLink(keyword);
            if (isUrl && isShopLink) {
                result = IKeyWordType.typeShopLink;
            } else if (containsPhoneNumber(keyword)) {
                result = IKeyWordType.typePhone;
            }
        }
        return result;
    }

    /**
     * 按规则过滤文本, 不符合规则时回调 null.
     */
    public void filterKeyword(String keyword, IGuessLike iGuessLike) {
        if (EmptyCheckUtil.isNotEmpty(keyword)) {
            boolean isUrl = isUrl(keyword);
            boolean isShopLink = isTaobaoOrJdLink(keyword);
            if (isUrl && isShopLink) {
                iGuessLike.onResult(keyword);
                return;
            }
            if (containsPhoneNumber(keyword)) {
                iGuessLike.onResult(keyword);
                return;
            }
            if (isValidKeyword(keyword)) {
                iGuessLike.onResult(keyword);
                return;
            }
        }
        iGuessLike.onResult(null);
    }

    enum SingletonEnum {
        INSTANCE;
        private final GuessLikeFilterRules manager;

        SingletonEnum() {
            manager = new GuessLikeFilterRules();
        }
    }

    private GuessLikeFilterRules() {

    }
}
