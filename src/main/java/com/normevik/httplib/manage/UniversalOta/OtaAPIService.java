/*
 * Declares the Retrofit endpoints for OTA: a POST that sends a parameter map and parses the latest
 * firmware record, and a streamed GET for package files.
 */
package com.normevik.httplib.manage.UniversalOta;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OtaAPIService {

    @POST("sysFirmwareVersion/getLastFirmwareVersion")
    Call<UpgradeNewData> postUpgradeDataNew(@Body Map<String,Object> bean);

    @Streaming
    @GET
    Call<ResponseBody> downOtaPackage(@Url String serverUrl);


}
