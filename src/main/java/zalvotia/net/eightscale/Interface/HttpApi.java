/*
 * Declares the Retrofit endpoints for listing, adding and deleting body fat scale records. Every
 * call sends its parameters from a map as URL query parameters, including the POST calls.
 */
package zalvotia.net.eightscale.Interface;

import zalvotia.net.eightscale.Bean.AddHistoryBean;
import zalvotia.net.eightscale.Bean.HistoryBean;
import zalvotia.net.eightscale.Bean.HistoryBeanNew;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HttpApi {
    //获取历史记录
    @GET("api/BFScale/list")
    Call<HistoryBean> postBFscalehistory(@QueryMap Map<String,Object> map);
    /**
     * Calls the same list endpoint as above, but parses the response into HistoryBeanNew instead
     * of HistoryBean.
     */
    @GET("api/BFScale/list")
    Call<HistoryBeanNew> postBFscalehistoryNew(@QueryMap Map<String,Object> map);
    //上传一条记录
    @POST("api/BFScale/add")
    Call<AddHistoryBean> postaddBFscalehistory(@QueryMap Map<String,Object> map);
    //删除一条
    @POST("api/BFScale/delete")
    Call<AddHistoryBean> postdelBFscalehistory(@QueryMap Map<String,Object> map);


}
