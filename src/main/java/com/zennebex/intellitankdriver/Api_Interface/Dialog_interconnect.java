/*
 * Callback handing a Retrofit response, an error JSON object, an error code and an action string
 * to the implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public interface Dialog_interconnect {
    void connectService(Response<ResponseBody> response, JSONObject errorObjectAction, int errorCode, String Action);
}
