/*
 * Callback receiving a Retrofit response with a JSON object, a position, and method and group
 * strings.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public interface InterconnectRetro {
    void connectService(Response<ResponseBody> response, JSONObject jsonObject, int position, String method, String group);
}
