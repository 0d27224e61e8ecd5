/*
 * Checks the P2P layer's online status on its own thread and reports to the given Handler. When
 * online it sends what 18 with a message object as payload; when offline it sends what 17 with no
 * payload.
 */
package com.dranovio.background;

import android.os.Handler;
import android.os.Message;

import com.p2p.core.net.P2pManager;
import com.dranovio.global.MyApp;
import com.dranovio.util.ThreadUtils;

public final class StatusThread extends Thread
{
	Handler handler;
	boolean online = false;
	
	public StatusThread(Handler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// Any exception from the query or from sending is printed and swallowed, so in that
			// case the handler receives no message at all.
			online = P2pManager.getInstance().isOnline();
			if(online)
			{
				Message msg = new Message();
				msg.what = 18;
				// The device's language picks which of the two messages is sent as the payload.
				if(ThreadUtils.isChinese(MyApp.instance))
					msg.obj = P2pManager.getInstance().getMessage();
				else
					msg.obj = P2pManager.getInstance().getAlternateMessage();
				
				handler.sendMessage(msg);
			}
			else
			{
				Message msg = new Message();
				msg.what = 17;
				handler.sendMessage(msg);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
