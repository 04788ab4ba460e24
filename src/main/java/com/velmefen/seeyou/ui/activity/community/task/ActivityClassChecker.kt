package com.velmefen.seeyou.ui.activity.community.task

/**
 * Sorts the pages the community tasks follow: the first-level pages hold the bottom tabs (the
 * app's main screen, and the home pages that the nav bar names), and every other page opens above
 * them as a second-level page.
 */
object ActivityClassChecker {
    private val firstLevelPages = setOf(
        "com.quasalia.ui.MainActivity",
        "com.velmefen.seeyou.ui.activity.main.SeeyouActivity",
        "com.quavolix.crsdk.TranscultInsertCRActivity"
    )

    fun isFirstLevelPage(className: String?): Boolean = className in firstLevelPages

    fun isSecondLevelPage(className: String?): Boolean =
        !className.isNullOrEmpty() && !isFirstLevelPage(className)
}
