/*
 * Callback with one no-argument method, run by DelayedCallbackThread once its wait ends.
 */
package com.dranovio.background;

public interface Completion
{
	void onComplete();
}
