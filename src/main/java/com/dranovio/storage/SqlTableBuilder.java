/*
 * Builds a "CREATE TABLE IF NOT EXISTS" statement from a map of column name to type text. Column
 * order follows the HashMap's iteration order, not insertion order.
 */
package com.dranovio.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用以创建数据表
 */
public final class SqlTableBuilder {
	
	/**
	 * 用以创建数据表
	 * @param tableName 表名字
	 * @param params 键是列名 值是列的类型，包括主键属性
	 * @return 创建表的sql 语句
	 */
	public static String buildCreateTableSql(String tableName, HashMap params){
		StringBuffer sb = new StringBuffer("CREATE TABLE IF NOT EXISTS " + tableName + " (");
		for(Iterator iterator = params.entrySet().iterator(); iterator.hasNext();){
			Map.Entry entry = (Map.Entry) iterator.next();
			sb.append(" ").append(entry.getKey()).append(" ").append(entry.getValue()).append(",");
		}
		// Example: {"id" -> "integer"} with table "t" yields "CREATE TABLE IF NOT EXISTS t ( id
		// integer);". With an empty map there is no comma, so deleteCharAt(-1) throws
		// StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.lastIndexOf(","));
		sb.append(");");
		return sb.toString();
	}
	
}
