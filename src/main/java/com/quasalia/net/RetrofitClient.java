package com.quasalia.net;

import com.quasalia.retrofit.RetrofitFactory;
import com.quasalia.ui.account.api.AccountApi;
import com.quasalia.ui.account.model.LoginResult;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/** The account login as a Retrofit request: the form goes to the account login URL, the JSON reply is a LoginResult. */
public class RetrofitClient {

    interface AccountService {
        @FormUrlEncoded
        @POST
        Observable<LoginResult> login(@Url String url, @Field("userName") String userName,
                                      @Field("authCodeKey") String authCodeKey, @Field("password") String password);
    }

    private static RetrofitClient instance;
    private final AccountService service;

    private RetrofitClient() {
        service = new Retrofit.Builder()
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(RetrofitFactory.BASE_URL)
                .build()
                .create(AccountService.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Observable<LoginResult> login(String userName, String authCodeKey, String password) {
        return service.login(AccountApi.getInstance().getLoginUrl(), userName, authCodeKey, password);
    }
}
