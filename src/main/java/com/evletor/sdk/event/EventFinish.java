package com.evletor.sdk.event;

/**
 * Posted when an editor has saved its result and closes, so screens of the same flow close too.
 */
public class EventFinish {
}
