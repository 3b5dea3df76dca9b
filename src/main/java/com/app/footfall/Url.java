/*
 * Declares the app's HTTP API for Retrofit: the string constants are relative endpoint paths, some
 * holding {placeholders}, that annotate the methods of the nested GRYBWebService, and
 * getWebService builds a client that turns those methods into calls against the base URL. Callers
 * get a service from getWebService, call one method to obtain a Call<ResponseBody>, and enqueue
 * it. Each request passes through a header-adding interceptor and a logger, and the raw body comes
 * back on the main thread for the caller to parse. GET methods fill path placeholders, while POST
 * methods send multipart form parts.
 */
package com.app.footfall;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Api request class
 */
public interface Url {

    /**
     * Retrofit requires a base URL that ends in "/", and every endpoint path is resolved against
     * it, so AddSupport is sent to this base followed by "AddSupport".
     */
    public static final String URL_BASE = "https://api.example/Visitor/Webservices/";
    /** System property that, when set, replaces URL_BASE (read on each getWebService call). */
    String URL_BASE_SETTING = "footfall.url.base";

    /**
     * The paths have no leading slash, so they append to the base URL's path; a leading "/" would
     * replace that path and point the request at the host root instead.
     */
    String BANNER = "getbanner";
    String EMAIL_PLAN = "getAllEmailplan";
    String SMS_PLAN = "getAllSmsplan";
    String PAGES = "getPage/{slug}";
    String SEND_OTP = "registerReporterSendOTP";
    String RESEND_OTP = "registerFootfallreSendOTP";
    String NEWPROFILE = "registerFootfall";
    String GET_PROFILE = "getOwnerById/{Id}";
    String PROFILE_SELECTION = "getBuisnessData";
    String GET_ALL_DASHBOARD_USERS = "getAllCustomerById/{Id}";
    String ADD_CUSTOMER = "Addcustomer";
    String ADD_CUSTOMER_DETAILS = "Addcustomerdetails";
    String UP_COUNT = "likeCustomer";
    String DOWN_COUNT = "DislikeCustomer";
    String GET_USER_DETAILS = "getCustomerviewById/{Id}";
    String USE_EMAIL = "getSendEmailcustomer/{Id}";
    /**
     * The five placeholders are filled by name, not by position; getEmailcustomer(7, 1, 0, 0, 0)
     * requests getEmailcustomer/7/1/0/0/0.
     */
    String USE_EMAIL_IS_CLICK = "getEmailcustomer/{Id}/{Hot}/{Warm}/{Cold}/{All}";
    String USE_SMS = "getSendSmscustomer/{Id}";
    String USE_SMS_IS_CLICK = "getSmscustomer/{Id}/{Hot}/{Warm}/{Cold}/{All}";
    String SEND_EMAIL = "SendEmailCustomer";
    String SEND_SMS = "SendSmsCustomer";
    String ADD_SUPPORT = "AddSupport";
    String CREATE_ORDER = "Createorder";
    String GET_CRDT = "getRemainingemail/{Id}";
    String EDIT_PROFILE = "editOwnerById";
    String EDIT_CUSTOMER = "editCustomerById";
    String DEL_CUSTOMER = "deleteCustomer";
    String TRACKINGDATA = "setToken";
    String POP = "getpopup/{Id}";
    /**
     * Return retrofit instance.
     *
     * @return interface instance
     */
    public static Url.GRYBWebService getWebService() {
        // A new client and Retrofit instance are built on every call, so services share no
        // connection pool or state, and callers may call this freely per request.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // Connect, read and write each allow up to 10 minutes, so a stalled server can hold a
        // caller's loading state that long before onFailure runs.
        okHttpClient.connectTimeout(10, TimeUnit.MINUTES);
        okHttpClient.readTimeout(10, TimeUnit.MINUTES);
        okHttpClient.writeTimeout(10, TimeUnit.MINUTES);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC level logs only each request line and response status, never headers or bodies,
        // so phone numbers, OTPs, payment data and the API key stay out of the device log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Masks the API key header's value in the log if the level is ever raised to HEADERS or
        // BODY.
        logging.redactHeader(AppConstant.HEADER_KEY);
        // Application interceptors run in the order they were added, so this one attaches the
        // headers first and the logger sees the final request. "Connection: close" asks the server
        // to drop the connection after each response, so no keep-alive reuse takes place.
        okHttpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request request = original.newBuilder()
                    .addHeader("Connection", "close")
                    .addHeader(AppConstant.HEADER_KEY, AppConstant.HEADER_KEY_VALUE)
                    .build();
            return chain.proceed(request);
        }).addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty(URL_BASE_SETTING, URL_BASE))
                .client(okHttpClient.build())
                // Callbacks run on the main thread, which Retrofit picks only on a Dalvik VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // create returns a proxy, and each method's annotations are parsed and checked the first
        // time that method is called.
        return retrofit.create(Url.GRYBWebService.class);
    }

    /**
     * Webservice controller.
     */
    interface GRYBWebService {

        @GET(PROFILE_SELECTION)
        Call<ResponseBody> getBuisnessData();

        /**
         * The int fills {Id}: getOwnerById(42) requests getOwnerById/42 under the base URL.
         */
        @GET(GET_PROFILE)
        Call<ResponseBody> getOwnerById(@Path("Id") int id);

        @GET(GET_USER_DETAILS)
        Call<ResponseBody> getCustomerviewById(@Path("Id") int id);

        @GET(GET_CRDT)
        Call<ResponseBody> getRemainingemail(@Path("Id") int id);

        @GET(USE_EMAIL)
        Call<ResponseBody> getSendEmailcustomer(@Path("Id") int id);

        @GET(USE_EMAIL_IS_CLICK)
        Call<ResponseBody> getEmailcustomer(@Path("Id") int id,@Path("Hot") int hot,@Path("Warm") int Warm,@Path("Cold") int Cold,@Path("All") int All);

        @GET(USE_SMS)
        Call<ResponseBody> getSendSmscustomer(@Path("Id") int id);

        @GET(USE_SMS_IS_CLICK)
        Call<ResponseBody> getSmscustomer(@Path("Id") int id,@Path("Hot") int hot,@Path("Warm") int Warm,@Path("Cold") int Cold,@Path("All") int All);

        @GET(BANNER)
        Call<ResponseBody> getbanner();

        @GET(POP)
        Call<ResponseBody> getpopup(@Path("Id") int id);

        @GET(GET_ALL_DASHBOARD_USERS)
        Call<ResponseBody> getAllCustomerById(@Path("Id") int id);

        @GET(EMAIL_PLAN)
        Call<ResponseBody> getAllEmailplan();

        @GET(SMS_PLAN)
        Call<ResponseBody> getAllSmsplan();

        /**
         * The slug is URL-encoded into its path segment, so characters such as spaces or "/" are
         * escaped rather than adding segments.
         */
        @GET(PAGES)
        Call<ResponseBody> getPage(@Path("slug") String slug);

        @Multipart
        @POST(SEND_OTP)
        Call<ResponseBody> registerReporterSendOTP(@Part("mobile") RequestBody mobile);

        @Multipart
        @POST(RESEND_OTP)
        Call<ResponseBody> registerFootfallreSendOTP(@Part("mobile") RequestBody mobile);

        @Multipart
        @POST(NEWPROFILE)
        Call<ResponseBody> registerFootfall(@Part("Id") RequestBody id,
                                            @Part("Personname") RequestBody name,
                                            @Part("BuisnessCategory") RequestBody category,
                                            @Part("companydetails") RequestBody companydetails,
                                            @Part MultipartBody.Part image);

        @Multipart
        @POST(ADD_CUSTOMER)
        Call<ResponseBody> Addcustomer(@Part("V_Id") RequestBody id,
                                       @Part("Mobile") RequestBody mobile,
                                       @Part("Lead_Category") RequestBody leadCategory);

        @Multipart
        @POST(ADD_SUPPORT)
        Call<ResponseBody> AddSupport(@Part("UserId") RequestBody id,
                                       @Part("Category") RequestBody category,
                                       @Part("Message") RequestBody message);

        @Multipart
        @POST(ADD_CUSTOMER_DETAILS)
        Call<ResponseBody> Addcustomerdetails(@Part("Id") RequestBody id,
                                              @Part("Name") RequestBody name,
                                              @Part("Email") RequestBody email,
                                              @Part("Address") RequestBody address,
                                              @Part("Information") RequestBody purpose);
        @Multipart
        @POST(TRACKINGDATA)
        Call<ResponseBody> setToken(@Part("UserId") RequestBody id,
                                    @Part("Token") RequestBody token);

        /**
         * All ten fields are sent as separate text parts, in parameter order, with names taken
         * from the annotations rather than the Java parameter names.
         */
        @Multipart
        @POST(CREATE_ORDER)
        Call<ResponseBody> Createorder(@Part("Id") RequestBody id,
                                       @Part("Amount") RequestBody Amount,
                                       @Part("PaymentMethod") RequestBody PaymentMethod,
                                       @Part("PaymentDate") RequestBody PaymentDate,
                                       @Part("PaymentStatus") RequestBody PaymentStatus,
                                       @Part("TransactionId") RequestBody TransactionId,
                                       @Part("Message") RequestBody Message,
                                       @Part("PStatus") RequestBody PStatus,
                                       @Part("Totalemail") RequestBody Totalemail,
                                       @Part("Totalsms") RequestBody Totalsms);

        /**
         * Int parts go through the Gson converter, so 5 is sent as the JSON text "5" with a JSON
         * content type, not as text/plain.
         */
        @Multipart
        @POST(UP_COUNT)
        Call<ResponseBody> likeCustomer(@Part("uId") int id,
                                               @Part("Id") int Idn);

        @Multipart
        @POST(DOWN_COUNT)
        Call<ResponseBody> DislikeCustomer(@Part("uId") int id,
                                          @Part("Id") int Idn);

        @Multipart
        @POST(SEND_EMAIL)
        Call<ResponseBody> SendEmailCustomer(@Part("Customerid") RequestBody id,
                                         @Part("Message") RequestBody Message,
                                         @Part("Email") RequestBody Email);

        @Multipart
        @POST(SEND_SMS)
        Call<ResponseBody> SendSmsCustomer(@Part("Customerid") RequestBody id,
                                             @Part("Mobile") RequestBody Mobile,
                                             @Part("Message") RequestBody Message);

        /**
         * This has the same part names and image part as registerFootfall, so one form-building
         * routine can serve both calls.
         */
        @Multipart
        @POST(EDIT_PROFILE)
        Call<ResponseBody> editOwnerById(@Part("Id") RequestBody id,
                                         @Part("Personname") RequestBody Personname,
                                         @Part("BuisnessCategory") RequestBody BuisnessCategory,
                                         @Part("companydetails") RequestBody companydetails,
                                         @Part MultipartBody.Part Picture);

        @Multipart
        @POST(EDIT_CUSTOMER)
        Call<ResponseBody> editCustomerById(@Part("Id") RequestBody id,
                                            @Part("Name") RequestBody Name,
                                            @Part("Email") RequestBody Email,
                                            @Part("Mobile") RequestBody Mobile,
                                            @Part("Lead_Category") RequestBody Lead_Category,
                                            @Part("Address") RequestBody Address,
                                            @Part("Information") RequestBody Information);

        /**
         * The target id is the only part sent; whatever else is needed for the delete is not
         * passed by this call.
         */
        @Multipart
        @POST(DEL_CUSTOMER)
        Call<ResponseBody> deleteCustomer(@Part("Id") RequestBody id);
    }
}
