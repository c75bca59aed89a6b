package com.welvonix.tuipic.entity

/**
 * One poster category of piccat/u/typeList. parentId "0" marks a top-level category; the others
 * name their parent's id.
 */
class PosterModel(
    val id: String,
    val name: String,
    val parentId: String,
    val icon: String?,
    val iconChecked: String?
)
