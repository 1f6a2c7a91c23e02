/*
 * Lazily builds the shared Retrofit MagService on the first call, from Constants.DOMAIN with
 * fastjson conversion. Its executor posts each callback to the main looper.
 */
package com.drarinor.magazine.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.drarinor.magazine.api.MagService;

import retrofit2.Retrofit;

/**
 * Holds the one MagService. Its callbacks run on the main thread, so they may touch views.
 */
public class RestServiceHolder {

    private static MagService magService;

    /**
     * synchronized, so two threads arriving first can't each build a separate service.
     */
    public static synchronized MagService getMagService() {
        if (magService == null) {
            magService = new Retrofit.Builder()
                    .baseUrl(Constants.DOMAIN)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(MagService.class);
        }
        return magService;
    }
}
