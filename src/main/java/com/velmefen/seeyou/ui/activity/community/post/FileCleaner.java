/*
 * Deletes lists of file paths on the shared thread pool, one path at a time, and deleteFile
 * swallows any exception so a failing path does not stop the remaining ones.
 */
package com.velmefen.seeyou.ui.activity.community.post;

import com.oblatia.sdk.core.DirectoryUtils;

import java.util.ArrayList;

public class FileCleaner {

    public static void deleteFiles(final ArrayList<String> files) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for(String path:files){
                    deleteFile(path);
                }
            }
        });
    }
    public static void deleteFile(String path){
        try {
            DirectoryUtils.deleteFile(path);
        }catch (Exception e){}
    }
}
