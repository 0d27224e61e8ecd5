package com.dranovio.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the devices of each account, the alarm records, the shielded devices and
 * the message states.
 * Every row is kept under the account (network name) it belongs to.
 */
public final class AlarmDataUtil {

	private static DbHelper helper;
	private static Context helperContext;

	/** One helper per application. */
	private static synchronized SQLiteDatabase db(Context context) {
		// Compared by identity. A different application context closes the old helper before
		// replacing it, so only one helper stays open.
		if (helperContext != context.getApplicationContext()) {
			if (helper != null) {
				helper.close();
			}
			helperContext = context.getApplicationContext();
			helper = new DbHelper(helperContext);
		}
		// The first call creates the file and runs onCreate.
		return helper.getWritableDatabase();
	}

	/** The devices stored for an account, in the order they were added. */
	public static List<Contact> getContacts(Context context, String networkName) {
		List<Contact> list = new ArrayList<Contact>();
		// Ordering by the AUTOINCREMENT id gives insertion order.
		Cursor c = db(context).query("contact", null, "networkName=?",
				new String[] { String.valueOf(networkName) }, null, null, "id");
		while (c.moveToNext()) {
			Contact contact = new Contact();
			contact.contactId = c.getString(c.getColumnIndexOrThrow("contactId"));
			contact.contactName = c.getString(c.getColumnIndexOrThrow("contactName"));
			contact.contactPassword = c.getString(c.getColumnIndexOrThrow("contactPassword"));
			contact.contactType = c.getInt(c.getColumnIndexOrThrow("contactType"));
			contact.state = c.getInt(c.getColumnIndexOrThrow("state"));
			// The account is taken from the argument, not read back from the row.
			contact.networkName = networkName;
			list.add(contact);
		}
		c.close();
		return list;
	}

	public static void insertContact(Context context, Contact contact) {
		db(context).insert("contact", null, contactValues(contact));
	}

	public static void updateContact(Context context, Contact contact) {
		// Matches on account and device id together, so the same device id under another account
		// is left untouched.
		db(context).update("contact", contactValues(contact), "networkName=? AND contactId=?",
				new String[] { String.valueOf(contact.networkName), String.valueOf(contact.contactId) });
	}

	public static void deleteContact(Context context, String networkName, String contactId) {
		db(context).delete("contact", "networkName=? AND contactId=?",
				new String[] { String.valueOf(networkName), String.valueOf(contactId) });
	}

	private static ContentValues contactValues(Contact contact) {
		ContentValues values = new ContentValues();
		values.put("contactId", contact.contactId);
		values.put("contactName", contact.contactName);
		values.put("contactPassword", contact.contactPassword);
		values.put("contactType", contact.contactType);
		values.put("state", contact.state);
		// Wrapped in String.valueOf like every lookup's argument, so a null account is stored and
		// matched as the text "null".
		values.put("networkName", String.valueOf(contact.networkName));
		return values;
	}

	/** The alarm records of an account, newest first. */
	public static List<AlarmRecord> getAlarmRecords(Context context, String networkName) {
		List<AlarmRecord> list = new ArrayList<AlarmRecord>();
		Cursor c = db(context).query("alarm_record", null, "networkName=?",
				new String[] { String.valueOf(networkName) }, null, null, "alarmTime DESC, id DESC");
		while (c.moveToNext()) {
			AlarmRecord record = new AlarmRecord();
			record.deviceId = c.getString(c.getColumnIndexOrThrow("deviceId"));
			record.alarmType = c.getInt(c.getColumnIndexOrThrow("alarmType"));
			record.alarmTime = c.getLong(c.getColumnIndexOrThrow("alarmTime"));
			// The columns are alarmGroup and alarmItem because GROUP is an SQL keyword.
			record.group = c.getInt(c.getColumnIndexOrThrow("alarmGroup"));
			record.item = c.getInt(c.getColumnIndexOrThrow("alarmItem"));
			record.networkName = networkName;
			list.add(record);
		}
		c.close();
		return list;
	}

	public static void insertAlarmRecord(Context context, AlarmRecord record) {
		ContentValues values = new ContentValues();
		values.put("deviceId", record.deviceId);
		values.put("alarmType", record.alarmType);
		values.put("alarmTime", record.alarmTime);
		values.put("alarmGroup", record.group);
		values.put("alarmItem", record.item);
		values.put("networkName", String.valueOf(record.networkName));
		db(context).insert("alarm_record", null, values);
	}

	public static void deleteAllAlarmRecords(Context context, String networkName) {
		db(context).delete("alarm_record", "networkName=?", new String[] { String.valueOf(networkName) });
	}

	/** The devices whose alarms an account shields. */
	public static List<AlarmMask> findAlarmMasks(Context context, String networkName) {
		List<AlarmMask> list = new ArrayList<AlarmMask>();
		// Only callId is selected, so it is column 0.
		Cursor c = db(context).query("alarm_mask", new String[] { "callId" }, "networkName=?",
				new String[] { String.valueOf(networkName) }, null, null, "id");
		while (c.moveToNext()) {
			AlarmMask mask = new AlarmMask();
			mask.callId = c.getString(0);
			mask.networkName = networkName;
			list.add(mask);
		}
		c.close();
		return list;
	}

	public static void insertAlarmMask(Context context, AlarmMask mask) {
		ContentValues values = new ContentValues();
		values.put("callId", mask.callId);
		values.put("networkName", String.valueOf(mask.networkName));
		db(context).insert("alarm_mask", null, values);
	}

	/** Keeps the state of a message sent to a device, by the flag it was sent with. */
	public static void saveMessage(Context context, String msgFlag, int state) {
		ContentValues values = new ContentValues();
		values.put("msgFlag", msgFlag);
		values.put("msgState", state);
		// msgFlag is the primary key, so saving a flag again replaces its row: one state per flag,
		// and the last one wins.
		db(context).insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static final class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			// Version 1 with an empty onUpgrade: a table changed in onCreate reaches only new
			// installs unless this number is raised and onUpgrade handles it.
			super(context, "babycam.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE contact (id integer PRIMARY KEY AUTOINCREMENT, contactId varchar,"
					+ " contactName varchar, contactPassword varchar, contactType integer,"
					+ " state integer, networkName varchar)");
			db.execSQL("CREATE TABLE alarm_record (id integer PRIMARY KEY AUTOINCREMENT, deviceId varchar,"
					+ " alarmType integer, alarmTime integer, alarmGroup integer, alarmItem integer,"
					+ " networkName varchar)");
			db.execSQL("CREATE TABLE alarm_mask (id integer PRIMARY KEY AUTOINCREMENT, callId varchar,"
					+ " networkName varchar)");
			db.execSQL("CREATE TABLE message (msgFlag varchar PRIMARY KEY, msgState integer)");
			db.execSQL(SysMessageTable.getSysMessageTableSql());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
