/*
 * Caches found file paths in a SQLite table "list" keyed by path, storing each row's extension
 * between dots. save() adds a path once, and list() returns the cached files whose extension is
 * among the requested types. list() also drops rows for files that no longer exist.
 */
package com.prilaria.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.tool.ArrayList;
import android.support.tool.Query;
import android.support.tool.SqliteHelper;
import android.support.tool.Str;

import java.io.File;

public class FileSearchData extends SqliteHelper {
    public SQLiteDatabase db;

    public FileSearchData(Context context){
        super(context,"search",1);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE 'list'('path' TEXT NOT NULL, 'type' TEXT NOT NULL, PRIMARY KEY ('path'));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long save(File file){
        long id = 0;
        Query query = new Query(db.rawQuery("select * from list where path=?",new String[]{file.getPath()}));
        // Inserts only when the path is absent. It returns 0 for a known path, otherwise the new
        // row id, or -1 if the insert fails.
        if(query.getCount()==0){
            ContentValues values = new ContentValues();
            values.put("path",file.getPath());
            // Wrapping the extension in dots lets list() match whole extensions, so ".doc." is not
            // found inside ".docx.".
            values.put("type",  "." + Str.getFileExtName(file.getName()).toLowerCase() + ".");
            id = db.insert("list",null,values);
        }
        query.close();
        return id;
    }

    private int delete(File file){
        return db.delete("list","path=?",new String[]{file.getPath()});
    }

    public ArrayList<File> list(String[] types){
        ArrayList<File> files = new ArrayList<>();

        // INSTR looks for each row's dotted type inside the dotted list of requested types. If
        // that list reads ".pdf.doc.", rows typed ".doc." match and ".docx." rows do not.
        Query query = new Query(db.rawQuery("SELECT * FROM list WHERE INSTR(?,type)",new String[]{"." + Str.split(new ArrayList().add(types),".") + "."}));
        while(query.moveToNext()){
            File file = new File(query.s("path"));
            if(file.exists()){
                files.add(file);
            }else{
                // Missing files are removed from the cache while reading, so later calls no longer
                // return them.
                delete(file);
            }
        }
        query.close();

        return files;
    }
}
