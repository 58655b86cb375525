/*
 * Opens the local SQLite database "myDB" at version 1 and creates its one table, list_number,
 * which stores a phone and a country per row with an autoincrement id.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.config.AppConfig;

public class DatabaseHelper extends SQLiteOpenHelper implements AppConfig {

    public DatabaseHelper(Context context) {
        super(context, "myDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("mDBLogs", "--- onCreate database ---");
        // SQLiteOpenHelper calls this only when the database file does not exist yet, so an
        // install that already has myDB keeps the table as it was first created.
        db.execSQL("create table list_number ("
                + "id integer primary key autoincrement,"
                + "phone text, country text" + ");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
