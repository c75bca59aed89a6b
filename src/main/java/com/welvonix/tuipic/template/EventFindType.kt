/*
 * Carries an integer message code together with a string id, both fixed at construction.
 */
package com.welvonix.tuipic.template

class EventFindType(val msg: Int, val id: String) {

}
