/*
 * Sends images and names to the app server and turns its JSON replies into callbacks. GoodsDiscern
 * picks a recognition endpoint for the given AiType, signs the request and posts the base64 image.
 * It then unpacks the server's data string and reports either the top match with its score or the
 * recognised text. GetBless posts a name as JSON and hands back the server's data string, while
 * GetBlessTab fetches tab data and only logs it. Each request gets its service from
 * ServiceGenerator and runs asynchronously, so results arrive later through the listener or
 * callback, not as return values.
 */
package com.zm.king.scan.network;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.zm.king.scan.ocr.ui.util.MD5Util;

import configs.Constants;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import retrofit2.Call;

/**
 * 数据模型识别
 */
public class ModeDiscern {
	//单张图片检测,多个对象只检测主要对象
	public static void GoodsDiscern(String base64Data, Constant.AiType nType, ResponseListener listener) {
		// Only the listed AiType values have an endpoint; any other value returns here before any
		// request and without calling the listener.
		String url = "";

		switch (nType) {
			case general_basic:
				url = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";
				break;
			case plant:
				url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/plant";
				break;
			case car:
				url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/car";
				break;
			case dish:
				url = "https://aip.baidubce.com/rest/2.0/image-classify/v2/dish";
				break;
			case advanced_general://通用物体
				url = "https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general";
				break;
			case ingredient://果蔬食材
				url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/classify/ingredient";
				break;
			case animal://动物
				url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/animal";
				break;
			default:
				return;
		}

		// The udi, timestamp and sign headers go with the request; one timestamp string feeds both
		// the hash and the timestamp header, so it is computed once.
		String UDI = Constants.Companion.getUDI();
		String timestamp = Long.toString(System.currentTimeMillis());
		// The sign is a double MD5: first over a fixed prefix, the request path and the timestamp,
		// then over that hash with the timestamp appended again.
		String md5Str = MD5Util.encode("YOUR_SIGN_SECRET/question/ocr/baidu" + timestamp);
		md5Str = MD5Util.encode(md5Str + timestamp);

		try {
			Call<GetGoodsResponse> call = ServiceGenerator.createService(ApiService.class)
			  .getGoodsResult(UDI, timestamp, md5Str, base64Data, url);
			call.enqueue(new NetCallBack<GetGoodsResponse>() {
				@Override
				public void onSuccess(Call<GetGoodsResponse> call, Response<GetGoodsResponse> response) {
					// With no converted body there is nothing to read, so this ends in onFailed.
					if (response.body() == null) {
						listener.onFailed("未获得相应的识别结果");
						Log.e("ModeDiscern", "未获得相应的识别结果");
						return;
					}
					// error_code 0 is the only success value; data is a JSON string nested in the
					// reply, so it is parsed again below.
					if (response.body().geterror_code() == 0) {
						try {
							JSONObject jsObj = new JSONObject(response.body().getdata());
							JSONArray resultArr = null;
							// Text recognition keeps its entries under words_result and every
							// other type under result; getJSONArray throws JSONException if the
							// key is absent, which reaches the catch below as a failure.
							if (nType != Constant.AiType.general_basic) {
								resultArr = jsObj.getJSONArray("result");
							} else {
								resultArr = jsObj.getJSONArray("words_result");
							}
							// An empty array also counts as no result.
							if (resultArr != null && resultArr.length() > 0) {
								if (nType != Constant.AiType.general_basic) {
									// Only the first entry is read; isNull is true for a missing
									// or JSON null score, leaving 0.0, so
									// {"name":"rose","score":0.87} reports ("rose", 0.87).
									double dScore = 0.0f;
									int calorie = 0;
									if (!resultArr.getJSONObject(0).isNull("score")) {
										dScore = resultArr.getJSONObject(0).getDouble("score");
									}
									if (!resultArr.getJSONObject(0).isNull("calorie")) {
										calorie = resultArr.getJSONObject(0).getInt("calorie");
									}
									String name = "";
									// advanced_general names its match under keyword; the other
									// image types use name.
									if (nType == Constant.AiType.advanced_general) {
										name = resultArr.getJSONObject(0).getString("keyword");
									} else {
										name = resultArr.getJSONObject(0).getString("name");
									}
									String description = "";
									if (!resultArr.getJSONObject(0).isNull("baike_info")) {
										description = resultArr.getJSONObject(0).getJSONObject("baike_info").optString("description");
									}
									Log.e("ModeDiscern", "onGeneralSuccess");
									listener.onGeneralSuccess(name, dScore);
								} else {
									// The words of the first words_result_num entries are joined
									// with no separator, so "Hello" and "World" with count 2 give
									// "HelloWorld"; a count above the array length makes
									// getJSONObject throw and ends in onFailed.
									int num = jsObj.getInt("words_result_num");
									StringBuffer buffer = new StringBuffer();
									for (int i = 0; i < num; i++) {
										buffer.append(resultArr.getJSONObject(i).getString("words"));
									}
									Log.e("ModeDiscern", "onTextSuccess");
									listener.onTextSuccess(buffer.toString());
								}
							} else {
								Log.e("ModeDiscern", "未获得相应的识别结果");
								listener.onFailed("未获得相应的识别结果");
							}

						} catch (JsonParseException | JSONException jpe) {
							Log.e("ModeDiscern", "未获得相应的识别结果");
							listener.onFailed("未获得相应的识别结果");
						}
					} else {
						// A non-zero error_code passes the server's error_message on to the
						// listener.
						Log.e("ModeDiscern", "失败原因：" + response.body().geterror_message());
						listener.onFailed("失败原因：" + response.body().geterror_message());
					}
				}
				@Override
				public void onFailed(String message) {
					// Transport failures reported by NetCallBack reach the listener with a prefix
					// added.
					Log.e("ModeDiscern", "图像识别失败，失败原因******：" + message);
					listener.onFailed("图像识别失败，失败原因：" + message);
				}
			});
		} catch (Throwable e) {
			// Failures while creating the service or queuing the call give the same message as an
			// empty result.
			e.printStackTrace();
			Log.e("ModeDiscern", "未获得相应的识别结果");
			listener.onFailed("未获得相应的识别结果");
		}

	}

	/**
	 * Posts an empty uri and only logs the reply; nothing is returned or called back.
	 */
	public static void GetBlessTab() {
		try {
			Call<ResponseBody> call = ServiceGenerator.createService(ApiService.class).GetBlessTabResult("");
			call.enqueue(new NetCallBack<ResponseBody>() {
				@Override
				public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {

					try {
						// string() reads the whole body stream, which can be consumed only once;
						// IOException is caught below.
						String responseData = response.body().string();
						if (responseData == null) {
							Log.e("识别失败", "未获得相应的识别结果");
							return;
						}
						JSONObject jsonObject = new JSONObject(responseData);

						int error_code = jsonObject.getInt("error_code");
						if (error_code == 0) {
							JSONArray jsArray = jsonObject.getJSONArray("data");

							//遍历每个object
							for (int q = 0; q < jsArray.length(); q++) {
								JSONObject everyObject = jsArray.getJSONObject(q);
								// data is read as an array of objects whose values are all arrays;
								// each element is logged with its key, and a value that is not an
								// array throws JSONException.
								Iterator iterator = everyObject.keys();
								//遍历每个object中的每个数组
								while (iterator.hasNext()) {
									String key = (String) iterator.next();

									JSONArray btnArr = everyObject.getJSONArray(key);
									for (int i = 0; i < btnArr.length(); i++) {
										Log.e("GetBlessTab", "结果：" + key + btnArr.get(i).toString());
									}
								}
							}
						} else {
							Log.e("GetBlessTab", "失败原因：" + jsonObject.getString("error_message"));
						}
					} catch (IOException | JsonParseException | JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed(String message) {
					Log.e("GetBlessTab", "图像识别失败，失败原因：" + message);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	//祝福语
	public static void GetBless(String name, BlessCallBack blessCallBack) {
		try {
			// The name goes in a JSON object such as {"name":"Tom"}, sent as application/json.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", name);
			Call<ResponseBody> call = ServiceGenerator.createService(ApiService.class)
			  .GetBlessResult(RequestBody.create(MediaType.parse("application/json"),
			    jsonObject.toString()));
			call.enqueue(new NetCallBack<ResponseBody>() {
				@Override
				public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
					try {
						String responseData = response.body().string();
						if (responseData == null) {
							Log.e("识别失败", "未获得相应的识别结果");
							return;
						}
						JSONObject jsonObject = new JSONObject(responseData);
						int error_code = jsonObject.getInt("error_code");
						if (error_code == 0) {
							// data is returned as a plain string with no further parsing.
							String result = jsonObject.getString("data");
							blessCallBack.success(result);
						} else {
							blessCallBack.failed("失败原因：" + jsonObject.getString("error_message"));
							Log.e("GetBlessTab", "失败原因：" + jsonObject.getString("error_message"));
						}
					} catch (IOException | JsonParseException | JSONException e) {
						e.printStackTrace();
						blessCallBack.failed("未获得相应的识别结果");
					}
				}

				@Override
				public void onFailed(String message) {
					blessCallBack.failed(message);
				}
			});
		} catch (Throwable e) {
			// Errors while building or queuing the request are only printed; blessCallBack
			// receives nothing on this path.
			e.printStackTrace();
		}
	}

	/**
	 * Callback for GetBless: success gets the server's data string, failed gets a message from the
	 * server, the parser or the transport.
	 */
	public interface BlessCallBack {
		void success(String result);

		void failed(String err);
	}

	/**
	 * Every method has an empty body, so a caller overrides only the outcomes it needs;
	 * GoodsDiscern calls onGeneralSuccess for image types and onTextSuccess for general_basic.
	 */
	public static abstract class ResponseListener {

		//调取其他类型模型的	识别返回
		public void onGeneralSuccess(String name, double dScore) {

		}

		public void onTextSuccess(String text) {

		}

		//请求失败
		public void onFailed(String err) {

		}
	}

}
