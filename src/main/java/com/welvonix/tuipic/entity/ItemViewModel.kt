package com.welvonix.tuipic.entity

import androidx.annotation.DrawableRes

/**
 * One tile of the home grids, the folded tool strip and the tool lists: its label and icon.
 */
class ItemViewModel(val name: String, @DrawableRes val icon: Int)
