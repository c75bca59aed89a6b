/*
 * Mutable record of a point's position flag, coordinates, size, deletability and angle.
 */
package com.evletor.sdk.event

data class EventPointNew(
    var flag: Int,  // 点的位置标志
    var x: Int,     // 点的x坐标
    var y: Int,     // 点的y坐标
    var width: Int,
    var height: Int,
    var delete: Boolean, // 点点是否可以删除
    var angle:Float=0f
)
