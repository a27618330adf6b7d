/*
 * Stand-in: the in-memory state of the replacement server (see ReplacementServer), loaded from the
 * seed file stubs/seed.json and changed by the requests. Fields marked @Internal are read from the
 * seed but never sent to the app. Tests may read the public lists; lock on the State object while
 * reading, as the server does while it handles a request.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class State {

    /** Marks a field that the seed fills but no response carries. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Internal {
    }

    public static final double VAT_RATE = 0.20;

    public static final int ITEM_AWAITING = 0;
    public static final int ITEM_APPROVED = 1;
    public static final int ITEM_REJECTED = 2;

    // ---- Seeded data ----

    @SerializedName("Cities")
    public List<City> cities = new ArrayList<>();

    @SerializedName("Insurances")
    public List<Insurance> insurances = new ArrayList<>();

    /** Authorized services (service/GetServices). Their FirmID is the appointment service id. */
    @SerializedName("Services")
    public List<Place> services = new ArrayList<>();

    /** Dealers (service/GetDealers, testdrive/GetDealersByCity). */
    @SerializedName("Dealers")
    public List<Place> dealers = new ArrayList<>();

    @SerializedName("Consultants")
    public List<Consultant> consultants = new ArrayList<>();

    @SerializedName("TestCars")
    public List<TestCar> testCars = new ArrayList<>();

    @SerializedName("Catalogs")
    public List<Catalog> catalogs = new ArrayList<>();

    @SerializedName("Banners")
    public List<Banner> banners = new ArrayList<>();

    @SerializedName("Members")
    public List<Member> members = new ArrayList<>();

    @SerializedName("WorkOrders")
    public List<WorkOrder> workOrders = new ArrayList<>();

    @SerializedName("Bills")
    public List<Bill> bills = new ArrayList<>();

    @SerializedName("Traces")
    public List<Trace> traces = new ArrayList<>();

    @SerializedName("Appointments")
    public List<Appointment> appointments = new ArrayList<>();

    /** Images served under /img/NAME, Base64 encoded PNG. */
    @SerializedName("Images")
    public Map<String, String> images = new LinkedHashMap<>();

    // ---- Filled by requests ----

    /** Session token → member ID. */
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    public final List<Device> devices = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    /** Request bodies as received. */
    public final List<JsonObject> changeInfoRequests = new ArrayList<>();
    public final List<JsonObject> catalogRequests = new ArrayList<>();
    public final List<JsonObject> testDriveRequests = new ArrayList<>();
    /** E-mail addresses a password reset was sent to. */
    public final List<String> passwordResets = new ArrayList<>();

    // ---- Model ----

    public static final class City {
        @SerializedName("ID") public long id;
        @SerializedName("Name") public String name;
    }

    public static final class Insurance {
        @SerializedName("Insurance") public String insurance;
        @SerializedName("FirmID") public int firmId;
    }

    /** An authorized service or a dealer (the app's AuthorizedService). */
    public static final class Place {
        @SerializedName("ID") public long id;
        @SerializedName("FirmID") public long firmId;
        @SerializedName("Name") public String name;
        @SerializedName("Address") public String address;
        @SerializedName("Phone") public String phone;
        @SerializedName("Fax") public String fax;
        @SerializedName("WeekDaysWorkHours") public String weekDaysWorkHours;
        @SerializedName("WeekendWorkHours") public String weekendWorkHours;
        @SerializedName("City") public String city;
        @SerializedName("CityID") public long cityId;
        @SerializedName("Latitude") public double latitude;
        @SerializedName("Longitude") public double longitude;
        @SerializedName("Insurances") public List<String> insurances = new ArrayList<>();
        /** Whether bills of this firm can be paid in the app. */
        @Internal @SerializedName("Payable") public boolean payable;
    }

    public static final class Consultant {
        @SerializedName("ID") public long id;
        @SerializedName("Name") public String name;
        @SerializedName("Email") public String email;
        /** FirmID of the authorized service. */
        @Internal @SerializedName("ServiceID") public long serviceId;
        @Internal @SerializedName("Phone") public String phone;
        /** Times offered on every weekday, "HH:mm". */
        @Internal @SerializedName("Slots") public List<String> slots = new ArrayList<>();
    }

    public static final class TestCar {
        @SerializedName("ID") public long id;
        @SerializedName("Name") public String name;
        /** A path under the server ("/img/car.png") is made absolute when the state is loaded. */
        @SerializedName("ImagePath") public String imagePath;
        @SerializedName("Description") public String description;
        @Internal @SerializedName("DealerID") public long dealerId;
    }

    public static final class Catalog {
        @SerializedName("ID") public long id;
        @SerializedName("Value") public String value;
        @SerializedName("Url") public String url;
        @SerializedName("Image") public String image;
    }

    public static final class Banner {
        @SerializedName("Type") public String type;
        @SerializedName("ImageURL") public String imageUrl;
        @SerializedName("PageId") public String pageId;
        @SerializedName("URL") public String url;
    }

    public static final class Car {
        @SerializedName("Chassis") public String chassis;
        @SerializedName("CountryDescription") public String countryDescription;
        @SerializedName("Description") public String description;
        @SerializedName("EstimatedMaintenanceDate") public String estimatedMaintenanceDate;
        @SerializedName("LicensePlate") public String licensePlate;
        @SerializedName("TopModelCode") public String topModelCode;
        @SerializedName("TopModelDescription") public String topModelDescription;
    }

    public static final class Member {
        @SerializedName("ID") public long id;
        @SerializedName("Guid") public String guid;
        @SerializedName("TurkuazCustomerID") public long turkuazCustomerId;
        @SerializedName("FirstName") public String firstName;
        @SerializedName("LastName") public String lastName;
        @SerializedName("Email") public String email;
        @SerializedName("Phone") public String phone = "";
        @SerializedName("Address") public String address = "";
        @SerializedName("Tckn") public String tckn;
        @SerializedName("Cars") public List<Car> cars = new ArrayList<>();
        /** Null for members registered through Facebook: they log in with Facebook only. */
        @Internal @SerializedName("Password") public String password;
        /** yyyy-MM-dd */
        @Internal @SerializedName("BirthDate") public String birthDate;
        @Internal @SerializedName("ContactPermit") public boolean contactPermit;

        public String fullName() {
            return firstName + " " + lastName;
        }
    }

    public static final class JobItem {
        @SerializedName("ID") public int id;
        @SerializedName("Description") public String description;
        @SerializedName("StatusCode") public int statusCode;
        @SerializedName("StatusMessage") public String statusMessage;
        @SerializedName("GrossPrice") public double grossPrice;
        @SerializedName("Discount") public double discount;
        @SerializedName("CampaignDiscount") public double campaignDiscount;
        @SerializedName("NetAmount") public double netAmount;
        @SerializedName("Vat") public double vat;
        @SerializedName("TotalAmount") public double totalAmount;
    }

    public static final class AdditionalJob {
        @SerializedName("ID") public int id;
        @SerializedName("Number") public String number;
        /** 0 = awaiting approval, 1 = approved (some items), 2 = rejected (no item). */
        @SerializedName("StatusCode") public int statusCode;
        @SerializedName("StatusMessage") public String statusMessage;
        @SerializedName("AdditionalJobDescriptionResponseModel") public List<JobItem> items = new ArrayList<>();
    }

    public static final class WorkOrder {
        @SerializedName("WorkOrderId") public long workOrderId;
        @SerializedName("WorkOrderNo") public String workOrderNo;
        @SerializedName("CreateDate") public String createDate;
        @SerializedName("WorkOrderState") public String workOrderState;
        /** Member ID of the owner. */
        @Internal @SerializedName("CustomerID") public long customerId;
        @Internal @SerializedName("Chassis") public String chassis;
        @Internal @SerializedName("ServiceFirmID") public long serviceFirmId;
        @Internal @SerializedName("Open") public boolean open;
        @Internal @SerializedName("HasDeliveryForm") public boolean hasDeliveryForm;
        @Internal @SerializedName("AdditionalJobs") public List<AdditionalJob> additionalJobs = new ArrayList<>();
    }

    /** The bill of a work order: base amount plus the approved additional-job items, less payments. */
    public static final class Bill {
        @SerializedName("WorkOrderId") public long workOrderId;
        @SerializedName("WorkOrderCode") public String workOrderCode;
        @SerializedName("FirmID") public long firmId;
        @SerializedName("ServiceID") public long serviceId;
        @SerializedName("BaseAmount") public double baseAmount;
        @SerializedName("PaidAmount") public double paidAmount;
    }

    public static final class Trace {
        @SerializedName("CustomerID") public long customerId;
        @SerializedName("Chassis") public String chassis;
        @SerializedName("Order") public JsonObject order;
        @SerializedName("Owner") public JsonObject owner;
        @SerializedName("Service") public JsonObject service;
    }

    public static final class Appointment {
        @SerializedName("Code") public String code;
        /** FirmID of the authorized service. */
        @SerializedName("ServiceID") public long serviceId;
        @SerializedName("ConsultantID") public long consultantId;
        /** yyyy-MM-dd */
        @SerializedName("Date") public String date;
        /** HH:mm */
        @SerializedName("Time") public String time;
        @SerializedName("Chassis") public String chassis;
        @SerializedName("LicensePlate") public String licensePlate;
        @SerializedName("TurkuazCustomerID") public long turkuazCustomerId;
        @SerializedName("CustomerFullname") public String customerFullname;
        @SerializedName("CustomerEmail") public String customerEmail;
        @SerializedName("CustomerPhone") public String customerPhone;
        @SerializedName("Address") public String address;
        @SerializedName("Milage") public int milage;
        @SerializedName("Requests") public List<String> requests = new ArrayList<>();
        @SerializedName("VehicleServiceType") public int vehicleServiceType;
        @SerializedName("DontSendSms") public boolean dontSendSms;
        @SerializedName("Cancelled") public boolean cancelled;
    }

    public static final class Device {
        public long userId;
        public String token;
        public String deviceId;
        public String platform;
    }

    public static final class Payment {
        public long workOrderId;
        public String workOrderCode;
        public double amount;
        /** Only the last four digits are kept. */
        public String cardLastDigits;
        public String customerGuid;
    }

    // ---- Derived values and look-ups ----

    /** Fills the computed item figures and makes server paths absolute; called once after loading. */
    void prepare(String serverRoot) {
        for (WorkOrder workOrder : workOrders) {
            for (AdditionalJob job : workOrder.additionalJobs) {
                for (JobItem item : job.items) {
                    item.netAmount = round2(item.grossPrice - item.discount - item.campaignDiscount);
                    item.vat = round2(item.netAmount * VAT_RATE);
                    item.totalAmount = round2(item.netAmount + item.vat);
                }
            }
        }
        for (TestCar car : testCars) {
            car.imagePath = absolute(serverRoot, car.imagePath);
        }
        for (Banner banner : banners) {
            banner.imageUrl = absolute(serverRoot, banner.imageUrl);
        }
    }

    private static String absolute(String serverRoot, String path) {
        return path != null && path.startsWith("/") ? serverRoot + path : path;
    }

    static double round2(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /** What is still to be paid on a bill. */
    public double openAmount(Bill bill) {
        double total = bill.baseAmount;
        WorkOrder workOrder = workOrder(bill.workOrderId);
        if (workOrder != null) {
            for (AdditionalJob job : workOrder.additionalJobs) {
                for (JobItem item : job.items) {
                    if (item.statusCode == ITEM_APPROVED) {
                        total += item.totalAmount;
                    }
                }
            }
        }
        return round2(total - bill.paidAmount);
    }

    /** The first element that matches, or null. */
    private static <T> T first(List<T> list, Predicate<? super T> matches) {
        for (T element : list) {
            if (matches.test(element)) {
                return element;
            }
        }
        return null;
    }

    public Member memberById(long id) {
        return first(members, m -> m.id == id);
    }

    public Member memberByEmail(String email) {
        return email == null ? null : first(members, m -> m.email != null && m.email.equalsIgnoreCase(email.trim()));
    }

    public Member memberByGuid(String guid) {
        return first(members, m -> m.guid != null && m.guid.equalsIgnoreCase(guid));
    }

    public Member memberByTurkuazId(long turkuazCustomerId) {
        return first(members, m -> m.turkuazCustomerId == turkuazCustomerId);
    }

    public Car carByChassis(Member member, String chassis) {
        return first(member.cars, c -> c.chassis.equalsIgnoreCase(chassis));
    }

    public Place serviceByFirmId(long firmId) {
        return first(services, p -> p.firmId == firmId);
    }

    public Place dealerById(long id) {
        return first(dealers, p -> p.id == id);
    }

    public City cityById(long id) {
        return first(cities, c -> c.id == id);
    }

    public Consultant consultantById(long id) {
        return first(consultants, c -> c.id == id);
    }

    public WorkOrder workOrder(long workOrderId) {
        return first(workOrders, w -> w.workOrderId == workOrderId);
    }

    public Bill billByWorkOrder(long workOrderId) {
        return first(bills, b -> b.workOrderId == workOrderId);
    }

    public AdditionalJob additionalJob(int jobId) {
        for (WorkOrder w : workOrders) {
            AdditionalJob job = first(w.additionalJobs, j -> j.id == jobId);
            if (job != null) {
                return job;
            }
        }
        return null;
    }

    public WorkOrder workOrderOfJob(AdditionalJob job) {
        return first(workOrders, w -> w.additionalJobs.contains(job));
    }

    /** The member's work orders for the chassis (all of the member's cars when chassis is null). */
    public List<WorkOrder> workOrdersOf(Member member, String chassis, boolean open) {
        List<WorkOrder> result = new ArrayList<>();
        for (WorkOrder w : workOrders) {
            if (w.customerId == member.id && w.open == open
                    && (chassis == null || chassis.equalsIgnoreCase(w.chassis))) {
                result.add(w);
            }
        }
        return result;
    }

    public Appointment appointmentByCode(String code) {
        return first(appointments, a -> a.code.equalsIgnoreCase(code));
    }

    /** The booked (not cancelled) appointment of the consultant at that date and time, if any. */
    public Appointment bookedAt(long consultantId, String date, String time) {
        return first(appointments, a -> !a.cancelled && a.consultantId == consultantId
                && a.date.equals(date) && a.time.equals(time));
    }

    long nextMemberId() {
        long max = 0;
        for (Member m : members) {
            max = Math.max(max, m.id);
        }
        return max + 1;
    }

    long nextTurkuazCustomerId() {
        long max = 0;
        for (Member m : members) {
            max = Math.max(max, m.turkuazCustomerId);
        }
        return max + 1;
    }

    String nextAppointmentCode() {
        long max = 700000;
        for (Appointment a : appointments) {
            try {
                max = Math.max(max, Long.parseLong(a.code));
            } catch (NumberFormatException ignored) {
                // Codes that are not numbers do not take part in the numbering.
            }
        }
        return String.valueOf(max + 1);
    }
}
