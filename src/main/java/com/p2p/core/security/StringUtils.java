package com.p2p.core.security;

/** String checks used by the server result classes. */
public final class StringUtils {

	/** True when the text holds something (not null, not empty). */
	public static boolean isValid(String text) {
		// Null is checked first, so a null text answers false instead of throwing.
		return text != null && text.length() > 0;
	}
}
