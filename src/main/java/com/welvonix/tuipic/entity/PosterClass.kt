/*
 * Holds an id, a title and two Int icon values as data.
 */
package com.welvonix.tuipic.entity

data class PosterClass(
    var id: String,
    var title: String,//标题
    var icon: Int,
    var iconEd: Int,
)
