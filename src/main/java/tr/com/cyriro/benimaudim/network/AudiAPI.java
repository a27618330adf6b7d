/*
 * Builds the app's one Retrofit client and hands out the request calls that the rest of the app
 * uses. The first getInstance builds the instance: it reads the base URL once, adds an OkHttp
 * interceptor that looks up the session token from DataManager on each request, and routes
 * Retrofit callbacks onto the main thread. Each AudiService method here forwards its arguments
 * straight to the generated service and returns the unsent Call. The base URL system property must
 * be set before the first getInstance, because later changes are never read.
 */
package tr.com.cyriro.benimaudim.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tr.com.cyriro.benimaudim.BuildConfig;
import tr.com.cyriro.benimaudim.bean.request.AppointmentAvailabilityRequestBean;
import tr.com.cyriro.benimaudim.bean.request.ApproveAdditionalJobRequestBean;
import tr.com.cyriro.benimaudim.bean.request.ApprovelAdditionalJobRequestBean;
import tr.com.cyriro.benimaudim.bean.request.CancelAppointmentRequestBean;
import tr.com.cyriro.benimaudim.bean.request.CatalogRequestBean;
import tr.com.cyriro.benimaudim.bean.request.ChangeInfoRequestRequestBean;
import tr.com.cyriro.benimaudim.bean.request.ChangePasswordRequestBean;
import tr.com.cyriro.benimaudim.bean.request.ChangeProfileRequestBean;
import tr.com.cyriro.benimaudim.bean.request.CreateAppointmentRequestBean;
import tr.com.cyriro.benimaudim.bean.request.CreateFacebookUserRequestBean;
import tr.com.cyriro.benimaudim.bean.request.CreateUserRequestBean;
import tr.com.cyriro.benimaudim.bean.request.LoginWithFacebookRequestBean;
import tr.com.cyriro.benimaudim.bean.request.LoginWithPasswordRequestBean;
import tr.com.cyriro.benimaudim.bean.request.PaymentRequestBean;
import tr.com.cyriro.benimaudim.bean.request.RequestInsertNewDevice;
import tr.com.cyriro.benimaudim.bean.request.ResetPasswordRequestBean;
import tr.com.cyriro.benimaudim.bean.request.SubmitTestRequestBean;
import tr.com.cyriro.benimaudim.bean.request.WorkOrderSummaryRequestBean;
import tr.com.cyriro.benimaudim.bean.response.AppointmentAvailabilityResponseBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.CancelAppointmentResponse;
import tr.com.cyriro.benimaudim.bean.response.CarHistoryPDFResponse;
import tr.com.cyriro.benimaudim.bean.response.CheckServiceIsPayableResponseBean;
import tr.com.cyriro.benimaudim.bean.response.CreateAppointmentResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetAdditionalJobResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetAppointmentAvailableCitiesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetAvailableTimesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetBannersResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetBillingInfoResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetCatalogListResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetConsultantByServiceResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetDealerByCityResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetDealerCitiesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetDealersResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetInsurancesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetServicesByCityResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetServicesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetTestDriveCarByDealerResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetWorkOrderSummaryResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetWorkOrdersResponseBean;
import tr.com.cyriro.benimaudim.bean.response.TraceAppointmentResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

/**
 * The app's single entry point to the server: every AudiService call, made through a Retrofit
 * AudiService with a Gson converter.
 */
public class AudiAPI implements AudiService {

    /**
     * System property that replaces BuildConfig.BASE_URL, for example
     * "http://127.0.0.1:8080/api/". It must end with "/" and is read once, when the instance is
     * built.
     */
    public static final String BASE_URL_PROPERTY = "benimaudim.baseUrl";

    /**
     * Request header that carries the session token of the signed-in user.
     */
    public static final String HEADER_TOKEN = "Token";

    /**
     * Volatile is needed for the double-checked lock in getInstance: without it, another thread
     * could see a non-null reference to an object whose constructor has not finished.
     */
    private static volatile AudiAPI instance;

    /**
     * Holds the application context that getInstance passes in. TokenInterceptor reads it on each
     * request to reach DataManager.
     */
    private final Context context;

    /**
     * The Retrofit-generated implementation that every override below forwards to unchanged.
     * Headers and callback threading come from the OkHttp client and executor set up in the
     * constructor, not from these methods.
     */
    private final AudiService service;

    /**
     * Must not call DataManager.getInstance: DataManager's constructor reaches this one, so doing
     * so would build DataManager again without end. The token is read per request instead.
     */
    private AudiAPI(Context context) {
        // Assigned before the client is built because the inner TokenInterceptor reads this field
        // later, on each request.
        this.context = context;
        // An application interceptor runs once for each call, before OkHttp's own redirect and
        // retry handling, so each outgoing call gets the token header at that point.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .build();
        // Retrofit rejects a base URL whose path does not end in "/", throwing
        // IllegalArgumentException here. A bad property value therefore makes getInstance fail
        // rather than later requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new MainThreadExecutor())
                .build();
        // Returns a proxy whose methods only build Call objects. Nothing goes over the network
        // until the caller runs execute or enqueue.
        service = retrofit.create(AudiService.class);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from building two clients. The context passed on later calls is ignored,
     * because only the first caller's application context is kept.
     */
    public static AudiAPI getInstance(Context context) {
        if (instance == null) {
            synchronized (AudiAPI.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds on to an
                    // Activity.
                    instance = new AudiAPI(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * An unset property gives null, and TextUtils.isEmpty treats both null and "" as empty. In
     * either case BuildConfig.BASE_URL is used; otherwise the property is used exactly as given.
     */
    private static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        return TextUtils.isEmpty(baseUrl) ? BuildConfig.BASE_URL : baseUrl;
    }

    /**
     * Adds the session token header when a user is signed in; requests without a session go out
     * without it.
     */
    private class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The token is read fresh for every request, so signing in or out takes effect on the
            // next call without rebuilding the client. With enqueue this runs on an OkHttp worker
            // thread, not on the main thread.
            String token = DataManager.getInstance(context).getToken();
            // A null or empty token both mean no session, and the request is sent unchanged.
            if (!TextUtils.isEmpty(token)) {
                // header() replaces any Token header the request already carries instead of adding
                // a second one.
                request = request.newBuilder().header(HEADER_TOKEN, token).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Callbacks run on the main thread, where they touch views. Retrofit does this by itself only
     * when it recognises an Android runtime, so it is set here for every host.
     */
    private static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main looper when the executor is created, so posting to it
         * works from any thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post only queues the command. It runs after the work currently on the main thread,
            // even when execute is called from the main thread itself.
            handler.post(command);
        }
    }

    /**
     * The returned Call has not been sent. A Retrofit Call can be executed or enqueued only once,
     * so a repeat request needs clone() or a new call through this method.
     */
    @Override
    public Call<User> loginWithPassword(LoginWithPasswordRequestBean requestBean) {
        return service.loginWithPassword(requestBean);
    }

    @Override
    public Call<BaseResponseBean> createFacebookUser(CreateFacebookUserRequestBean requestBean) {
        return service.createFacebookUser(requestBean);
    }

    @Override
    public Call<User> loginWithFacebook(LoginWithFacebookRequestBean requestBean) {
        return service.loginWithFacebook(requestBean);
    }

    @Override
    public Call<BaseResponseBean> createUser(CreateUserRequestBean requestBean) {
        return service.createUser(requestBean);
    }

    @Override
    public Call<BaseResponseBean> changePassword(ChangePasswordRequestBean requestBean) {
        return service.changePassword(requestBean);
    }

    @Override
    public Call<BaseResponseBean> resetPassword(ResetPasswordRequestBean requestBean) {
        return service.resetPassword(requestBean);
    }

    /**
     * Takes no argument of its own. The only session data the client attaches is the Token header
     * from TokenInterceptor, and without a signed-in token that header is missing.
     */
    @Override
    public Call<User> getCustomerByToken() {
        return service.getCustomerByToken();
    }

    @Override
    public Call<GetAvailableTimesResponseBean> getAvailableTimes(long consultantId, long serviceId, String date) {
        return service.getAvailableTimes(consultantId, serviceId, date);
    }

    /**
     * getWorkOrderList below has the same parameters and return type. They are still separate
     * AudiService methods, so the request each one sends is set by that interface, not here.
     */
    @Override
    public Call<GetWorkOrdersResponseBean> getWorkOrders(String customerGuid, String chassis) {
        return service.getWorkOrders(customerGuid, chassis);
    }

    @Override
    public Call<GetBillingInfoResponseBean> getBillingInfo(String customerGuid, String chassis) {
        return service.getBillingInfo(customerGuid, chassis);
    }

    @Override
    public Call<BaseResponseBean> processPayment(PaymentRequestBean requestBean) {
        return service.processPayment(requestBean);
    }

    @Override
    public Call<BaseResponseBean> submitTestRequest(SubmitTestRequestBean requestBean) {
        return service.submitTestRequest(requestBean);
    }

    @Override
    public Call<BaseResponseBean> insertNewDevice(RequestInsertNewDevice requestBean) {
        return service.insertNewDevice(requestBean);
    }

    @Override
    public Call<GetDealerCitiesResponseBean> getDealerCities() {
        return service.getDealerCities();
    }

    @Override
    public Call<GetDealerByCityResponseBean> getDealerByCity(long cityId) {
        return service.getDealerByCity(cityId);
    }

    @Override
    public Call<GetServicesResponseBean> getServices() {
        return service.getServices();
    }

    @Override
    public Call<GetServicesByCityResponseBean> getServicesByCity(String cityId) {
        return service.getServicesByCity(cityId);
    }

    @Override
    public Call<GetCatalogListResponseBean> getCatalogList() {
        return service.getCatalogList();
    }

    @Override
    public Call<BaseResponseBean> submitCatalogRequest(CatalogRequestBean requestBean) {
        return service.submitCatalogRequest(requestBean);
    }

    @Override
    public Call<GetDealersResponseBean> getDealers() {
        return service.getDealers();
    }

    @Override
    public Call<CreateAppointmentResponseBean> createAppointment(CreateAppointmentRequestBean requestBean) {
        return service.createAppointment(requestBean);
    }

    @Override
    public Call<GetInsurancesResponseBean> getInsurances() {
        return service.getInsurances();
    }

    @Override
    public Call<GetTestDriveCarByDealerResponseBean> getTestCarsByDealer(long dealerId) {
        return service.getTestCarsByDealer(dealerId);
    }

    @Override
    public Call<BaseResponseBean> changeInfoRequest(ChangeInfoRequestRequestBean requestBean) {
        return service.changeInfoRequest(requestBean);
    }

    @Override
    public Call<GetAdditionalJobResponseBean> getAdditionalJob(String chassis) {
        return service.getAdditionalJob(chassis);
    }

    @Override
    public Call<BaseResponseBean> approveAdditionalJob(ApproveAdditionalJobRequestBean requestBean) {
        return service.approveAdditionalJob(requestBean);
    }

    @Override
    public Call<BaseResponseBean> changeProfile(ChangeProfileRequestBean requestBean) {
        return service.changeProfile(requestBean);
    }

    @Override
    public Call<TraceAppointmentResponseBean> traceAppointment(String customerGuid, String chassis) {
        return service.traceAppointment(customerGuid, chassis);
    }

    @Override
    public Call<CarHistoryPDFResponse> getWorkOrderPdf(String workOrderId, String turkuazCustomerId) {
        return service.getWorkOrderPdf(workOrderId, turkuazCustomerId);
    }

    @Override
    public Call<CancelAppointmentResponse> cancelAppointment(CancelAppointmentRequestBean requestBean) {
        return service.cancelAppointment(requestBean);
    }

    @Override
    public Call<CheckServiceIsPayableResponseBean> checkServiceIsPayable(long firmId) {
        return service.checkServiceIsPayable(firmId);
    }

    @Override
    public Call<GetAppointmentAvailableCitiesResponseBean> getAppointmentAvailableCities() {
        return service.getAppointmentAvailableCities();
    }

    @Override
    public Call<AppointmentAvailabilityResponseBean> getAppointmentAvailability(AppointmentAvailabilityRequestBean requestBean) {
        return service.getAppointmentAvailability(requestBean);
    }

    @Override
    public Call<GetConsultantByServiceResponseBean> getConsultantByService(long serviceId) {
        return service.getConsultantByService(serviceId);
    }

    @Override
    public Call<GetBannersResponseBean> getBanners() {
        return service.getBanners();
    }

    /**
     * Separate from approveAdditionalJob: it takes ApprovelAdditionalJobRequestBean and forwards
     * to its own AudiService method.
     */
    @Override
    public Call<BaseResponseBean> approvelAdditionalJobItems(ApprovelAdditionalJobRequestBean requestBean) {
        return service.approvelAdditionalJobItems(requestBean);
    }

    @Override
    public Call<GetWorkOrdersResponseBean> getWorkOrderList(String customerGuid, String chassis) {
        return service.getWorkOrderList(customerGuid, chassis);
    }

    @Override
    public Call<GetWorkOrderSummaryResponseBean> getWorkOrderSummary(WorkOrderSummaryRequestBean requestBean) {
        return service.getWorkOrderSummary(requestBean);
    }
}
