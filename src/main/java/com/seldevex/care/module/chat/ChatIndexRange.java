/*
 * Mutable pair of int bounds with public fields and no validation.
 */
package com.seldevex.care.module.chat;

public final class ChatIndexRange {
    public int end;
    public int start;
}
