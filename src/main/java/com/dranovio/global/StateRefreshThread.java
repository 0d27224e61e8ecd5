/*
 * On its own thread, walks DeviceManager's contacts and asks the P2P layer to check selected ones
 * by id and password.
 */
package com.dranovio.global;

import com.p2p.core.P2PManager;
import com.dranovio.storage.Contact;

final class StateRefreshThread extends Thread
{	
	final DeviceManager manager;
	
	StateRefreshThread(DeviceManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		// The size is read on every pass, so the loop follows changes to the list's length while
		// it runs.
		for (int i = 0; i < DeviceManager.friendList.size(); i++) {
			Contact friend = (Contact)DeviceManager.friendList.get(i);
			// 只对状态为 5、7、2 的好友重新检查
			if (friend.state == 5
					|| friend.state == 7
					|| friend.state == 2)
				P2PManager.getInstance().checkFriend(friend.contactId, friend.contactPassword);
		}
	}
}
