package com.valdelin.chaokaixiang.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garratia.commen.util.LogUtil;
import com.valdelin.chaokaixiang.http.Api;
import com.valdelin.chaokaixiang.net.UtilRetrofit;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a file (the update APK) through the streaming Api.down to a given path. The body is
 * read on an io thread into "path.tmp", which is renamed to path when complete; the listener hears
 * about it on the main thread. A plain class: the download lives as long as the app's process.
 */
public final class DowLoadService {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DowLoadService() {
    }

    public static void startUpdateService(Context context, String url, final String filePath,
                                          final DowloadListener listener) {
        UtilRetrofit.getInstance().create(Api.class)
                .down(url)
                .subscribeOn(Schedulers.io())
                // The body is still open here: reading it must not happen on the main thread.
                .observeOn(Schedulers.io())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        if (save(body, filePath, listener)) {
                            postProgress(listener, 100);
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.complete(filePath);
                                }
                            });
                        } else {
                            postFail(listener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("download failed: " + e);
                        postFail(listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Writes the body to filePath, reporting 0..99 as it goes (only when the percent changes;
     * nothing in between when the server sends no length). Returns false on any error.
     */
    private static boolean save(ResponseBody body, String filePath, DowloadListener listener) {
        File file = new File(filePath);
        File tmp = new File(filePath + ".tmp");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int len;
            postProgress(listener, 0);
            lastPercent = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                if (total > 0) {
                    int percent = (int) Math.min(99, done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(listener, percent);
                    }
                }
            }
            out.flush();
            out.close();
            out = null;
            if (total > 0 && done != total) {
                LogUtil.e("download incomplete: " + done + "/" + total);
                tmp.delete();
                return false;
            }
            if (file.exists() && !file.delete()) {
                tmp.delete();
                return false;
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            LogUtil.e("download write failed: " + e);
            tmp.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            body.close();
        }
    }

    private static void postProgress(final DowloadListener listener, final int percent) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.progress(percent);
            }
        });
    }

    private static void postFail(final DowloadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail();
            }
        });
    }
}
