/*
 * Supplies display text for a service-terms agreement prompt as parallel string arrays, with one
 * title array per language and shared label and prompt arrays indexed by language.
 */
package app.config;

public class ServiceTermsText {

    /**
     * Each index names the same carrier in all three title arrays, so one index picks a carrier
     * and the array picks the language.
     */
    public static final String[] simplifiedTitles = {
            "中国移动认证服务条款",
            "中国电信天翼账号服务条款",
            "中国联通认证服务协议"
    };

    public static final String[] traditionalTitles = {
            "中國移動認證服務條款",
            "中國電信天翼賬號服務條款",
            "中國聯通認證服務協議"
    };

    public static final String[] englishTitles = {
            "China Mobile Authentication Service Term",
            "China Telecom Esurfing Account Service Terms",
            "China Unicom Certification Service Agreement"
    };

    /**
     * Indexed by language: 0 simplified Chinese, 1 traditional Chinese, 2 English;
     * agreementPrompts uses the same order and each prompt ends with a newline.
     */
    public static final String[] termLabels = {
            "服务条款",
            "服務條款",
            "Service Term"
    };

    public static final String[] agreementPrompts = {
            "是否已经阅读并同意以下服务条款?\n",
            "是否已經閱讀並同意以下服務條款？\n",
            "Service Have you read and agreed to the following terms of service?\n"
    };
}
