/*
 * Measures and clears a cache directory and shows the result in a TextView. showCacheSize sums
 * file sizes on an AsyncTask, writes a KB or MB label and stores the number in cacheSize.
 * clearCache reads that number to skip empty clears, deletes files on a plain thread, then posts
 * to handler, which closes the dialogs and either resets the label or shows a toast. The single
 * shared instance keeps cacheSize between these calls.
 */
package com.calvora.onlineshopkeeper.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import java.io.File;

public class CacheUtil {
    private static CacheUtil instance;
    private AsyncTask<Void, Void, Long> sizeTask;
    private float cacheSize = 0;
    private Dialog dialog;

    /**
     * 获取单例
     *
     * @return
     */
    public static CacheUtil getInstance() {
        // Created on the first call and reused afterwards, so cacheSize survives between
        // showCacheSize and clearCache.
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    /**
     * 通过路径得到文件的大小
     *
     * @param filePath
     * @return
     */
    private long getFileSize(String filePath) {
        File file = new File(filePath);
        long size = 0L;
        // A missing path counts as 0. A directory with no entries, or whose listFiles returns
        // null, adds nothing.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] list = file.listFiles();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        size = getFileSize(list[i].getAbsolutePath()) + size;
                    }
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }

    private void deleteRecursively(final String filePath) {
        File file = new File(filePath);

        if (file.exists()) {// 判断该文件或目录是否存在
            if (file.isFile()) {// 如果是文件，删除
                file.delete();// 文件删除
            } else if (file.isDirectory()) {// 如果是文件夹
                File files[] = file.listFiles();// 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                    deleteRecursively(files[i].getAbsolutePath());// 把每个文件用这个方法进行迭代
                }
                // Children are deleted first because File.delete does not remove a non-empty
                // directory.
                file.delete();// 删除文件夹
            }
        }
    }

    public void clearCache(final String filePath, final TextView textView, final Context context,
                           final boolean isTextView) {
        // Only showCacheSize sets cacheSize, so without a prior size display it is 0 and this
        // toast shows. When isTextView is false the check is skipped.
        if (this.cacheSize == 0 && isTextView) {
            ProgressManager.getInstance().showToast(context, R.string.no_clear);
            return;
        }
        ProgressManager.getInstance().showProgressDialog(context, R.string.clearing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteRecursively(filePath);
                textView.setTag(context);

                Message handlerMessage = handler.obtainMessage();
                handlerMessage.what = 0;
                // The object's type picks the handler's branch: a TextView gets its text reset,
                // and a Context gets a success toast.
                if (isTextView) {
                    handlerMessage.obj = textView;
                } else {
                    handlerMessage.obj = context;
                }
                handler.sendMessage(handlerMessage);
            }
        }).start();
    }

    @SuppressLint("StaticFieldLeak")
    public void showCacheSize(final String filePath, final TextView textView, final Context context) {

        Log.i("CacheUtil", "缓存getCacheSize==");
        sizeTask = new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                // Uses integer division to turn bytes into KB, so 1500 bytes become 1 KB and
                // anything under 1024 bytes shows 0.00.
                return getFileSize(filePath) / 1024;
            }

            @Override
            protected void onPostExecute(Long size) {
                super.onPostExecute(size);
                if (isCancelled()) {
                    return;
                }
                cacheSize = size;
                String showSize = "";
                // kb--Mb
                if (cacheSize >= 1024) {
                    // For example, 3072 KB becomes 3.00 plus the Mb string, while 512 KB shows as
                    // 512.00 plus the kb string. After this branch cacheSize holds MB, not KB.
                    cacheSize = cacheSize / 1024;
                    showSize = String.format("%.2f", cacheSize) + context.getString(R.string.Mb);
                } else {
                    showSize = String.format("%.2f", cacheSize) + context.getString(R.string.kb);
                }
                Log.i("CacheUtil", "缓存大小 showSize==" + showSize);
                textView.setText(showSize);
            }
        };
        sizeTask.execute();
    }


    /**
     * The no-argument constructor binds this handler to the looper of the thread that first calls
     * getInstance, and messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressManager.getInstance().dismissProgressDialog();
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismiss();
            }
            if (msg.what == 0) {
                // When obj is a Context, the cast to TextView throws ClassCastException, and the
                // catch turns that into the success toast.
                try {
                    ((TextView) msg.obj).setText(R.string.size_zero);
                    cacheSize = 0;
                } catch (Exception e) {
                    Context context = (Context) msg.obj;
                    ProgressManager.getInstance().showToast(context, R.string.clear_success);
                }
            }
        }
    };

}
