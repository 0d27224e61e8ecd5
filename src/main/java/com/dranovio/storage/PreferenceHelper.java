/*
 * Reads and writes app settings in the private SharedPreferences file "gwell" through static
 * getter and setter pairs. Most keys are built by prefixing NetworkState.networkName to a fixed
 * suffix, so each such value is stored apart for every value that name takes. A setter writes
 * through an Editor and commits. Its getter returns a fixed default while the key is absent. Two
 * generic methods instead take the file name and key from the caller. The class holds no state of
 * its own beyond the singleton reference.
 */
package com.dranovio.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import com.dranovio.global.NetworkState;

/**
 * 用以操作share preferences
 */
public class PreferenceHelper {
	
	/**
	 * Holds the one shared object; it stays null until the first getInstance call creates it.
	 */
	private static PreferenceHelper instance = null;
	
	private PreferenceHelper(){
		
	}
	
	/**
	 * The method is static synchronized, so it already locks PreferenceHelper.class, the same
	 * monitor as the inner block. The first call creates the object, and every later call returns
	 * that same reference.
	 */
	public synchronized static PreferenceHelper getInstance(){
		if(instance == null){
			synchronized (PreferenceHelper.class) {
				if(instance == null){
					instance = new PreferenceHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 返回上次自动检查更新时间
	 * @param act
	 * @return
	 */
	public static long getLastAutoCheckUpdateTime(Context act){
		// Example: with networkName "net1" the key read is "net1last_auto_check_update_time". It
		// returns 0 until setLastAutoCheckUpdateTime has stored a value under the same
		// networkName.
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		return sp.getLong(NetworkState.networkName + "last_auto_check_update_time", 0);
	}
	
	/**
	 * 设置上次检查更新的时间
	 * @param time
	 * @param act
	 */
	public static void setLastAutoCheckUpdateTime(long time, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(NetworkState.networkName + "last_auto_check_update_time", time);
		// commit writes the change to storage before returning, so a getter called afterwards in
		// the same process sees the new value.
		editor.commit();
	}
	
	/**
	 * 返回忽略报警到什么时间，默认0
	 * @param act
	 * @return
	 */
	public static long getIgnoreAlarmTime(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns 0 until a time is stored, so a caller comparing this against the current time
		// finds it already passed.
		return sp.getLong(NetworkState.networkName + "ignore_alarm_time", 0);
	}
	
	/**
	 * 设置忽略报警到什么时间
	 * @param act
	 * @param time
	 */
	public static void setIgnoreAlarmTime(Context act, long time){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong(NetworkState.networkName + "ignore_alarm_time", time);
		editor.commit();
	}
	
	/**
	 * 返回报警间隔 , 默认 10
	 * @param act
	 * @return
	 */
	public static int getAlarmTimeInterval(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns 10 when no interval has been stored for the current networkName; the unit is
		// left to callers.
		return sp.getInt(NetworkState.networkName + "alarm_time_interval", 10);
	}
	
	/**
	 * 设置报警间隔
	 * @param act
	 * @param time
	 */
	public static void setAlarmTimeInterval(Context act, int time){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "alarm_time_interval", time);
		editor.commit();
	}
	
	/**
	 * Unlike the other getters, the prefix here comes from the caller's name argument. It matches
	 * what setAutoStart wrote only when name equals the networkName in force at that write;
	 * otherwise it returns false.
	 */
	public static boolean isAutoStartFor(Context act, String name){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		return sp.getBoolean(name + "is_auto_start", false);
	}
	
	/**
	 * 设置开启自启
	 * @param act
	 * @param onOff
	 */
	public static void setAutoStart(Context act, boolean onOff){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Always stores under the current NetworkState.networkName, which isAutoStartFor reads
		// back when given that same name.
		editor.putBoolean(NetworkState.networkName + "is_auto_start", onOff);
		editor.commit();
	}
	
	/**
	 * 设置连接时的系统铃声
	 * @param bell
	 * @param act
	 */
	public static void setCSystemBell(int bell, Context act){
		// The "c_" and "a_" settings below are separate keys, so connection and alarm values are
		// stored and read independently.
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "c_system_bell", bell);
		editor.commit();
	}
	
	/**
	 * 获取连接时的系统铃声，默认-1
	 * @param act
	 * @return
	 */
	public static int getCSystemBell(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns -1 when no bell has been stored for this networkName.
		return sp.getInt(NetworkState.networkName + "c_system_bell", -1);
	}
	
	/**
	 * 设置报警时的系统铃声
	 * @param bell
	 * @param act
	 */
	public static void setASystemBell(int bell, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "a_system_bell", bell);
		editor.commit();
	}
	
	/**
	 * 获取报警时的系统铃声，默认-1
	 * @param act
	 * @return
	 */
	public static int getASystemBell(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		return sp.getInt(NetworkState.networkName + "a_system_bell", -1);
	}
	
	/**
	 * 设置连接时的sd铃声
	 * @param act
	 * @param bell
	 */
	public static void setCSdBell(int bell, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "c_sd_bell", bell);
		editor.commit();
	}
	
	/**
	 * 获取连接时的sd铃声，默认-1
	 * @param act
	 */
	public static int getCSdBell(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Like the other bell getters, it returns -1 until the matching setter has run for the
		// current networkName.
		return sp.getInt(NetworkState.networkName + "c_sd_bell", -1);
	}
	
	/**
	 * 设置报警时的sd铃声
	 * @param act
	 * @param bell
	 */
	public static void setASdBell(int bell, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "a_sd_bell", bell);
		editor.commit();
	}
	
	/**
	 * 获取报警时的sd铃声，默认-1
	 * @param act
	 */
	public static int getASdBell(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		return sp.getInt(NetworkState.networkName + "a_sd_bell", -1);
	}
	/**
	 * 设置铃声类型
	 * @param type
	 * @param act
	 */
	public static void setCBellType(int type, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "c_bell_type", type);
		editor.commit();
	}
	
	/**
	 * 获取铃声类型，默认0
	 * @param act
	 * @return
	 */
	public static int getCBellType(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns 0 until setCBellType stores a type.
		return sp.getInt(NetworkState.networkName + "c_bell_type", 0);
	}
	
	/**
	 * 设置报警铃声类型
	 * @param type
	 * @param act
	 */
	public static void setABellType(int type, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "a_bell_type", type);
		editor.commit();
	}
	
	/**
	 * 获取报警铃声类型，默认0
	 * @param act
	 * @return
	 */
	public static int getABellType(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		return sp.getInt(NetworkState.networkName + "a_bell_type", 0);
	}
	
	/**
	 * 返回静音状态，默认是1
	 * @return
	 */
	public static int getCMuteState(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns 1 when no "c_mute_state" key exists under the current networkName.
		return sp.getInt(NetworkState.networkName + "c_mute_state", 1);
	}
	
	/**
	 * 设置报警静音状态
	 * @param state
	 * @param act
	 */
	public static void setAMuteState(int state, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Written under "a_mute_state", which getAMuteState reads with default 1.
		editor.putInt(NetworkState.networkName + "a_mute_state", state);
		editor.commit();
	}
	
	/**
	 * 返回报警静音状态，默认是1
	 * @return
	 */
	public static int getAMuteState(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		return sp.getInt(NetworkState.networkName + "a_mute_state", 1);
	}
	
	/**
	 * 返回连接时振动状态
	 * @param act
	 * @return
	 */
	public static int getCVibrateState(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns 1 when no "c_vibrate_state" key exists under the current networkName.
		return sp.getInt(NetworkState.networkName + "c_vibrate_state", 1);
	}
	
	/**
	 * 保存警笛时振动状态
	 * @param act
	 * @param state
	 */
	public static void setAVibrateState(int state, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored under "a_vibrate_state", apart from the "c_vibrate_state" key read by
		// getCVibrateState.
		editor.putInt(NetworkState.networkName + "a_vibrate_state", state);
		editor.commit();
	}
	
	/**
	 * 返回警笛振动状态
	 * @param act
	 * @return
	 */
	public static int getAVibrateState(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		return sp.getInt(NetworkState.networkName + "a_vibrate_state", 1);
	}
	
	/**
	 * 获取字符串.
	 * @param act 调用的activity.
	 * @param preferenceName 数据文件名.
	 * @param name 键名.
	 */
	public static String getPreferenceString(Context act, String preferenceName, String name){
		// The file comes from the caller, and the key is used exactly as given, with no
		// networkName prefix. When the key is absent, the default shown on the next line is
		// returned.
		SharedPreferences sp = act.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return sp.getString(name, "");
	}
	
	/**
	 * 设置字符串.
	 * @param act 调用的activity.
	 * @param preferenceName 数据文件名.
	 * @param name 键名.
	 * @param value 保存的字符串.
	 */
	public static void setPreferenceString(Context act, String preferenceName, String name, String value){
		// A value stored here is read back by getPreferenceString only when the same
		// preferenceName and name are passed.
		SharedPreferences sp = act.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(name, value);
		editor.commit();
	}
	
	
	/**
	 * 设置连接时的选择位置.
	 * @param which
	 */
	public static void setCSelectPos(int which, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "c_selectpos", which);
		editor.commit();
	}
	
	public static int getCSelectPos(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns 0 when no position has been stored, so callers start from the first entry.
		return sp.getInt(NetworkState.networkName + "c_selectpos", 0);
	}
	
	/**
	 * 设置报警时的选择位置.
	 * @param which
	 */
	public static void setASelectPos(int which, Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(NetworkState.networkName + "a_selectpos", which);
		editor.commit();
	}
	
	public static int getASelectPos(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Reads the "a_selectpos" key, which is separate from "c_selectpos", with the same default
		// of 0.
		return sp.getInt(NetworkState.networkName + "a_selectpos", 0);
	}
	
	/**
	 * 将上次登录的类型设为1.
	 * @param act
	 */
	public static void resetRecentLoginType(Context act){
		// This key has no networkName prefix, so one value is shared across every networkName. It
		// is always set to 1.
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("recent_login_type", 1);
		editor.commit();
	}
	
	/**
	 * 是否记住用户邮箱和密码.
	 * @param act
	 * @return
	 */
	public static boolean isRememberPassEmail(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// No prefix is used here either, and the default is true, so the answer is yes until some
		// code stores false under this key.
		return sp.getBoolean("is_remember_pass_email", true);
	}
	
	/**
	 * 是否在状态栏显示通知.
	 */
	public static void setShowNotify(Context act, boolean toOrOff){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Written under the networkName prefix, so changing NetworkState.networkName switches to a
		// different stored setting.
		editor.putBoolean( NetworkState.networkName + "is_show_notify", toOrOff);
		editor.commit();
	}
	
	/**
	 * 是否在状态栏显示通知.
	 * @return 默认true
	 */
	public static boolean isShowNotify(Context act){
		SharedPreferences sp = act.getSharedPreferences("gwell", Context.MODE_PRIVATE);
		// Returns true when nothing has been stored for the current networkName.
		return sp.getBoolean( NetworkState.networkName + "is_show_notify", true);
	}
	
}
