/*
 * Identifiers for three array resources, numbered 0x7f0c0000 to 0x7f0c0002.
 */
package com.seldevex.care;

public final class R$array {
    public static final int qq_face=0x7f0c0000;
    public static final int preference_entries_iat_engine=0x7f0c0001;
    public static final int preference_values_iat_engine=0x7f0c0002;
}
