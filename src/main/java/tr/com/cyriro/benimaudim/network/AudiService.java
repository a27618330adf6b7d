/*
 * Declares the Retrofit endpoints the app calls. Each method pairs one relative path constant with
 * either a GET that sends its arguments as query parameters or a POST that sends a request bean as
 * the body. Every method returns an unexecuted Call, which the caller runs with execute or
 * enqueue, for example with an AudiCallback. Paths have no leading slash, so Retrofit resolves
 * them against the path of the base URL configured when the implementation is created.
 */
package tr.com.cyriro.benimaudim.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

public interface AudiService {

    /**
     * The path strings are sent verbatim, so any change in case or spelling changes the URL
     * requested. They are public, so other code can refer to an endpoint by the same constant.
     */
    String PATH_AVAILABLE_TIMES = "service/GetAvaliableTimes";
    String PATH_WORK_ORDERS = "service/GetWorkOrdersByVehicleHistory";
    String PATH_BILLING_INFO = "service/GetBillingInfo";
    String PATH_PAYMENT = "service/ProcessPayment";
    String PATH_LOGIN_WITH_PASSWORD = "member/LoginWithPassword";
    String PATH_CREATE_FB_USER = "member/CreateFacebookUserWithContactPermit";
    String PATH_LOGIN_WITH_FB = "member/LoginWithFacebook";
    String PATH_TEST_DRIVE = "testdrive/SubmitTestRequest";
    String PATH_USER = "member/CreateUserWithContactPermit";
    String PATH_DEVICE = "device/insertNewDevice";
    String PATH_CHANGE_PASSWORD = "member/ChangePassword";
    String PATH_RESET_PASSWORD = "member/ResetPassword";
    String PATH_GET_USER = "member/GetCustomerByToken";
    String PATH_GET_DEALER_CITIES = "testdrive/GetDealerCities";
    String PATH_GET_DEALERS_BY_CITIES = "testdrive/GetDealersByCity";
    String PATH_GET_SERVICES = "service/GetServices";
    String PATH_GET_SERVICES_BY_CITY = "service/GetServicesByCity";
    String PATH_GET_CATALOG_LIST = "content/GetCatalogList";
    String PATH_SUBMIT_CATALOG_REQUEST = "content/SubmitCatalogRequest";
    String PATH_GET_DEALERS = "service/GetDealers";
    String PATH_CREATE_APPOINTMENT = "service/CreateAppointment";
    String PATH_GET_INSURANCES = "service/GetInsurances";
    String PATH_TRACE_APPOINTMENT = "service/TraceAppointment";
    String PATH_TEST_DRIVE_VEHICLES = "testdrive/GetTestCarsByDealer";
    String PATH_CHANGE_INFO_REQUEST = "member/ChangeInfoRequest";
    String PATH_ADDITIONAL_JOB = "service/GetAdditionalJobs";
    String PATH_APPROVE_ADDITIONAL_JOB = "service/ApproveAdditionalJob";
    String PATH_CHANGE_PROFILE = "member/ChangeProfileWithIdentity";
    /**
     * Segments from here on begin with a capitalized "Service/" while most start with "service/",
     * and URL paths keep their case as written.
     */
    String PATH_WORK_ORDER_PDF = "Service/ServiceDeliveryForm";
    String PATH_CANCEL_APPOINTMENT = "Service/CancelAppointment";
    String PATH_CHECK_SERVICE_IS_PAYABLE = "service/CheckServiceIsPayable";
    String PATH_GET_AVAILABLE_APPOINTMENT_CITIES = "service/GetAppointmentAvaliableCities";
    String PATH_GET_APPOINTMENT_AVAILABILITY = "service/getAppointmentAvaliability";
    String PATH_GET_CONSULTANTS = "service/GetConsultantsByService";
    String PATH_GET_BANNERS = "content/GetBanners";
    String PATH_APPROVE_ADDITIONAL_ITEMS = "Service/ApprovalAdditionalJob";
    String PATH_GET_WORK_ORDER = "Service/GetOpenWorkOrders";
    String PATH_GET_WORK_ORDER_SUMMARY = "Service/GetWorkOrderSummary";

    /**
     * Login endpoints return a User directly rather than a dedicated response bean, and
     * getCustomerByToken returns the same type.
     */
    @POST(PATH_LOGIN_WITH_PASSWORD)
    Call<User> loginWithPassword(@Body LoginWithPasswordRequestBean requestBean);

    @POST(PATH_CREATE_FB_USER)
    Call<BaseResponseBean> createFacebookUser(@Body CreateFacebookUserRequestBean requestBean);

    @POST(PATH_LOGIN_WITH_FB)
    Call<User> loginWithFacebook(@Body LoginWithFacebookRequestBean requestBean);

    @POST(PATH_USER)
    Call<BaseResponseBean> createUser(@Body CreateUserRequestBean requestBean);

    @POST(PATH_CHANGE_PASSWORD)
    Call<BaseResponseBean> changePassword(@Body ChangePasswordRequestBean requestBean);

    @POST(PATH_RESET_PASSWORD)
    Call<BaseResponseBean> resetPassword(@Body ResetPasswordRequestBean requestBean);

    /**
     * Has no parameters, so the request carries only what the HTTP client itself adds to it.
     */
    @GET(PATH_GET_USER)
    Call<User> getCustomerByToken();

    @GET(PATH_AVAILABLE_TIMES)
    Call<GetAvailableTimesResponseBean> getAvailableTimes(@Query("consultantId") long consultantId, @Query("serviceId") long serviceId, @Query("date") String date);

    /**
     * This customerGuid and chassis pair also keys getBillingInfo, traceAppointment and
     * getWorkOrderList. A null String value makes Retrofit leave that parameter out of the URL
     * instead of sending it empty.
     */
    @GET(PATH_WORK_ORDERS)
    Call<GetWorkOrdersResponseBean> getWorkOrders(@Query("customerGuid") String customerGuid,
                                                  @Query("chassis") String chassis);

    @GET(PATH_BILLING_INFO)
    Call<GetBillingInfoResponseBean> getBillingInfo(@Query("customerGuid") String customerGuid,
                                                    @Query("chassis") String chassis);

    /**
     * Like most write operations here, it returns only BaseResponseBean, so the outcome is read
     * from that bean's ServiceResult.
     */
    @POST(PATH_PAYMENT)
    Call<BaseResponseBean> processPayment(@Body PaymentRequestBean requestBean);

    @POST(PATH_TEST_DRIVE)
    Call<BaseResponseBean> submitTestRequest(@Body SubmitTestRequestBean requestBean);

    @POST(PATH_DEVICE)
    Call<BaseResponseBean> insertNewDevice(@Body RequestInsertNewDevice requestBean);

    @GET(PATH_GET_DEALER_CITIES)
    Call<GetDealerCitiesResponseBean> getDealerCities();

    /**
     * A primitive long cannot be null, so cityId is always present in the query, even when it is
     * 0.
     */
    @GET(PATH_GET_DEALERS_BY_CITIES)
    Call<GetDealerByCityResponseBean> getDealerByCity(@Query("cityId") long cityId);

    @GET(PATH_GET_SERVICES)
    Call<GetServicesResponseBean> getServices();

    /**
     * The Java parameter is named cityId, but the query key sent is "city", and the value is a
     * String rather than the long used by getDealerByCity.
     */
    @GET(PATH_GET_SERVICES_BY_CITY)
    Call<GetServicesByCityResponseBean> getServicesByCity(@Query("city") String cityId);

    @GET(PATH_GET_CATALOG_LIST)
    Call<GetCatalogListResponseBean> getCatalogList();

    @POST(PATH_SUBMIT_CATALOG_REQUEST)
    Call<BaseResponseBean> submitCatalogRequest(@Body CatalogRequestBean requestBean);

    @GET(PATH_GET_DEALERS)
    Call<GetDealersResponseBean> getDealers();

    @POST(PATH_CREATE_APPOINTMENT)
    Call<CreateAppointmentResponseBean> createAppointment(@Body CreateAppointmentRequestBean requestBean);

    @GET(PATH_GET_INSURANCES)
    Call<GetInsurancesResponseBean> getInsurances();

    /**
     * The query key is the capitalized "DealerId", and query names are sent exactly as written.
     */
    @GET(PATH_TEST_DRIVE_VEHICLES)
    Call<GetTestDriveCarByDealerResponseBean> getTestCarsByDealer(@Query("DealerId") long dealerId);

    @POST(PATH_CHANGE_INFO_REQUEST)
    Call<BaseResponseBean> changeInfoRequest(@Body ChangeInfoRequestRequestBean requestBean);

    @GET(PATH_ADDITIONAL_JOB)
    Call<GetAdditionalJobResponseBean> getAdditionalJob(@Query("chassis") String chassis);

    @POST(PATH_APPROVE_ADDITIONAL_JOB)
    Call<BaseResponseBean> approveAdditionalJob(@Body ApproveAdditionalJobRequestBean requestBean);

    @POST(PATH_CHANGE_PROFILE)
    Call<BaseResponseBean> changeProfile(@Body ChangeProfileRequestBean requestBean);

    @GET(PATH_TRACE_APPOINTMENT)
    Call<TraceAppointmentResponseBean> traceAppointment(@Query("customerGuid") String customerGuid,
                                                        @Query("chassis") String chassis);

    /**
     * Declared with a converted response type rather than a raw ResponseBody, so the configured
     * converter parses the reply into CarHistoryPDFResponse.
     */
    @GET(PATH_WORK_ORDER_PDF)
    Call<CarHistoryPDFResponse> getWorkOrderPdf(@Query("workOrderId") String workOrderId, @Query("turkuazCustomerId") String turkuazCustomerId);

    @POST(PATH_CANCEL_APPOINTMENT)
    Call<CancelAppointmentResponse> cancelAppointment(@Body CancelAppointmentRequestBean requestBean);

    /**
     * firmId is a primitive long, so it is always sent, including a value of 0.
     */
    @GET(PATH_CHECK_SERVICE_IS_PAYABLE)
    Call<CheckServiceIsPayableResponseBean> checkServiceIsPayable(@Query("firmId") long firmId);

    @GET(PATH_GET_AVAILABLE_APPOINTMENT_CITIES)
    Call<GetAppointmentAvailableCitiesResponseBean> getAppointmentAvailableCities();

    /**
     * Although this call only reads availability, it is a POST, and its criteria travel in a body
     * bean rather than in query parameters.
     */
    @POST(PATH_GET_APPOINTMENT_AVAILABILITY)
    Call<AppointmentAvailabilityResponseBean> getAppointmentAvailability(@Body AppointmentAvailabilityRequestBean requestBean);

    @GET(PATH_GET_CONSULTANTS)
    Call<GetConsultantByServiceResponseBean> getConsultantByService(@Query("serviceId") long serviceId);

    @GET(PATH_GET_BANNERS)
    Call<GetBannersResponseBean> getBanners();

    /**
     * Differs from approveAdditionalJob in both path and request bean type, so the two methods
     * cannot be swapped without changing what the server receives.
     */
    @POST(PATH_APPROVE_ADDITIONAL_ITEMS)
    Call<BaseResponseBean> approvelAdditionalJobItems(@Body ApprovelAdditionalJobRequestBean requestBean);

    /**
     * Returns the same GetWorkOrdersResponseBean as getWorkOrders with the same query pair, but
     * calls a different path.
     */
    @GET(PATH_GET_WORK_ORDER)
    Call<GetWorkOrdersResponseBean> getWorkOrderList(@Query("customerGuid") String customerGuid, @Query("chassis") String chassis);

    /**
     * Fetches a summary but sends its criteria as a POST body.
     */
    @POST(PATH_GET_WORK_ORDER_SUMMARY)
    Call<GetWorkOrderSummaryResponseBean> getWorkOrderSummary (@Body WorkOrderSummaryRequestBean requestBean);
}
