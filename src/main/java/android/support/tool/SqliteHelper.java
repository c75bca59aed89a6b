package android.support.tool;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's databases: a named SQLite file at a version; subclasses create and upgrade it.
 */
public abstract class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
