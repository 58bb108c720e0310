package api;

import com.pritador.project.lm.pojo.UserBid;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The game's API. Every reply is JSON text with "Code", "message" and "data", which the screens
 * parse themselves.
 */
public interface ApiService {

    @GET("dates")
    Call<String> getDates(@Query("bid") String bid);

    @GET("wallet")
    Call<String> getWallet(@Query("user_id") String employeeId);

    @POST("bid")
    Call<String> placeBid(@Body UserBid userBid);

    @GET("profile")
    Call<String> getProfileData();

    /** The app name goes encrypted by util.CryptoHelper; the share text comes back the same way. */
    @GET("share")
    Call<String> getShareData(@Query("app") String appName);

    /** The signed-in user's id goes encrypted by util.CryptoHelper. */
    @GET("switch_user")
    Call<String> switchUser(@Query("id") String employeeId);
}
