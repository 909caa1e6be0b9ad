/*
 * Lazily builds one shared HomeApi whose OkHttp client attaches the stored access token to every
 * outgoing request. The first call to getHomeApi fixes the base URL from the server_url string,
 * and later calls return the same instance. The method is synchronized, so two threads calling it
 * at once cannot build two clients.
 */
package com.syrato.user.myclassroomproject.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.syrato.user.myclassroomproject.MyApp;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.util.prefs.AuthPrefManagerImpl;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HomeApi once, against the server address setting. The stored access token is read
 * on each request and sent as a Bearer header, so signing in takes effect at once.
 */
public final class RetrofitBuilder {

    private static HomeApi homeApi;

    private RetrofitBuilder() {
    }

    public static synchronized HomeApi getHomeApi() {
        if (homeApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        String token = AuthPrefManagerImpl.getInstance().getAccessToken();
                        Request request = chain.request();
                        if (token != null) {
                            // header() replaces any Authorization value the request already
                            // carried, so the stored token always wins; with no token the request
                            // goes out unchanged.
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // Retrofit requires the base URL to end with a slash, otherwise build() throws.
            homeApi = new Retrofit.Builder()
                    .baseUrl(MyApp.getInstance().getString(R.string.server_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HomeApi.class);
        }
        return homeApi;
    }
}
