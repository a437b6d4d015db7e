/*
 * Declares the cache operations on column entries: insert one item, delete or update by a where
 * clause with arguments, read one merged row or a list of rows, and clear the table.
 */
package com.oblatec.ysty.fragment.datas;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface ColumnDaoInface {

	public boolean addCache(final ColumnItem infoItem);

	public boolean deleteCache(final String where, final String[] whereArgs);

	public boolean updateCache(final ContentValues values, final String where,
			final String[] whereArgs);

	public Map<String, String> viewCache(final String where,
			final String[] whereArgs);

	public List<Map<String, String>> listCache(final String where,
			final String[] whereArgs);
	
	public void clearFeedTable();
}
