/*
 * Retrofit interface for the blood-pressure record endpoints, plus the object that builds it. Each
 * call sends its arguments as query parameters on a POST. It returns an RxJava2 Maybe of a
 * Gson-parsed response with code and msg, and with record data for add and list. SphyNetClient
 * caches one built API and rebuilds it whenever HttpConfig.APP_HTTP_API differs from the address
 * it was built with.
 */
package com.normevik.sphygmometer.net

import com.normevik.httplib.HttpConfig
import com.normevik.httplib.device.sphy.bean.HttpSphyBean
import io.reactivex.Maybe
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * 血压计服务器接口 (the app's server, api/deDataBp), answers as Maybe.
 */
interface SphyNetApi {
    /**
     * dia and sys go as floats and unit as a string, so callers convert the stored values before
     * sending.
     */
    @POST("api/deDataBp/add")
    fun uploadSphyData(@Query("appUserId") appUserId: Long, @Query("token") token: String, @Query("deviceId") deviceId: Long,
                       @Query("subUserId") subUserId: Long, @Query("dia") dia: Float, @Query("sys") sys: Float, @Query("pul") pul: Int,
                       @Query("unit") unit: String, @Query("createTime") createTime: Long, @Query("medicine") medicine: Int,
                       @Query("feel") feel: Int): Maybe<AddSphyDataResponse>

    @POST("api/deDataBp/delete")
    fun deleteSphyData(@Query("appUserId") appUserId: Long, @Query("token") token: String, @Query("bpId") bpIds: String): Maybe<BaseResponse>

    @POST("api/deDataBp/deleteAll")
    fun deleteAllSphyData(@Query("appUserId") appUserId: Long, @Query("token") token: String, @Query("subUserId") subUserId: Long,
                          @Query("deviceId") deviceId: Long): Maybe<BaseResponse>

    @POST("api/deDataBp/list")
    fun getSphyListByUser(@Query("appUserId") appUserId: Long, @Query("token") token: String, @Query("subUserId") subUserId: Long,
                          @Query("maxId") maxId: Long): Maybe<SphyDataListResponse>
}

/**
 * Fields missing from the JSON keep these defaults, code 0 and msg null.
 */
open class BaseResponse {
    var code: Int = 0
    var msg: String? = null
}

class AddSphyDataResponse : BaseResponse() {
    var data: HttpSphyBean? = null
}

class SphyDataListResponse : BaseResponse() {
    var data: List<HttpSphyBean>? = null
}

/**
 * The API on the server address set in HttpConfig; built again when that address changes.
 */
object SphyNetClient {
    private var baseUrl: String? = null
    private var api: SphyNetApi? = null

    val sphyNetApi: SphyNetApi
        /**
         * Synchronized so that two threads reading at once cannot both build a client and
         * overwrite each other's.
         */
        @Synchronized get() {
            // Checked on every read, so changing HttpConfig.APP_HTTP_API switches the server on
            // the next access. An API object a caller kept earlier still points at the old
            // address.
            if (api == null || baseUrl != HttpConfig.APP_HTTP_API) {
                baseUrl = HttpConfig.APP_HTTP_API
                // The same value serves as both connect and read timeout in seconds. For example,
                // an HTTP_TIMEOUT of 30 allows 30 s for each.
                val client = OkHttpClient.Builder()
                    .connectTimeout(HttpConfig.HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)
                    .readTimeout(HttpConfig.HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)
                    .build()
                api = Retrofit.Builder()
                    .client(client)
                    .baseUrl(HttpConfig.APP_HTTP_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(SphyNetApi::class.java)
            }
            // Always set by now, because the branch above builds the API whenever it is null.
            return api!!
        }
}
