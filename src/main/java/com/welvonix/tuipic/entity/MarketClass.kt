/*
 * Holds an id and a title as mutable data-class properties.
 */
package com.welvonix.tuipic.entity

data class MarketClass(
    var id: String,
    var title: String,
)
