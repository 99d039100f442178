/*
 * Stand-in for the ActiveAndroid ORM's entry point (a library not served here); not the real
 * library. It holds one SQLite database file, activeandroid.db, and makes each Model table on
 * first use.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sTables = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        dispose();
        sDatabase = context.openOrCreateDatabase("activeandroid.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized void dispose() {
        if (sDatabase != null && sDatabase.isOpen()) {
            sDatabase.close();
        }
        sDatabase = null;
        sTables.clear();
    }

    /** The open database, with the table of that Model class made if it is not there yet. */
    static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (sTables.add(type)) {
            sDatabase.execSQL(Model.createTableSql(type));
        }
        return sDatabase;
    }
}
