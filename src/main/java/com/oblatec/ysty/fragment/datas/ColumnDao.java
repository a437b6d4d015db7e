/*
 * Stores and reads column entries in a SQLite table named "column", reached through an SQLHelper.
 * Each insert, delete, update and query method opens its own database handle, does one operation,
 * and closes the handle in a finally block. Exceptions are printed and become false, an empty map
 * or an empty list. Reads return every column as a string keyed by column name, with SQL NULL
 * turned into "". clearFeedTable empties the table and then resets its autoincrement counter.
 */
package com.oblatec.ysty.fragment.datas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnDao implements ColumnDaoInface {

	/**
	 * Shared by every method; each call asks it for a fresh handle rather than keeping one open.
	 */
	private SQLHelper helper = null;
	
	public ColumnDao(Context context) {
		helper = new SQLHelper(context);
	}

	@Override
	public boolean addCache(final ColumnItem infoItem) {
		SQLiteDatabase database = null;
		boolean res = false;
		try {
			database = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("id", infoItem.id);
			values.put("name", infoItem.name);
			values.put("orderId", infoItem.orderId);
			// orderId and selected are Integer objects, so a null field goes in as SQL NULL.
			values.put("selected", infoItem.selected);
			values.put("ballType", infoItem.ballType);
			values.put("childColumns", infoItem.childColumns);
			values.put("columnType", infoItem.columnType);
			// insert returns the new row id, or -1 when the row could not be inserted, so any
			// other value counts as success.
			long index = database.insert("column", null, values);

			if (index != -1) {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// database stays null if getWritableDatabase throws, hence the check before closing.
			if (database != null) {
				database.close();
			}
		}
		return res;
	}

	@Override
	public boolean deleteCache(final String where, final String[] whereArgs) {
		boolean res = false;
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			// delete returns the number of rows removed, so a where clause that matches nothing
			// gives false; a null where removes every row.
			if (database.delete("column", where, whereArgs) > 0) {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return res;
	}

	@Override
	public boolean updateCache(final ContentValues values, final String where,
			final String[] whereArgs) {
		boolean res = false;
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			// update returns the number of rows changed, so zero matches gives false even without
			// an error.
			if (database.update("column", values, where, whereArgs) > 0) {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return res;
	}

	@Override
	public Map<String, String> viewCache(final String where, final String[] whereArgs) {
		SQLiteDatabase database = null;
		Map<String, String> resultMap = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			database = helper.getReadableDatabase();
			// All matching rows are written into the one map, so a later row overwrites the keys
			// of an earlier one: with two matches, the map holds the second row's values.
			cursor = database.query(true, "column", null, where, whereArgs, null,
					null, null, null);
			int columnSize = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				for (int i = 0; i < columnSize; i++) {
					String key = cursor.getColumnName(i);
					// getString returns numeric columns as text, so an orderId of 3 comes back as
					// "3".
					String value = cursor.getString(cursor.getColumnIndex(key));
					if (value == null) {
						value = "";
					}
					resultMap.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return resultMap;
	}

	@Override
	public List<Map<String, String>> listCache(final String where,
			final String[] whereArgs) {
		SQLiteDatabase database = null;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor cursor = null;
		try {
			database = helper.getReadableDatabase();
			// Unlike viewCache, each row gets its own map, added to the list in cursor order.
			cursor = database.query(false, "column", null, where, whereArgs,
					null, null, null, null);
			int columnSize = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> message = new HashMap<String, String>();
				for (int i = 0; i < columnSize; i++) {
					String key = cursor.getColumnName(i);
					String value = cursor.getString(cursor.getColumnIndex(key));
					if (value == null) {
						value = "";
					}
					message.put(key, value);
				}
				list.add(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return list;
	}

	@Override
	public void clearFeedTable() {
		// Deletes every row with handles that this method never closes; revertSeq must run after
		// the delete.
		helper.getWritableDatabase().execSQL("DELETE FROM column;");

		revertSeq();
	}

	private void revertSeq() {
		// sqlite_sequence holds the AUTOINCREMENT counter, so setting it to 0 makes the next
		// generated id 1; if the table has no entry there, nothing changes.
		helper.getWritableDatabase().execSQL("update sqlite_sequence set seq = 0 where name ='column'");
	}

}
