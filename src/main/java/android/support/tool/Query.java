package android.support.tool;

import android.database.Cursor;

/**
 * A Cursor read by column name.
 */
public class Query {
    private final Cursor cursor;

    public Query(Cursor cursor) {
        this.cursor = cursor;
    }

    public int getCount() {
        return cursor.getCount();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    /** Text of the named column in the current row. */
    public String s(String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public void close() {
        cursor.close();
    }
}
