package com.oblatia.pregnancy.data

/** The womens_health/widget_entrance config: the entrances shown on the widget's second page. */
data class WidgetEntranceConfigEntity(
    var second_page_entrance: List<WidgetEntranceSecondPageEntranceConfig> = emptyList(),
)

/** One entrance: where it sits (1-5), whether it shows, its text and the url it opens. */
data class WidgetEntranceSecondPageEntranceConfig(
    var position: Int = 0,
    var show: Boolean = false,
    var text: String? = null,
    var url: String? = null,
)
