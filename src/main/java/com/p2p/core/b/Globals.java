/*
 * Holds two mutable public static values that are shared process-wide.
 */
package com.p2p.core.b;

public final class Globals {

    public static String defaultVersion = "1";

    /**
     * A one-element array, so its single slot can be updated in place through any reference to it.
     */
    public static int[] counter = new int[1];

}
