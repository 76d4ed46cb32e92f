package com.zalvolin.cdh.fzsfrz.network;

import com.zalvolin.cdh.projectbase.network.ApiHost;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service. ApiHost.BASE_URL is read when the instance is built, on the
 * first call, so a changed host must be set before that.
 */
public class RetrofitHelper {
    private static RetrofitHelper instance;
    private DollApiService service;

    private RetrofitHelper() {
        // Built once. Retrofit rejects a base URL that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.BASE_URL)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(DollApiService.class);
    }

    /**
     * Synchronized, so concurrent first calls build only one Retrofit.
     */
    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public DollApiService getService() {
        return service;
    }
}
