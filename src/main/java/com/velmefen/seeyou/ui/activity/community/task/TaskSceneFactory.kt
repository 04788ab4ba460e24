/*
 * Maps a page key to its scene: "community_ttq" and "community_review" get dedicated scenes, and
 * any other key falls back to HomeTaskScene.
 */
package com.velmefen.seeyou.ui.activity.community.task

/**
 * 任务场景工厂类
 */
internal object TaskSceneFactory {
  var pageKey = ""

  @JvmStatic
  fun createScene(pageKey: String): ITaskScene {
    return when (pageKey) {
      "community_ttq" -> CommunityTaskScene()
      "community_review" -> CommunityReviewScene()
      else -> HomeTaskScene()
    }
  }
}
