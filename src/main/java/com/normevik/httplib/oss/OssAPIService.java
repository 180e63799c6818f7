package com.normevik.httplib.oss;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 *     desc   : oss获取
 */

interface OssAPIService {
    //上传头像到Oss
    @Multipart
    @POST("api/aliOSS/uploadFile")
    Call<ResponseBody> postUploadFile(@Query("token") String patch,
                                      @Query("appUserId") long id,
                                      @Part MultipartBody.Part file);//上传的图片
}
