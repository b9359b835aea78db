/*
 * Keeps saved top-up phone numbers, game accounts and orders in SQLite, each with add, delete and
 * select methods over one writable database. The constructor opens the database at once through
 * the inner DbHelper, which creates five tables and, on any version change, drops and recreates
 * them all, discarding stored rows. Add methods first fetch rows whose value contains the new one,
 * then insert only when none of them is an exact match. Select methods turn cursor columns into
 * lists through GetCursorValues.
 */
package cn.com.briravel.utils.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.utils.constantutils.ConstantUtils;

import java.util.ArrayList;

public class DbAdapter {
	private Context context;
	private DbHelper dbHelper;
	private SQLiteDatabase db;

	public DbAdapter(Context context) {
		// Must be set before open(), because DbHelper's constructor reads this context.
		this.context = context;
		open();
	}

	public void open() {
		dbHelper = new DbHelper();
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Closing the helper closes db as well; call open() again before using any other method.
	 */
	public void close() {
		dbHelper.close();
	}

	class DbHelper extends SQLiteOpenHelper {
		public DbHelper() {
			super(context, ConstantUtils.sql_databases_name, null,
					ConstantUtils.Version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(ConstantUtils.sql_create_chongzhi_tel_number_table);
			db.execSQL(ConstantUtils.sql_create_chongzhi_youxi_number_table);
			db.execSQL(ConstantUtils.sql_create_wobaocundexinyongka_table);
			db.execSQL(ConstantUtils.sql_create_shoucangyouhuixinxi_table);
			db.execSQL(ConstantUtils.sql_create_wodedingdan_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists "
					+ ConstantUtils.sql_table_chongzhi_tel_number);
			db.execSQL("drop table if exists "
					+ ConstantUtils.sql_table_chongzhi_youxi_number);
			db.execSQL("drop table if exists "
					+ ConstantUtils.sql_table_wobaocundexinyongka);
			db.execSQL("drop table if exists "
					+ ConstantUtils.sql_table_shoucangyouhuixinxi);
			db.execSQL("drop table if exists "
					+ ConstantUtils.sql_table_wodedingdan);
			onCreate(db);
		}

	}

	/**
	 * check if String is exist
	 */
	private boolean getifexists(String[] numbers, String num) {
		// Null entries are skipped, and an empty array gives false.
		boolean b = false;
		for (String str : numbers) {
			if (str != null) {
				if (str.equals(num)) {
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * 话费充值部分 电话号码部分
	 */
	public void addChongZhiTelNumber(String tel) {
		String sql = "select * from "
				+ ConstantUtils.sql_table_chongzhi_tel_number
				+ " where tel like ?";
		// The LIKE pattern with % on both sides only narrows the candidates; the exact check below
		// decides. Example: with "13800" stored, adding "1380" finds it as a candidate,
		// getifexists sees no exact match, and "1380" is inserted.
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + tel + "%" });
		String tels[] = GetCursorValues.getCursorValueYouWant(cursor,
				cursor.getColumnIndex("tel"));
		cursor.close();
		if (tels != null && tels.length > 0) {
			boolean b = getifexists(tels, tel);
			if (!b) {
				ContentValues values = new ContentValues();
				values.put("tel", tel);
				db.insert(ConstantUtils.sql_table_chongzhi_tel_number, null,
						values);
			}
		} else {
			// No candidate rows at all, so the number cannot be stored yet.
			ContentValues values = new ContentValues();
			values.put("tel", tel);
			db.insert(ConstantUtils.sql_table_chongzhi_tel_number, null, values);
		}
	}

	/**
	 * 删除某个电话号码
	 *
	 * @param tel
	 */
	public void deleteChongZhiTelNumber(String tel) {
		// Removes only the row equal to tel; numbers that contain it stay.
		String sql = "delete from "
				+ ConstantUtils.sql_table_chongzhi_tel_number
				+ " where tel = ?";
		db.execSQL(sql, new Object[] { tel });
	}

	/**
	 * 查询充值电话号码信息
	 */
	public ArrayList<String> selectChongZhiTelNumbers() {
		ArrayList<String> tel_list = new ArrayList<String>();
		String sql = "select * from "
				+ ConstantUtils.sql_table_chongzhi_tel_number;
		Cursor cursor = db.rawQuery(sql, null);
		String tels[] = GetCursorValues.getCursorValueYouWant(cursor,
				cursor.getColumnIndex("tel"));
		cursor.close();
		if (tels != null && tels.length > 0) {
			for (String tel : tels) {
				// Skips nulls, empty strings and the literal text "null".
				if (tel != null && tel.length() > 0 && !tel.equals("null")) {
					tel_list.add(tel);
				}
			}
		}
		return tel_list;
	}

	/**
	 * 添加游戏充值账号信息
	 *
	 * @param zhanghao
	 */
	public void addChongZhiYouXiZhanghao(String zhanghao) {
		String sql = "select * from "
				+ ConstantUtils.sql_table_chongzhi_youxi_number
				+ " where zhanghao like ?";
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + zhanghao + "%" });
		String zhanghaos[] = GetCursorValues.getCursorValueYouWant(cursor,
				cursor.getColumnIndex("zhanghao"));
		cursor.close();
		if (zhanghaos != null && zhanghaos.length > 0) {
			// Same candidate-then-exact check as for phone numbers.
			boolean b = getifexists(zhanghaos, zhanghao);
			if (!b) {
				ContentValues values = new ContentValues();
				values.put("zhanghao", zhanghao);
				db.insert(ConstantUtils.sql_table_chongzhi_youxi_number, null,
						values);
			}
		} else {
			ContentValues values = new ContentValues();
			values.put("zhanghao", zhanghao);
			db.insert(ConstantUtils.sql_table_chongzhi_youxi_number, null,
					values);
		}
	}

	/**
	 * 删除某个游戏账号
	 *
	 * @param zhanghao
	 */
	public void deleteZhangHaoFromTable(String zhanghao) {
		// Removes only the account equal to zhanghao.
		String sql = "delete from "
				+ ConstantUtils.sql_table_chongzhi_youxi_number
				+ " where zhanghao = ?";
		db.execSQL(sql, new Object[] { zhanghao });
	}

	/**
	 * 查询游戏账号信息
	 */
	public ArrayList<String> selectYouXiZhangHaos() {
		ArrayList<String> tel_list = new ArrayList<String>();
		String sql = "select * from "
				+ ConstantUtils.sql_table_chongzhi_youxi_number;
		Cursor cursor = db.rawQuery(sql, null);
		String tels[] = GetCursorValues.getCursorValueYouWant(cursor,
				cursor.getColumnIndex("zhanghao"));
		cursor.close();
		if (tels != null && tels.length > 0) {
			for (String tel : tels) {
				if (tel != null && tel.length() > 0 && !tel.equals("null")) {
					tel_list.add(tel);
				}
			}
		}
		return tel_list;
	}

	/**
	 * 添加我的订单信息
	 *
	 * @param mbean
	 */
	public void addWoDeDingDanXinXi(WoDeDingDanBean mbean) {
		// Duplicates are judged by order number alone; an existing order's other fields are not
		// updated.
		String sql = "select * from "
				+ ConstantUtils.sql_table_wodedingdan + " where dingdanhao like ?";
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + mbean.dingdanhao + "%" });
		String zhanghaos[] = GetCursorValues.getCursorValueYouWant(cursor,
				cursor.getColumnIndex("dingdanhao"));
		cursor.close();
		if (zhanghaos != null && zhanghaos.length > 0) {
			boolean b = getifexists(zhanghaos, mbean.dingdanhao);
			if (!b) {
				ContentValues values = new ContentValues();
				values.put("dingdanhao", mbean.dingdanhao);
				values.put("chongzhizhanghao", mbean.chongzhizhanghao);
				values.put("chongzhijine", mbean.chongzhijine);
				values.put("chongzhileixing", mbean.chongzhileixing);
				db.insert(ConstantUtils.sql_table_wodedingdan, null, values);
			}
		} else {
			ContentValues values = new ContentValues();
			values.put("dingdanhao", mbean.dingdanhao);
			values.put("chongzhizhanghao", mbean.chongzhizhanghao);
			values.put("chongzhijine", mbean.chongzhijine);
			values.put("chongzhileixing", mbean.chongzhileixing);
			db.insert(ConstantUtils.sql_table_wodedingdan, null, values);
		}
	}

	/**
	 * 删除某个订单信息
	 *
	 * @param dingdanhao
	 */
	public void deleteWodeDingDanXinXi(String dingdanhao) {
		// Removes only the order with this number.
		String sql = "delete from "
				+ ConstantUtils.sql_table_wodedingdan + " where dingdanhao = ?";
		db.execSQL(sql, new Object[] { dingdanhao });
	}

	/**
	 * 查询订单信息
	 */
	public ArrayList<WoDeDingDanBean> selectWoDeDingDanList() {
		ArrayList<WoDeDingDanBean> bean = new ArrayList<WoDeDingDanBean>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from "
							+ ConstantUtils.sql_table_wodedingdan, null);
			// Each call rewinds the cursor and reads one column for every row, so index i in the
			// four arrays refers to the same row.
			String dingdanhaos[] = GetCursorValues.getCursorValueYouWant(cursor,
					cursor.getColumnIndex("dingdanhao"));
			String chongzhizhanghaos[] = GetCursorValues.getCursorValueYouWant(cursor,
					cursor.getColumnIndex("chongzhizhanghao"));
			String chongzhijines[] = GetCursorValues.getCursorValueYouWant(cursor,
					cursor.getColumnIndex("chongzhijine"));
			String chongzhileixings[] = GetCursorValues.getCursorValueYouWant(cursor,
					cursor.getColumnIndex("chongzhileixing"));
			if (dingdanhaos != null && dingdanhaos.length > 0) {
				int len = dingdanhaos.length;
				for (int i = 0; i < len; i++) {
					WoDeDingDanBean mbean = new WoDeDingDanBean();
					mbean.dingdanhao = dingdanhaos[i];
					mbean.chongzhizhanghao = chongzhizhanghaos[i];
					mbean.chongzhijine = chongzhijines[i];
					mbean.chongzhileixing = chongzhileixings[i];
					bean.add(mbean);
				}
			}

		} catch (Exception e) {
			// Any failure is logged and the rows collected so far are returned; the cursor is
			// closed either way.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}




}
