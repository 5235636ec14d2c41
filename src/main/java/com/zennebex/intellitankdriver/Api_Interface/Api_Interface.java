/*
 * Retrofit service contract whose calls resolve against the base URL given to Retrofit.Builder,
 * and every method returns the raw ResponseBody so callers parse it themselves. Most methods send
 * an Authorization header plus one to four @Path segments, and overloads sharing a name differ
 * only in segment count, so Java picks the endpoint depth from the number of arguments passed.
 * Bodies go out as form fields, multipart parts, or nothing; Common builds the implementation with
 * retrofit.create.
 */
package com.zennebex.intellitankdriver.Api_Interface;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface Api_Interface {

    @POST("{path1}/{path2}")
    Call<ResponseBody> Call_AsCommon_without_param_class(@Header("Authorization") String header,
                                                         @Path("path1") String path1,
                                                         @Path("path2") String path2);

    @POST("{path1}/{path2}/{path3}")
    Call<ResponseBody> Call_AsCommon_without_param_class(@Header("Authorization") String header,
                                                         @Path("path1") String path1,
                                                         @Path("path2") String path2,
                                                         @Path("path3") String path3);

    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<ResponseBody> Call_AsCommon_without_param_class(@Header("Authorization") String header,
                                                         @Path("path1") String path1,
                                                         @Path("path2") String path2,
                                                         @Path("path3") String path3,
                                                         @Path("path4") String path4);

    /**
     * Unlike the other methods here, it sends no Authorization header; the two strings travel as
     * the form fields device_id and push_token.
     */
    @FormUrlEncoded
    @POST("auth/update/token")
    Call<ResponseBody> updateToken(@Field("device_id") String device_id,
                                   @Field("push_token") String push_token);

    @Multipart
    @POST("app/update/profile/image")
    Call<ResponseBody> uploadprofileimage(@Header("Authorization") String header,
                                          @Part("id") RequestBody id,
                                          @Part MultipartBody.Part profileimage
    );

    /**
     * Each map entry becomes a query parameter using its value's string form; Retrofit rejects
     * null keys or values in the map.
     */
    @GET("{path1}")
    Call<ResponseBody> Call_AsCommon_GET_SingleT(@Header("Authorization") String header,
                                                 @Path("path1") String path1,
                                                 @QueryMap Map<String, Object> map
    );

    /**
     * One-segment counterpart of the body-less Call_AsCommon_without_param_class overloads.
     */
    @POST("{path1}")
    Call<ResponseBody> Call_AsCommon_without_paramT(@Header("Authorization") String header,
                                                    @Path("path1") String path1
    );


    @GET("{path1}/{path2}")
    Call<ResponseBody> Call_AsCommon_GET(@Header("Authorization") String header,
                                         @Path("path1") String path1,
                                         @Path("path2") String path2,
                                         @QueryMap Map<String, Object> map
    );


    /**
     * Form-encoded POST to one segment, with each map entry sent as a field from its value's
     * string form.
     */
    @FormUrlEncoded
    @POST("{path1}")
    Call<ResponseBody> Call_AsCommon_POS_SingleT(@Header("Authorization") String header,
                                                 @Path("path1") String path1,
                                                 @FieldMap Map<String, Object> map
    );


    /**
     * Overloads for two, three or four path segments before the field map, so (token, "a", "b",
     * map) posts to {base}a/b.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}")
    Call<ResponseBody> Call_AsCommon_POST(@Header("Authorization") String header,
                                          @Path("path1") String path1,
                                          @Path("path2") String path2,
                                          @FieldMap Map<String, Object> map
    );

    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}")
    Call<ResponseBody> Call_AsCommon_POST(@Header("Authorization") String header,
                                          @Path("path1") String path1,
                                          @Path("path2") String path2,
                                          @Path("path3") String path3,
                                          @FieldMap Map<String, Object> map
    );

    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<ResponseBody> Call_AsCommon_POST(@Header("Authorization") String header,
                                          @Path("path1") String path1,
                                          @Path("path2") String path2,
                                          @Path("path3") String path3,
                                          @Path("path4") String path4,
                                          @FieldMap Map<String, Object> map
    );


    /**
     * Multipart POST that pairs text parts from map, keyed by part name, with a single file part.
     */
    @Multipart
    @POST("{path1}/{path2}")
    Call<ResponseBody> Call_AsCommon_PART(@Header("Authorization") String header,
                                          @Path("path1") String path1,
                                          @Path("path2") String path2,
                                          @PartMap Map<String, RequestBody> map,
                                          @Part MultipartBody.Part profileimage
    );

    /**
     * Four-segment variant that follows the same part rules as Call_AsCommon_PART.
     */
    @Multipart
    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<ResponseBody> Call_AsCommon_POST_withimage(@Header("Authorization") String header,
                                                    @Path("path1") String path1,
                                                    @Path("path2") String path2,
                                                    @Path("path3") String path3,
                                                    @Path("path4") String path4,
                                                    @PartMap Map<String, RequestBody> map,
                                                    @Part MultipartBody.Part profileimage
    );
}
