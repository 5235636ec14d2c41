/*
 * Retrofit GET declarations for the maps/api/directions/json endpoint that send origin and
 * destination as query parameters, with getJson also sending mode and key.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface googleinteface {
    /**
     * The leading slash makes Retrofit resolve the path from the host root and ignore any path in
     * the base URL.
     */
    @GET("/maps/api/directions/json")
    Call<ResponseBody> getJson(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("mode") String mode,
            @Query("key") String key
    );

    @GET("/maps/api/directions/json")
    Call<ResponseBody> getJson2(
            @Query("origin") String origin,
            @Query("destination") String destination
    );
}
