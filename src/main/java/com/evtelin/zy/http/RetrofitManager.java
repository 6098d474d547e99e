/*
 * Builds a fresh Retrofit client on every call, with HttpContants.SERVER as the base URL and Gson
 * for bodies, and returns its APIService implementation.
 */
package com.evtelin.zy.http;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RetrofitManager {

    public static APIService create() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpContants.SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(APIService.class);
    }
}
