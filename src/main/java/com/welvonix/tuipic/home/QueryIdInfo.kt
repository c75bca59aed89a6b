/*
 * Wraps ModleResult in a TypeToken so Gson can read its type.
 */
package com.welvonix.tuipic.home

import com.google.gson.reflect.TypeToken
import com.zenrolin.mycommon.model.ModleResult

class QueryIdInfo : TypeToken<ModleResult>() {
}
