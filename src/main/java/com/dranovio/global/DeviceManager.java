/*
 * Keeps the app's contacts and the devices found on the local network in static state, which
 * DeviceMessageHandler and StateRefreshThread share. Building an instance loads the contacts
 * stored for the current network name. It keeps them in a list, for position access and sorting,
 * and in a map keyed by contact id. Changes are written back through AlarmDataUtil. A local search
 * sends DeviceSearcher messages to this instance's Handler. An instance must exist before the
 * static friend methods are used, because friendList starts null.
 */
package com.dranovio.global;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.p2p.core.P2PManager;
import com.p2p.search.DeviceSearcher;
import com.dranovio.device.DeviceEndpoint;
import com.dranovio.storage.AlarmDataUtil;
import com.dranovio.storage.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class DeviceManager {

	private static DeviceManager instance = null;
	/**
	 * Raw list of Contact objects in display order, reassigned by each constructor call.
	 */
	static List friendList = null;
	
	/**
	 * Indexes the same Contact objects as friendList by contactId. Adding, removing and updating
	 * keep both structures in step.
	 */
	private static HashMap friendMap = new HashMap();
	
	static List localDevices = new ArrayList();
	static List scanResults = new ArrayList();
	static List onlineDevices = new ArrayList();
	/**
	 * Built on the constructing thread's Looper; DeviceMessageHandler receives the search results
	 * and writes them into the static lists.
	 */
	private Handler handler = new Handler(new DeviceMessageHandler(this));

	/**
	 * A position past the end gives null; negative positions are not checked.
	 */
	public static Contact getFriend(int pos) {
		if (pos >= friendList.size()) 
			return null;
		
		return (Contact) friendList.get(pos);
	}
	
	public static Contact getFriendById(String uid)
	{
		return (Contact)friendMap.get(uid);
	}

	public DeviceManager() {
		// The old list is emptied before the field points to a newly loaded one, so anyone still
		// holding the old list sees it empty. scanResults is left untouched.
		if (friendList != null) { friendList.clear(); }
		if (localDevices != null) { localDevices.clear(); }
		if (onlineDevices != null) onlineDevices.clear();
		instance = this;
		friendList = AlarmDataUtil.getContacts(MyApp.instance, NetworkState.networkName);
		// The map is rebuilt from the new list; if two contacts share an id, the later one wins.
		friendMap.clear();
		for(Contact item : (List<Contact>)friendList)
			friendMap.put(item.contactId, item);
	}

	public static DeviceManager getInstance() {
		return instance;
	}

	/**
	 * Persists the contact, appends it to both structures and requests the P2P state for this one
	 * id only.
	 */
	public static void addFriend(Contact contact) {
		Log.e("flist", "insert");
		AlarmDataUtil.insertContact(MyApp.instance, contact);
		friendList.add(contact);
		friendMap.put(contact.contactId, contact);

		P2PManager.getInstance().getFriendsState(new String[] { contact.contactId });
	}

	/**
	 * pos must be this contact's index in friendList. The list entry is removed by position, while
	 * the map and storage use the contact's id. After that the handler gets an empty message with
	 * what 0 and a refresh broadcast is sent.
	 */
	public static void removeFriend(Contact contact, int pos, Handler handler) {
		
		friendMap.remove(contact.contactId);
		friendList.remove(pos);
		AlarmDataUtil.deleteContact(MyApp.instance, NetworkState.networkName, contact.contactId);
		handler.sendEmptyMessage(0);
		Intent intent = new Intent();
		intent.setAction("com.dranovio.babycam.ACTION_REFRESH_NEARLY_TELL");
		MyApp.instance.sendBroadcast(intent);
	}

	/**
	 * Unknown ids are ignored. Only this state change is persisted; the flag, type and value
	 * setters below change the in-memory contact alone.
	 */
	public static void setFriendState(String uid, int state) {
		Contact friend = (Contact)friendMap.get(uid);
		if (friend != null)
		{
			friend.state = state;
			AlarmDataUtil.updateContact(MyApp.instance, friend);
		}
	}

	public static void setFriendFlag(String uid, boolean requested) {
		
		Contact friend = (Contact)friendMap.get(uid);
		if (friend != null)
		{
			friend.flagged = requested;
		}
	}

	/**
	 * Returns a device only if uid is a known contact and the first online entry with that uid has
	 * port 0. For example, if that entry has port 1 (the default when the search message has no
	 * flag), the result is null even when later entries match.
	 */
	public static DeviceEndpoint findOnlineDevice(String uid) {
		Contact friend = DeviceManager.getFriendById(uid);
		if (friend == null)
			return null;
		for (DeviceEndpoint item : (List<DeviceEndpoint>)onlineDevices) {
			if(item.uid.equals(uid))
				return item.port != 0 ? null : item;
		}
		return null;
	}

	public static List getFriends() {
		return friendList;
	}

	/**
	 * Replaces the entry with the same contactId in place, keeping its position. If nothing
	 * matches, the list is unchanged, but the map and storage still take the contact.
	 */
	public static void updateFriend(Contact contact) {
		int i = 0;
		for (Contact item : (List<Contact>)friendList) {
			if (item.contactId.equals(contact.contactId)) {
				friendList.set(i, contact);
				break;
			}
			i++;
		}
		friendMap.put(contact.contactId, contact);
		AlarmDataUtil.updateContact(MyApp.instance, contact);
	}

	public static void setFriendType(String uid, int networkType) {
		Contact friend = (Contact)friendMap.get(uid);
		if (friend != null) {
			friend.networkType = networkType;
		}
	}

	public static int getFriendCount() {
		return friendList.size();
	}

	public static void setFriendValue(String uid, int defaultValue) {
		Contact friend = (Contact)friendMap.get(uid);
		if (friend != null)
		{
			friend.defaultValue = defaultValue;
		}
	}

	/**
	 * Uses Contact's natural ordering; the map needs no change because it holds the same objects.
	 */
	public static void sortFriends() {
		Collections.sort(friendList);
	}

	/**
	 * Matches are collected first and removed afterwards, because removing from an ArrayList
	 * inside its for-each loop throws ConcurrentModificationException.
	 */
	public static void removeKnownDevices() {
		List shouldRemove = new ArrayList();
		for (DeviceEndpoint device : (List<DeviceEndpoint>)localDevices) {
			if (DeviceManager.getInstance().getFriendById(device.uid) != null)
				shouldRemove.add(device);
		}
		for (DeviceEndpoint remove : (List<DeviceEndpoint>)shouldRemove)
			localDevices.remove(remove);
	}

	public static List getLocalDevices() {
		return localDevices;
	}

	/**
	 * Sends all contact ids in one P2P request. With no contacts it broadcasts GET_FRIENDS_STATE
	 * instead.
	 */
	public synchronized void requestFriendStates() {
		
		if(DeviceManager.getInstance().getFriendCount() > 0 )
		{
			// The array is sized from the current count and filled in list order.
			String[] uids = new String[DeviceManager.getInstance().getFriendCount()];
			int i = 0;
			for(Contact item : (List<Contact>)DeviceManager.getFriends())
				uids[i++] = item.contactId;
			P2PManager.getInstance().getFriendsState(uids);
		}
		else
		{
			Intent intent = new Intent();
			intent.setAction("com.dranovio.babycam.GET_FRIENDS_STATE");
			MyApp.instance.sendBroadcast(intent);
		}
	}
	
	
	/**
	 * Each call starts a separate refresh thread.
	 */
	public void refreshOnlineStates()
	{
		new StateRefreshThread(this).start();
	}
	
	/**
	 * scanResults is cleared only if the searcher reports an active search after search() is
	 * called.
	 */
	public synchronized void startLocalSearch()
	{
		DeviceSearcher.getInstance().prepare();
		DeviceSearcher.getInstance().search(handler);
		if (DeviceSearcher.getInstance().isSearching()) {
			
			scanResults.clear();
		}
	}
}
