// Stand-in for Sugar ORM's SugarContext (not served here): opens the app's SQLite database for SugarRecord.
package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SugarContext {
    static SQLiteDatabase database;

    public static void init(Context context) {
        database = context.openOrCreateDatabase("sugar.db", Context.MODE_PRIVATE, null);
    }
}
