package com.velmefen.seeyou.community.ui.model

import androidx.annotation.Keep

/** An icon shown before a card's title (title_icons); no file reads its fields yet. */
@Keep
class TitleIcons
