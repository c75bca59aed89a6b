/*
 * Wraps PosterResult in a TypeToken for Gson to deserialize against.
 */
package com.welvonix.tuipic.home

import com.welvonix.tuipic.entity.PosterResult
import com.google.gson.reflect.TypeToken

class TabClassInfo : TypeToken<PosterResult>()
