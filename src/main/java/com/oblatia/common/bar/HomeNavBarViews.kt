package com.oblatia.common.bar

import com.oblatia.segment.Host
import com.oblatia.util.ProtocolProvider

// The bar's views and the providers' values as properties, as HomeNavManager reads them.
internal val HomeNavBar.leftMsgBoxView get() = getLeftMsgBoxView()
internal val HomeNavBar.searchLayout get() = getSearchLayout()
internal val HomeNavBar.searchView get() = getSearchView()
internal val HomeNavBar.left_search_iv get() = getLeft_search_iv()
internal val HomeNavBar.right_search_iv get() = getRight_search_iv()
internal val HomeNavBar.right_camera_iv get() = getRight_camera_iv()
internal val HomeNavBar.right_publish_rl get() = getRight_publish_rl()
internal val HomeNavBar.right_sign_rl get() = getRight_sign_rl()
internal val HomeNavBar.right_signLayout get() = getRight_signLayout()
internal val HomeNavBar.right_youth_iv get() = getRight_youth_iv()
internal val HomeNavBar.nav_tab_rl get() = getNav_tab_rl()
internal val ProtocolProvider.periodProtocol get() = getPeriodProtocol()
internal val Host.isResumedVisible get() = isResumedVisible()
