/*
 * Declares the Retrofit endpoints on the app server: two bless queries whose replies are read as
 * raw ResponseBody, and an image-recognition call whose JSON is converted to GetGoodsResponse.
 */
package com.zm.king.scan.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * Every call returns a Call and is run through its enqueue method with a NetCallBack, as in ModeDiscern.
 */
public interface ApiService {
 @POST("/question/bless/getByName")
 Call<ResponseBody> GetBlessResult(@Body RequestBody body);
 
 @POST("/question/bless/getTabData")
 @FormUrlEncoded
 @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
 Call<ResponseBody> GetBlessTabResult(@Field("uri")  String uri);

 /**
  * The udi, timestamp and sign headers are built per request by ModeDiscern.GoodsDiscern; image
  * carries the base64 picture and uri the recognition endpoint it selected.
  */
 @POST("/question/ocr/baidu")
 @FormUrlEncoded
 @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8",
   "app-id:163"})
 Call<GetGoodsResponse> getGoodsResult(
   @Header("udi") String udi,
   @Header("timestamp") String timestamp,
   @Header("sign") String sign,
   @Field("image") String base64Data,
   @Field("uri") String url);
 
}
