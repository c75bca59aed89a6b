package com.welvonix.tuipic.base;

/**
 * Answer of an Http call: the HTTP status (-1 when no answer came), the error (null on success)
 * and the body parsed as Json. Same callback as the framework's.
 */
public interface HttpBack extends android.support.attach.HttpBack {
}
