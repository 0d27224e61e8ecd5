/*
 * Lists the sys_message columns as name-to-type pairs and passes them to SqlTableBuilder to get
 * the create statement.
 */
package com.dranovio.storage;

import java.util.HashMap;

/** 
 * 系统消息表，提供建表的sql语句
 */
public final class SysMessageTable {

	/**
	 * 获取创建表的语句
	 * @return
	 */
	public static String getSysMessageTableSql(){
		HashMap params = new HashMap();
		// The type text also carries the constraints; it is copied verbatim into the column
		// definition.
		params.put("id", "integer PRIMARY KEY AUTOINCREMENT");
		params.put("msg", "varchar");
		params.put("msgTime", "varchar");
		params.put("active_user", "varchar");
		params.put("msgState", "integer");
		params.put("msgType", "integer");
		params.put("msg_en", "varchar");
		return SqlTableBuilder.buildCreateTableSql("sys_message", params);
	}
	
}
