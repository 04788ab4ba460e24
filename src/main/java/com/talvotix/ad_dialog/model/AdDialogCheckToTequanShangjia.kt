/*
 * Contract exposing a mall id and an H5 URL for dialog checks.
 */
package com.talvotix.ad_dialog.model

interface AdDialogCheckToTequanShangjia {
    val mallIdToCheckDialog: Int
    val h5UrlToCheckDialog: String
}
