/*
 * Finds files whose extensions are in a given set, first from a SQLite cache and then by walking
 * start directories on a separate thread. The constructor loads cached hits from FileSearchData
 * and reports them at once through the callback. start() then scans each start directory
 * recursively and records each new match in both searchFiles and the database. Matches are
 * reported in batches, one per directory that yielded new files. Start paths need to be set before
 * start(), since the scan reads startPath as it runs.
 */
package com.prilaria.library;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.ArrayList;
import android.support.tool.Str;

import java.io.File;
import java.util.Arrays;

public class FileSearch {
    private ArrayList<File> searchFiles;
    private ArrayList<String> searchTypes;
    private ArrayList<File> startPath = new ArrayList<>();
    private Call<ArrayList<File>> onSearch;

    private FileSearchData searchData;

    public FileSearch(Context context,String[] types, Call<ArrayList<File>> callback) {
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(types));

        onSearch = callback;
        // The default start directory is ext.storageFile("Download"). startPath(...) replaces it,
        // while the append methods keep it.
        startPath.add(ext.storageFile("Download"));
        searchFiles = (searchData = new FileSearchData(context)).list(types);
        // A copy: searchFiles keeps growing on the search thread.
        onSearch.run(new ArrayList<File>().add(searchFiles));
    }

    public FileSearch startPath(ArrayList<File> files){
        startPath = files;
        return this;
    }

    public FileSearch startPathAppend(ArrayList<File> files){
        return startPathAppend(files,-1);
    }

    public FileSearch startPathAppend(File file){
        return startPathAppend(new ArrayList().a(file));
    }

    /**
     * Index -1 appends at the end; an index from 0 to the current size inserts the files at that
     * position.
     */
    public FileSearch startPathAppend(ArrayList<File> files,int  index){
        if(index > -1){
            startPath.addAll(index,files);
        }else{
            startPath.add(files);
        }
        return this;
    }

    private void search(File parent,boolean isRootPath){
        //排除文件夹
        if(!isRootPath && startPath.contains(parent)){
            return;
        }

        String names[] = parent.list();
        // list() returns null when a directory cannot be read, which quietly ends this branch.
        if(names == null){
            return;
        }
        ArrayList<File> list = new ArrayList<>();
        for (String name : names) {
            File file = new File(parent.getPath() + "/" + name);
            if (file.isDirectory()) {
                search(file,false);
            }else{
                // The extension is lower-cased before matching, so types must be given in lower
                // case. searchFiles.contains drops files already found in the cache or in an
                // earlier branch.
                String type = Str.getFileExtName(name).toLowerCase();
                if (searchTypes.contains(type) && !searchFiles.contains(file)) {
                    list.add(file);
                    searchFiles.add(file);
                    searchData.save(file);
                }
            }
        }
        if (list.size() > 0){
            // Only this directory's new files are sent, and the callback runs on the thread
            // started by start().
            onSearch.run(list);
        }
    }

    private void startThread(){
        for (File root : startPath) {
            if (root.isDirectory()) {
                search(root,true);
            }
        }
    }

    public FileSearch start(){
        new android.support.tool.Thread(
                this::startThread
        ).start();
        return this;
    }
}
