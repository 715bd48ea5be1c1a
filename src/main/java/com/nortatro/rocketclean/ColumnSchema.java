/*
 * Maps each column name of the record and ignore tables to its SQLite type, with packageName as
 * primary key.
 */
package com.nortatro.rocketclean;

import java.util.HashMap;

final class ColumnSchema extends HashMap<String, String> {

	ColumnSchema() {
		put("certificate", "text");
		put("dexSha1", "text");
		put("filePath", "text");
		put("imageBytes", "blob");
		put("label", "text");
		put("md5", "text");
		put("packageName", "text primary key");
		put("virusName", "text");
		put("safeType", "text");
	}


}
