package com.welvonix.tuipic.entity

/**
 * Answer of piccat/u/typeList (plain JSON): statusCode 1 on success and the flat category list.
 */
class PosterResult(val statusCode: Int, val data: List<PosterModel>?)
