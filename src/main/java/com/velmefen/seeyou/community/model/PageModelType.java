package com.velmefen.seeyou.community.model;

import java.io.Serializable;

/** The page that a community model was loaded for (TopicUserModel.pageModelType); no file reads it yet. */
public class PageModelType implements Serializable {
}
