/*
 * Mutable record of a flag, rectangle bounds, a delete marker and an angle defaulting to zero.
 */
package com.valvalin.kapic.event

data class EventPointNew(var flag: Int, var x: Int, var y: Int, var width: Int, var height: Int, var delete: Boolean, var angle: Float = 0f)
