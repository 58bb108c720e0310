/*
 * Declares the Retrofit calls that the deposit screen makes to the payment server: two read the
 * user's stored details and balance, and the rest ask a gateway to start a payment. Retrofit binds
 * each @Field to the argument in the same position, so swapping two String arguments at a call
 * site still compiles but sends values under the wrong names. Each call yields the raw body as a
 * String for ReplyCallback and its subclasses to parse, and GatewayCallback turns a gateway's data
 * into a page, an HTML form or a UPI link.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The payment server's API. Each call posts the deposit form's values as form fields, in the order
 * the screen passes them; every reply is JSON text with "Code", "message" and "data".
 */
public interface PaymentApi {

    @FormUrlEncoded
    @POST("user")
    Call<String> fetchUser(@Field("user_id") String userId);

    /**
     * Same one-field form as fetchUser, posted to balance instead.
     */
    @FormUrlEncoded
    @POST("balance")
    Call<String> fetchWallet(@Field("user_id") String userId);

    /** JT: mode "UPIINTENT" answers a UPI link, an empty mode a net-banking page. */
    @FormUrlEncoded
    @POST("jt")
    Call<String> upiIntent(@Field("user_id") String userId, @Field("amount") String amount, @Field("address") String address,
                           @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                           @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode,
                           @Field("mode") String mode, @Field("latitude") String latitude, @Field("longitude") String longitude,
                           @Field("app") String app);

    /**
     * The Sabpaisa calls take city before address, unlike the other gateways, and net banking
     * sends no postcode; a call site copied from another gateway would pass the wrong values.
     */
    @FormUrlEncoded
    @POST("sabpaisa/netbanking")
    Call<String> sabpaisaNetBanking(@Field("user_id") String userId, @Field("amount") String amount, @Field("city") String city,
                                    @Field("address") String address, @Field("first_name") String firstName,
                                    @Field("last_name") String lastName, @Field("email") String email, @Field("mobile") String mobile);

    /**
     * The path, not a mode field as in upiIntent, selects UPI; it adds postcode and the payer's
     * upi_id to the net-banking fields.
     */
    @FormUrlEncoded
    @POST("sabpaisa/upi")
    Call<String> sabpaisaUpi(@Field("user_id") String userId, @Field("amount") String amount, @Field("city") String city,
                             @Field("address") String address, @Field("first_name") String firstName,
                             @Field("last_name") String lastName, @Field("email") String email, @Field("mobile") String mobile,
                             @Field("postcode") String postcode, @Field("upi_id") String upiId);

    @FormUrlEncoded
    @POST("apcopay")
    Call<String> apcopay(@Field("user_id") String userId, @Field("amount") String amount, @Field("state") String state,
                         @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                         @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode,
                         @Field("channel") String channel);

    /**
     * The shortest gateway form: state but no address, and no postcode.
     */
    @FormUrlEncoded
    @POST("rushpay")
    Call<String> rushpay(@Field("user_id") String userId, @Field("amount") String amount, @Field("state") String state,
                         @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                         @Field("mobile") String mobile, @Field("city") String city);

    /**
     * The same fields as apcopay, less channel.
     */
    @FormUrlEncoded
    @POST("instamojo")
    Call<String> instamojo(@Field("user_id") String userId, @Field("amount") String amount, @Field("state") String state,
                           @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                           @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode);

    /**
     * Field for field the same as instamojo; only the path differs.
     */
    @FormUrlEncoded
    @POST("pay5")
    Call<String> pay5(@Field("user_id") String userId, @Field("amount") String amount, @Field("state") String state,
                      @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                      @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode);

    /**
     * The zaakpay fields plus grezpay_key; when the key is null, Retrofit omits that field rather
     * than sending an empty one.
     */
    @FormUrlEncoded
    @POST("grezpay")
    Call<String> grezpay(@Field("user_id") String userId, @Field("amount") String amount, @Field("address") String address,
                         @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                         @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode,
                         @Field("grezpay_key") String grezpayKey);

    /**
     * Zaakpay, atompay, grezpay and the Zenpay calls send address, where apcopay, rushpay,
     * instamojo and pay5 send state.
     */
    @FormUrlEncoded
    @POST("zaakpay")
    Call<String> zaakpay(@Field("user_id") String userId, @Field("amount") String amount, @Field("address") String address,
                         @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                         @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode);

    /**
     * Identical fields to zaakpay, under its own path.
     */
    @FormUrlEncoded
    @POST("atompay")
    Call<String> atompay(@Field("user_id") String userId, @Field("amount") String amount, @Field("address") String address,
                         @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                         @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode);

    /**
     * The same nine fields as zaakpay, posted under zenpay/netbanking.
     */
    @FormUrlEncoded
    @POST("zenpay/netbanking")
    Call<String> zenpayNetBanking(@Field("user_id") String userId, @Field("amount") String amount, @Field("address") String address,
                                  @Field("first_name") String firstName, @Field("last_name") String lastName,
                                  @Field("email") String email, @Field("mobile") String mobile, @Field("city") String city,
                                  @Field("postcode") String postcode);

    /**
     * Adds upi_id to the Zenpay net-banking fields, as sabpaisaUpi does for Sabpaisa, with the
     * path choosing UPI.
     */
    @FormUrlEncoded
    @POST("zenpay/upi")
    Call<String> zenpayUpi(@Field("user_id") String userId, @Field("amount") String amount, @Field("address") String address,
                           @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email,
                           @Field("mobile") String mobile, @Field("city") String city, @Field("postcode") String postcode,
                           @Field("upi_id") String upiId);
}
