package app.weight

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max

/**
 * File: WeightConverter
 * Description: 体重转换工具（斤 ↔ 千克）
 *
 * Thread Safety:
 * - No state, safe for concurrent use from UI threads
 *
 * 转换规则：
 * - 1 斤 = 0.5 千克
 * - 1 千克 = 2 斤
 *
 * 返回约定：
 * - jinTo*Value / kgTo*Value 返回 BigDecimal（高精度）
 * - jinTo*Text / kgTo*Text 返回 String（用于 UI 展示或直接输出）
 *   直接返回 BigDecimal 的 toPlainString()。
 *
 * 输入依赖：
 * - 本工具采用 toString() 转为字符串再进行高精度运算：
 *   1) `/2`（斤→千克）小数位数取结果与输入小数位数的较大者，最多保留 2 位，多余的直接截断；
 *   2) `*2`（千克→斤）按“保持原有小数位”缩放；
 *   3) 输入无法解析时返回 0。
 */
object WeightConverter {
    /**
     * 获取当前设置的单位
     * @return 当前选择的单位（斤或公斤）
     */
    fun getCurrentUnit(): String {
        // 使用 KgSettings 获取当前单位设置
        return getUnitLabel(KgSettings.isKgOpen())
    }

    /**
     * 根据 isKg 标识获取单位标签
     */
    fun getUnitLabel(isKgOpen: Boolean): String {
        return if (isKgOpen) "公斤" else "斤"
    }

    /**
     * 根据是否是公斤格式化体重
     * 是公斤时原样返回，否则按公斤转斤
     * @param isKg 是否是公斤
     * @param weight 体重值（公斤）
     * @return 格式化后的体重字符串（保持原有精度，包含负号）
     */
    fun formatWeight(isKg: Boolean, weight: String?): String {
        // Null becomes empty text. With isKg it is returned empty, otherwise kgToJinText turns it
        // into "0".
        val value = weight ?: ""
        // 保持负号：kgToJinText 会保留符号
        return if (isKg) {
            value
        } else {
            kgToJinText(value)
        }
    }

    /**
     * 获取数据的小数部分
     * @param value 数值字符串
     * @param containPoint 是否包含小数点
     * @param replaceData 默认数据
     * @return 小数部分
     */
    fun getDecimalPart(value: String?, containPoint: Boolean = true, replaceData: String = "0"): String {
        // With no dot, returns replaceData, or empty text when containPoint is false. "72."
        // returns empty text.
        val parts = value?.split(".") ?: emptyList()
        return if (parts.size > 1) {
            parts[1]
        } else {
            if (!containPoint) "" else replaceData
        }
    }

    /**
     * 获取数据的整数部分
     * @param value 数值字符串
     * @return 整数部分
     */
    fun getIntegerPart(value: String?): String {
        val parts = value?.split(".") ?: emptyList()
        return if (parts.isNotEmpty()) {
            parts[0]
        } else {
            "0"
        }
    }

    /**
     * 分割整数和小数部分
     * @param weight 数值字符串
     * @return Pair<整数部分，小数部分>
     */
    fun splitIntegerAndDecimal(weight: String?): Pair<String, String> {
        val parts = weight?.split(".") ?: emptyList()
        return when {
            parts.size > 1 -> Pair(parts[0], parts[1])
            // A missing decimal part is reported as "00", e.g. "65" gives ("65", "00").
            parts.size == 1 -> Pair(parts[0], "00")
            else -> Pair("0", "00")
        }
    }

    /**
     * 判断体重数值是否合法
     * @param isKg 是否是公斤
     * @param value 数值
     * @return 是否合法
     */
    fun isWeightValid(isKg: Boolean, value: Float): Boolean {
        // The value compared is in kilograms, since jin is halved first: 200f jin becomes 100.0
        // kg. Valid means 2.2 to 363 kg inclusive, or exactly 0.
        val jinValue = if (isKg) value else jinToKgValue(value).toFloat()
        // 判断 jinValue 是否在 2.2 到 363 之间，或者 jinValue 等于 0
        return (jinValue.toDouble() in 2.2..363.0) || (jinValue == 0f)
    }

    /**
     * 斤转千克（返回 BigDecimal）
     */
    fun jinToKgValue(value: Float?): BigDecimal = jinToKg2(value?.toString() ?: "")

    /**
     * BigDecimal 结果
     *
     * 斤转千克：* 0.5
     * 这里按：
     *   除以 2 后，结果的小数位数 = max(结果小数位数, 输入小数位数)；
     *   最多保留 2 位，多余的直接截断。
     */
    fun jinToKg2(s: String?): BigDecimal {
        return try {
            val input = BigDecimal(s.orEmpty())
            // Exact divide with no MathContext cannot fail here, because halving a decimal always
            // terminates: 1.25 / 2 = 0.625.
            val result = input.divide(BigDecimal(2))
            val inScale = result.scale()
            val inputDecimals = s?.substringAfter('.', "")?.length ?: 0
            // Digits are counted after the first dot of the raw text, with no dot counting as 0.
            // Scale is capped at 2 by truncation: "1.25" gives 0.625, then 0.62. "3" gives 1.5,
            // and Float 100f passes "100.0" and gives 50.0.
            val desiredScale = max(inScale, inputDecimals)
            // 上限取 2 位，多余的直接截断
            result.setScale(if (desiredScale <= 2) desiredScale else 2, RoundingMode.DOWN)
        } catch (e: NumberFormatException) {
            // Null, empty or unparsable text yields 0 instead of throwing.
            BigDecimal("0")
        }
    }

    /**
     * 斤转千克（返回字符串，常用于 UI 展示或直接输出）
     * - 输出：按 jinToKg2 规则进行除以 2 的缩放，BigDecimal.toPlainString()，避免科学计数法。
     */
    fun jinToKgText(value: Float?): String = jinToKgValue(value).toPlainString()

    fun jinToKgText(value: String?): String = jinToKg2(value ?: "").toPlainString()

    /**
     * 千克转斤（返回 BigDecimal）
     */
    fun kgToJinValue(value: Float?): BigDecimal = kgToJin2(value?.toString() ?: "")

    /**
     * 千克转斤：* 2
     * 这里按：
     *   乘法缩放“输入小数位数”，保持与输入一致的显示；ROUND_DOWN 保守处理。
     */
    fun kgToJin2(s: String?): BigDecimal {
        return try {
            val input = BigDecimal(s.orEmpty())
            val result = input.multiply(BigDecimal(2))
            val inputDecimals = s?.substringAfter('.', "")?.length ?: 0
            // Keeps the input's decimal places, so "2.35" gives 4.70 and "-1.5" gives -3.0.
            result.setScale(inputDecimals, RoundingMode.DOWN)
        } catch (e: NumberFormatException) {
            BigDecimal("0")
        }
    }

    /**
     * 千克转斤（返回字符串，常用于 UI 展示或直接输出）
     * - 按 kgToJin2 规则进行乘以 2 的缩放；toPlainString 避免科学计数法
     */
    fun kgToJinText(value: Float?): String = kgToJinValue(value).toPlainString()

    fun kgToJinText(value: String?): String = kgToJin2(value ?: "").toPlainString()
}
