/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.p2p.core.b;

public final class EmptyHolderB {
}
