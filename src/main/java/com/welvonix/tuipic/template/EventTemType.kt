/*
 * Pairs a read-only integer message code with a read-only string id.
 */
package com.welvonix.tuipic.template

class EventTemType(val msg: Int, val id: String) {

}
