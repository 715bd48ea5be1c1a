/*
 * Stores scanned app entries in a SQLite file with two tables of identical layout, record and
 * ignore, both built from ColumnSchema and keyed by packageName. getInstance lazily opens one
 * shared connection. The constructor drops and rebuilds both tables when the ignore table lacks
 * the safeType column. toContentValues and toRecord convert between AppInfo and rows in both
 * directions. Adding an app to the ignore list also deletes its row from record, and closeInstance
 * closes the connection so the next getInstance reopens it.
 */
package com.nortatro.rocketclean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class RecordDatabase {
	
	/**
	 * Shared connection holder, set by getInstance and cleared by closeInstance.
	 */
	private static volatile RecordDatabase instance = null;
	
	/**
	 * dbPath and both create statements are filled by getInstance before the constructor runs, and
	 * the constructor reads them.
	 */
	private static String dbPath = null;
	
	private static String recordTableSql = null;
	
	private static String ignoreTableSql = null;
	
	private static final Map<String, String> columnTypes = new ColumnSchema();
	
	/**
	 * Column names come in the HashMap's iteration order, not the order of the put calls; toRecord
	 * fetches columns by name, so the order does not matter there.
	 */
	private static final String[] columnNames = columnTypes.keySet().toArray(new String[columnTypes.size()]);
	
	private SQLiteDatabase database = null;
	
	/**
	 * Each row column maps to the AppInfo field of the same name. This must stay the exact mirror of
	 * toContentValues.
	 */
	private static AppInfo toRecord(Cursor cursor) {
		// Two columns differ from the field names: imageBytes fills iconBytes and label fills
		// title.
		AppInfo record = new AppInfo();
		record.certificate = cursor.getString(cursor.getColumnIndex("certificate"));
		record.dexSha1 = cursor.getString(cursor.getColumnIndex("dexSha1"));
		record.filePath = cursor.getString(cursor.getColumnIndex("filePath"));		
		record.iconBytes = cursor.getBlob(cursor.getColumnIndex("imageBytes"));
		record.title = cursor.getString(cursor.getColumnIndex("label"));
		record.md5 = cursor.getString(cursor.getColumnIndex("md5"));
		record.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
		record.virusName = cursor.getString(cursor.getColumnIndex("virusName"));
		record.safeType = cursor.getString(cursor.getColumnIndex("safeType"));
		// The icon is decoded only when the blob column holds data; otherwise icon is not assigned
		// here.
		if (record.iconBytes != null) {
			record.icon = new BitmapDrawable(BitmapFactory.decodeByteArray(
					record.iconBytes,
					0,
					record.iconBytes.length));
		}
		return record;
	}
	
	public static RecordDatabase getInstance() {
		if (instance == null) {
			// MyApplication.filesDirPath must already be set, because the path is fixed here for
			// the life of the instance.
			dbPath = MyApplication.filesDirPath + "/record.db";
			recordTableSql = buildCreateTableSql("record");
			ignoreTableSql = buildCreateTableSql("ignore");
			instance = new RecordDatabase();
		}
		return instance;
	}

	private RecordDatabase() {
		// Creates the file if absent; on a fresh file the sqlite_master query below returns no
		// row, so no drop runs.
		database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		boolean recreate = false;
		// An existing schema whose ignore table lacks the safeType column is outdated: drop both tables
		Cursor cursor = database.rawQuery(String.format("select sql from sqlite_master where type = 'table' and name = '%s'", "record"), null);
		if (cursor != null && cursor.moveToFirst()) {
			cursor.close();
			// LIMIT 0 returns only the column layout.
			cursor = database.rawQuery("SELECT * FROM ignore LIMIT 0", null);
			if (cursor != null && cursor.getColumnIndex("safeType") == -1) {
				recreate = true;
			}
		}
		// Closes whichever cursor is current: the sqlite_master cursor when the record table is
		// missing, or the column-layout cursor after it.
		if (cursor != null) {
			cursor.close();
		}
		if (recreate) {
			database.execSQL("drop table record");
			database.execSQL("drop table ignore");
		}
		// Both statements use "if not exists", so only dropped tables are rebuilt.
		database.execSQL(recordTableSql);
		database.execSQL(ignoreTableSql);
		DebugLog.logDebug("RecordDatabase", recordTableSql);
		DebugLog.logDebug("RecordDatabase", columnNames.toString());
	}

	public static void closeInstance() {
		if (instance != null) {
			instance.database.close();
		}
		// Clearing the field makes the next getInstance open a new connection and repeat the
		// schema check.
		instance = null;
	}
	
	private static ContentValues toContentValues(AppInfo record) {
		// Keys match the ColumnSchema names, with iconBytes stored as imageBytes and title as
		// label, mirroring toRecord.
		ContentValues contentValues = new ContentValues();
		contentValues.put("certificate", record.certificate);
		contentValues.put("dexSha1", record.dexSha1);
		contentValues.put("filePath", record.filePath);
		contentValues.put("imageBytes", record.iconBytes);
		contentValues.put("label", record.title);
		contentValues.put("md5", record.md5);
		contentValues.put("packageName", record.packageName);
		contentValues.put("virusName", record.virusName);
		contentValues.put("safeType", record.safeType);
		return contentValues;
	}
	
	private static String buildCreateTableSql(String tableName) {
		// Appends one "name type," pair per column, then swaps the final comma for ')'; with only
		// md5 and label the result would be "create table if not exists record(md5 text,label
		// text)".
		StringBuilder stringBuilder = new StringBuilder("create table if not exists " + tableName + "(");
		for (String name : columnTypes.keySet()) {
			stringBuilder.append(String.format("%s %s,", name, columnTypes.get(name)));
		}
		stringBuilder.setCharAt(stringBuilder.length() - 1, ')');
		return stringBuilder.toString();
	}

	public final void updateRecord(AppInfo record) {
		DebugLog.logDebug("RecordDatabase", "updateRecord:" + record.packageName);
		// Changes only an existing row with the same packageName; if none exists nothing is
		// written, and addRecord is the call that inserts new rows.
		database.update("record", toContentValues(record), "packageName=?", new String[] { record.packageName });
	}

	public final boolean hasRecord(String packageName) {
		boolean hasRecord = false;
		// Only existence matters; any returned row sets the flag.
		Cursor cursor = database.query("record", columnNames, "packageName=?", new String[] { packageName }, null,
				null, null);
		if (cursor.moveToNext()) {
			hasRecord = true;
		}
		cursor.close();
		return hasRecord;
	}

	public final void addRecord(AppInfo record) {
		DebugLog.logDebug("RecordDatabase", "addRecord:" + record.packageName);
		// packageName is the primary key, so inserting a package already present fails and
		// SQLiteDatabase.insert returns -1 instead of replacing the row.
		database.insert("record", null, toContentValues(record));
	}

	public final void removeRecord(String packageName) {
		DebugLog.logDebug("RecordDatabase", "removeRecord:" + packageName);
		database.delete("record", "packageName=?", new String[] { packageName });
	}
	
	public final int countBySafeType(String safeType) {
		int result = 0;
		// count(*) always yields exactly one row, so moveToFirst needs no check. String.valueOf
		// turns a null safeType into the text "null", which matches only rows storing that literal
		// string.
		Cursor cursor = database.rawQuery(String.format("select count(*) from %s where safeType=?", "record"),
				new String[] { String.valueOf(safeType) });
		cursor.moveToFirst();
		result = cursor.getInt(0);
		cursor.close();
		return result;
	}

	public final void removeDeletedRecords() {
		// All rows are read into a list and the cursor is closed before any delete, so removals
		// never run while the query cursor is open.
		List<AppInfo> records = new LinkedList<AppInfo>();
		Cursor cursor = database.query("record", columnNames, null, null, null, null, null);
		while (cursor.moveToNext()) {
			records.add(toRecord(cursor));
		}
		cursor.close();
		for (AppInfo record : records) {
			// A row is dropped when no file exists any longer at the filePath it recorded.
			if (record != null && !new File(record.filePath).exists()) {
				removeRecord(record.packageName);
			}
		}
	}

	public final void addToIgnoreList(AppInfo record) {
		// The isIgnored check avoids a second insert that the packageName primary key would
		// reject; an already ignored package also keeps any row it has in record.
		if (!isIgnored(record.packageName)) {
			database.insert("ignore", null, toContentValues(record));
			// After the copy lands in ignore, the same package is taken out of record.
			if (hasRecord(record.packageName)) {
				removeRecord(record.packageName);
			}
		}
	}

	public final List<AppInfo> getIgnoredRecords() {
		List<AppInfo> records = new LinkedList<AppInfo>();
		// A null column list selects every column, which toRecord needs since it looks up each one
		// by name.
		Cursor cursor = database.query("ignore", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			records.add(toRecord(cursor));
		}
		cursor.close();
		return records;
	}

	public final List<AppInfo> getRecordsBySafeType(String safeType) {
		List<AppInfo> records = new LinkedList<AppInfo>();
		Cursor cursor = database.query("record", columnNames, "safeType=?", new String[] { safeType }, null, null,
				null);
		while (cursor.moveToNext()) {
			records.add(toRecord(cursor));
		}
		cursor.close();
		return records;
	}

	public final boolean isIgnored(String packageName) {
		boolean isIgnored = false;
		Cursor cursor = database.query("ignore", null, "packageName=?", new String[] { packageName }, null, null, null);
		if (cursor.moveToNext()) {
			isIgnored = true;
		}
		cursor.close();
		return isIgnored;
	}

	public final void removeFromIgnoreList(String packageName) {
		// Only the ignore row is deleted; the package is not put back into record.
		database.delete("ignore", "packageName=?", new String[] { packageName });
	}

}
