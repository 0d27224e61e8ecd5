/*
 * Sleeps delayMillis, which is zero unless set from within the package, then runs the callback.
 */
package com.dranovio.background;

public final class DelayedCallbackThread extends Thread
{
	Completion callback;
	int delayMillis = 0;
	
	public DelayedCallbackThread(Completion callback)
	{
		this.callback = callback;
	}
	@Override
	public final void run()
	{
		try
		{
			// An interrupt ends the wait early and is only printed, so the callback still runs.
			Thread.sleep(delayMillis);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		callback.onComplete();
	}
}
