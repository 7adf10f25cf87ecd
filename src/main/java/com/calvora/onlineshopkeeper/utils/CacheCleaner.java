/*
 * Empties Glide's memory cache on the calling thread, then on a new thread empties Glide's disk
 * cache and the contents of the internal and external cache directories; getInstance lazily
 * creates one shared instance, which holds no state.
 */
package com.calvora.onlineshopkeeper.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 清理应用的缓存：图片缓存和缓存目录中的文件
 */
public class CacheCleaner {
    private static CacheCleaner instance;

    public static CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    /**
     * 清理全部缓存，需要在主线程调用；文件在子线程中删除
     */
    public void clearAll(Context context) {
        final Context appContext = context.getApplicationContext();
        // Glide clears memory only on the main thread and disk only off it, which is why the work
        // is split.
        Glide.get(appContext).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
                deleteChildren(appContext.getCacheDir());
                deleteChildren(appContext.getExternalCacheDir());
            }
        }).start();
    }

    private void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Children are deleted first because a directory must be empty to delete; the cache
        // directories themselves stay, and failed deletes are skipped.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
