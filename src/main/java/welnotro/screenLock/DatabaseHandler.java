/*
 * Keeps settings in one SQLite table keyed by name, with each value in the second column. Every
 * add and get opens the database, runs one statement and closes the helper again, so callers never
 * hold a connection between calls.
 */
package welnotro.screenLock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores name/value rows, one per name: a later addContact replaces the value stored under that
 * name.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "contactsManager";
	private static final String TABLE_CONTACTS = "contacts";
	private static final String KEY_NAME = "name";
	private static final String KEY_PH_NO = "phone_number";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The name column is the primary key, which is what lets CONFLICT_REPLACE in addContact
		// overwrite an existing row instead of failing or adding a second one.
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_NAME + " TEXT PRIMARY KEY,"
				+ KEY_PH_NO + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addContact(Contact contact) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact._name);
		values.put(KEY_PH_NO, contact._value);
		getWritableDatabase().insertWithOnConflict(TABLE_CONTACTS, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	/** Returns the row stored under name, or null when the name was never stored. */
	public Contact getContact(String name) {
		Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, new String[] { KEY_PH_NO },
				KEY_NAME + "=?", new String[] { name }, null, null, null);
		try {
			return cursor.moveToFirst() ? new Contact(name, cursor.getString(0)) : null;
		} finally {
			// Both closes sit in finally, the cursor before the helper, so reading the row
			// releases them even when it throws.
			cursor.close();
			close();
		}
	}
}
