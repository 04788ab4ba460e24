/*
 * Holds page keys that RangeFilter compares with the page name to pick its matching rule, plus
 * shared type values that strategy filters compare with item types.
 */
package com.oblatia.yunqi.base.operation

/**
 * Description:
 * 用于运营模块使用的常量
 */
object OperationConstants {
    val jingqiTodaySuggestKey: String = "jingqi_today_suggest"
    val todayReportKey = "today_report"
    val babyWeekChangeKey = "baby_week_change"
    val gestationGrowthWeekKey = "gestation_growth_week"
    val lamaTodaySuggestKey = "lama_today_suggest"
    val healthEncyclopediaKey = "health_encyclopedia"

    /**
     * 通用的运营模块type值
    */
    val typeOne = 1

    val typeTwo = 2
    val typeThree = 3
    val typeFour = 4
    val typeFive = 5


}
