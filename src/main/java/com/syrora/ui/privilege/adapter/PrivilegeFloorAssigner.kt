package com.syrora.ui.privilege.adapter

import com.syrora.entity.MallEntity
import com.syrora.entity.MallGroupEntity
import com.syrora.entity.MallSortEntity

/**
 * Single-purpose helper that assigns 1-based `gaFloor` positions to mall/sort entities
 * across rendering groups/sections.
 */
class PrivilegeFloorAssigner {

    /** Assign a sequential `gaFloor` (starting at 1) to every item of every group's mall list. */
    fun setGaFloorForGroups(list: List<MallGroupEntity?>?) {
        // Any exception stops numbering partway; items already reached keep their numbers and the
        // rest keep their previous gaFloor.
        try {
            if (list.isNullOrEmpty()) return
            // The counter runs across all groups and is never reset, so groups of 3 and 2 items
            // get 1..3 and 4..5.
            var floor = 1
            for (mallGroupEntity in list) {
                // Null groups and null or empty lists are skipped without using up a number.
                if (mallGroupEntity != null && mallGroupEntity.mallList != null) {
                    val mallList = mallGroupEntity.mallList
                    if (mallList != null && mallList.isNotEmpty()) {
                        for (mallEntity in mallList) {
                            mallEntity.gaFloor = floor
                            floor++
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Assign a sequential `gaFloor` (starting at 1) to every item of every sort's mall list. */
    fun setGaFloorForSorts(list: List<MallSortEntity?>?) {
        try {
            if (list.isNullOrEmpty()) return
            // Same rule as for groups: one running count across every sort, with null or empty
            // entries using no number.
            var floor = 1
            for (mallSortEntity in list) {
                if (mallSortEntity != null && mallSortEntity.mallList != null) {
                    val mallList = mallSortEntity.mallList
                    if (mallList != null && mallList.isNotEmpty()) {
                        for (mallEntity in mallList) {
                            mallEntity.gaFloor = floor
                            floor++
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
