package com.oblatia.framework.ui.configcenter

import org.json.JSONObject

/**
 * Local store of the config center: projects, their groups and the groups' items.
 */
interface IConfigStore {

    fun contains(project: String?): Boolean

    fun hasGroup(prjKey: String?, groupKey: String?): Boolean

    fun hasGroupItem(project: String?, groupKey: String?, key: String?): Boolean

    fun get(project: String?, group: String?): JSONObject?

    fun get(project: String?): JSONObject?

    fun saveProjectConfig(prjKey: String?, jsonObject: JSONObject?)

    fun saveGroupConfig(prjKey: String?, groupKey: String?, dataObj: JSONObject?)
}
