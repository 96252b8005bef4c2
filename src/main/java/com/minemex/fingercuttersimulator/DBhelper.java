/*
 * Stores and reloads Employee records in one SQLite table. Each record's two bitmaps become blobs
 * through Utility on the way in and are turned back into bitmaps on the way out. A caller builds
 * DBhelper, calls open to get a writable database, then inserts or retrieves, and finally calls
 * close. Insert, retrieve and Reset all use the handle set by open, so open must come first.
 * DatabaseHelper creates the table on first use and rebuilds it empty when the version changes.
 */
package com.minemex.fingercuttersimulator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minemex.fingercuttersimulator.ads.Utility;

import java.util.Vector;

public class DBhelper {

	public static final String EMP_ID = "id";
	public static final String EMP_PHOTO = "photo";
	public static final String EMP_NAME = "name";
	public static final String EMP_DESC = "age";
	public static final String EMP_LINK = "dec";
	public static final String EMP_INSTALL = "bec";
	public static final String EMP_SIZE = "size";
	public static final String EMP_BG = "bg";

	private static final String DATABASE_NAME = "EmployessDB.db";
	private static final String EMPLOYEES_TABLE = "Employees";
	private static final int DATABASE_VERSION = 1;

	/**
	 * The name column is unique, so a second row with an existing name is refused by SQLite;
	 * SQLiteDatabase.insert reports that by returning -1 rather than throwing.
	 */
	private static final String CREATE_EMPLOYEES_TABLE = "create table "
			+ EMPLOYEES_TABLE + " (" + EMP_ID
			+ " integer primary key autoincrement, " + EMP_PHOTO
			+ " blob not null, " + EMP_NAME + " text not null unique, "
			+ EMP_DESC + " text not null, " + EMP_LINK + " text not null, "
			+ EMP_INSTALL + " text not null, " + EMP_SIZE
			+ " text not null, " + EMP_BG + " blob not null);";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;

	public DBhelper(Context ctx) {
		this.mCtx = ctx;
		mDbHelper = new DatabaseHelper(mCtx);
	}

	public DBhelper open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Every column except id is declared not null, so a record with any null field is not stored.
	 * The id is left to autoincrement.
	 */
	public void insertEmpDetails(Employee emp) {
		ContentValues cv = new ContentValues();
		cv.put(EMP_PHOTO, Utility.getBytes(emp.getBitmap()));
		cv.put(EMP_NAME, emp.getName());
		cv.put(EMP_DESC, emp.getDesc());
		cv.put(EMP_LINK, emp.getLINK());
		cv.put(EMP_INSTALL, emp.getInstall());
		cv.put(EMP_SIZE, emp.getSize());
		cv.put(EMP_BG, Utility.getBytes(emp.getBg1()));
		mDb.insert(EMPLOYEES_TABLE, null, cv);
	}

	public Vector<Employee> retriveEmpDetails() throws SQLException {
		// Passing true asks for distinct rows, and with no selection every stored record is
		// returned, in whatever order SQLite yields them.
		Cursor cur = mDb.query(true, EMPLOYEES_TABLE, new String[] { EMP_PHOTO,
				EMP_NAME, EMP_DESC, EMP_LINK, EMP_INSTALL, EMP_BG, EMP_SIZE }, null, null, null,
				null, null, null);
		Vector<Employee> emp = new Vector<Employee>();
		// The cursor starts before the first row, so this loop visits every row and ends at once
		// on an empty table, returning an empty Vector.
		while (cur.moveToNext()) {
			byte[] blob = cur.getBlob(cur.getColumnIndex(EMP_PHOTO));
			byte[] bg = cur.getBlob(cur.getColumnIndex(EMP_BG));
			String name= cur.getString(cur.getColumnIndex(EMP_NAME));
			String desc= cur.getString(cur.getColumnIndex(EMP_DESC));
			String link= cur.getString(cur.getColumnIndex(EMP_LINK));
			String install= cur.getString(cur.getColumnIndex(EMP_INSTALL));
			String size= cur.getString(cur.getColumnIndex(EMP_SIZE));
			emp.add(new Employee(Utility.getPhoto(blob),Utility.getPhoto(bg),name ,desc ,link ,install, size));
		}
		cur.close();
		return emp;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_EMPLOYEES_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Stored rows are dropped, not migrated; the table is then recreated empty.
			db.execSQL("DROP TABLE IF EXISTS " + EMPLOYEES_TABLE);
			onCreate(db);

		}
	}

	/**
	 * Reuses the upgrade path with an unchanged version just to empty the table. It passes mDb, so
	 * open must have been called.
	 */
	public void Reset() {
		mDbHelper.onUpgrade(mDb, DATABASE_VERSION, DATABASE_VERSION);
	}
}
