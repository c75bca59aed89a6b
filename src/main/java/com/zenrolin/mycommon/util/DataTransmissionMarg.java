/*
 * Declares one callback, setImgPath, for passing an image path along.
 */
package com.zenrolin.mycommon.util;

public interface DataTransmissionMarg {
    public void  setImgPath  (String  path);
}
