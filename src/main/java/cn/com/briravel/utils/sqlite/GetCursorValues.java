package cn.com.briravel.utils.sqlite;

import android.database.Cursor;

public class GetCursorValues {
	/**
	 * query one column
	 */
	public static String[] getCursorValueYouWant(Cursor cursor, int columnIndex) {
		// An empty cursor yields an empty array. Each entry is the column value of one row, in
		// cursor order.
		cursor.moveToFirst();
		int l = cursor.getCount();
		String[] what = new String[l];
		String s = null;
		int i = 0;
		while (!(cursor.isAfterLast())) {
			s = cursor.getString(columnIndex);
			what[i] = s;
			cursor.moveToNext();
			i++;
		}
		return what;
	}

}
