/*
 * Downloads a URL to dirPath/fileName with a new OkHttp client, which does the work on its own
 * thread. The result goes back to the listener through a Handler on the main looper. A network
 * failure, a non-2xx status or a read or write error each lead to downloadFail. Only a copy that
 * runs to the end leads to downloadSuccess.
 */
package com.drarinor.magazine.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarinor.magazine.api.CosDownloadResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载. The listener is called on the main thread.
 */
public class CosUtil {

    public static void downloadFile(Context context, String url, String dirPath, String fileName,
                                    final CosDownloadResultListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final File file = new File(dirPath, fileName);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::downloadFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The output file is opened before the status is checked, so an error reply still
                // creates it. The catch deletes it, along with any partial file left by a failed
                // copy.
                try (Response r = response; InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    FileUtils.copy(in, out);
                    mainHandler.post(listener::downloadSuccess);
                } catch (IOException e) {
                    file.delete();
                    mainHandler.post(listener::downloadFail);
                }
            }
        });
    }
}
