/*
 * Holds the running Application in a static field set in onCreate, so code without a Context, such
 * as MediaUtils.queryMedia, can reach it and its save folder.
 */
package com.vd.vdedit;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * mkdirs runs on every call and its result is ignored, so a folder that already exists passes
     * too; the path returned sits under the app's external Movies folder.
     */
    public String getSaveDir() {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VideoEditor");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
