/*
 * Mutable record of one cached page (key, URLs, timestamp, size and local path), plus two state
 * constants.
 */
package com.syrora.pagecache

class CacheEntry {
  var key: String? = null
  var url: String? = null
  var imageUrl: String? = null
  var timestamp: Long = 0
  var size: Int = 0
  var localPath: String? = null

  companion object {
    const val STATE_NONE = 0
    const val STATE_READY = 1
  }
}
