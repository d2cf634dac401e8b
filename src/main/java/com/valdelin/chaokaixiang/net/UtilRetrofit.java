package com.valdelin.chaokaixiang.net;

import com.garratia.commen.util.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit (OkHttp, Gson, RxJava2) every request goes through. Api paths start with "/",
 * so only the scheme, host and port of the base URL count. Every request carries the stored login
 * token (SPUtil "token") as header "token"; none is sent while it is empty.
 */
public class UtilRetrofit {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8848/";

    private static String baseUrl = DEFAULT_BASE_URL;
    private static UtilRetrofit instance;

    private final Retrofit retrofit;

    private UtilRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized UtilRetrofit getInstance() {
        if (instance == null) {
            instance = new UtilRetrofit(baseUrl);
        }
        return instance;
    }

    /**
     * Points later getInstance() calls at another server (e.g. a test's); null restores the
     * default. The URL must end with "/".
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url == null ? DEFAULT_BASE_URL : url;
        instance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = SPUtil.getInstance().getString("token");
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
