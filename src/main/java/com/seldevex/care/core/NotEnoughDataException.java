/*
 * Thrown by PacketReader when fewer bytes are buffered than a read needs.
 */
package com.seldevex.care.core;

/**
 * 没那么多数据
 * 
 */
public final class NotEnoughDataException extends Exception {
    public NotEnoughDataException() {
    }

    public NotEnoughDataException(String s) {
        super(s);
    }
}
