/*
 * Copies one column of every row into a string array in row order, rewinding first; an empty
 * cursor yields an empty array.
 */
package cn.com.briravel.utils.sqlite;

import android.database.Cursor;

public class GetCursorValues {
	/**
	 * query one column
	 */
	public static String[] getCursorValueYouWant(Cursor cursor, int columnIndex) {
		cursor.moveToFirst();
		String[] values = new String[cursor.getCount()];
		int i = 0;
		while (!(cursor.isAfterLast())) {
			values[i] = cursor.getString(columnIndex);
			cursor.moveToNext();
			i++;
		}
		return values;
	}

}
