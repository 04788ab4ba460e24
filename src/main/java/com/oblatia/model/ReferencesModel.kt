package com.oblatia.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A list item with the references (literature) under an article, under its item type; getReferences() the lines, getPublicType() the public_type its exposure reports. */
open class ReferencesModel(private val type: Int, private val references: List<String?>?, private val publicType: String?) : MultiItemEntity {
    override fun getItemType(): Int = type

    fun getReferences(): List<String?>? = references

    fun getPublicType(): String? = publicType
}
