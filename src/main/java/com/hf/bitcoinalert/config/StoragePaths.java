/*
 * Picks a config directory, under external storage when it is mounted and in the app cache
 * otherwise, and creates it; getConfigDir returns an empty string until init has run.
 */
package com.hf.bitcoinalert.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {

    private static StoragePaths instance;
    private Context appContext;
    private Boolean sdCardMounted = true;
    private String configDir = "";
    
    private StoragePaths() {
    }
    
    public static synchronized StoragePaths getInstance() {
        if(instance == null)
            instance = new StoragePaths();
        return instance;
    }
    
    private void ensureDir(String dir) {
        File dirFile = new File(dir);
        // The result of mkdirs is not checked here.
        if(!dirFile.exists())
            dirFile.mkdirs();
    }
    
    private boolean isSdCardMounted() {
        String stateFlag = Environment.getExternalStorageState();
        return stateFlag.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs in full on every call, so the mount state and the path are read again each time; both
     * paths end in a slash, e.g. <external root>/<package name>/config/.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        sdCardMounted = isSdCardMounted();
        if(sdCardMounted) {
            String sdCardRoot = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/").append(context.getPackageName()).append("/").toString();
            configDir = (new StringBuilder(String.valueOf(sdCardRoot))).append("config/").toString();
        } else {
            configDir = (new StringBuilder(String.valueOf(context.getCacheDir().getAbsolutePath()))).append("/config/").toString();
        }
        ensureDir(configDir);
    }

    public String getConfigDir() {
        return configDir;
    }
}
