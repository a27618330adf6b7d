package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.Car;
import tr.com.cyriro.benimaudim.model.ServiceResult;

/**
 * The signed-in member. DataManager also stores it on the device as Gson JSON, so the keys below
 * are the stored format too.
 */
public class User extends BaseResponseBean {

    @SerializedName("Token")
    private String token;

    @SerializedName("ID")
    private long id;

    @SerializedName("Guid")
    private String guid;

    @SerializedName("TurkuazCustomerID")
    private long turkuazCustomerID;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("FullName")
    private String fullName;

    @SerializedName("Email")
    private String email;

    /**
     * As the server formats it, for example "0 5xx-xxx-xx-xx". May be null.
     */
    @SerializedName("Phone")
    private String phone;

    @SerializedName("Address")
    private String address;

    @SerializedName("Tckn")
    private String tckn;

    @SerializedName("Cars")
    private List<Car> cars;

    /**
     * Index into cars, chosen on this device. The server does not send it, so it starts at 0.
     */
    @SerializedName("SelectedCar")
    private int selectedCar;

    public User(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public String getToken() {
        return token;
    }

    public long getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public long getTurkuazCustomerID() {
        return turkuazCustomerID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getTckn() {
        return tckn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public List<Car> getCars() {
        return cars;
    }

    public int getSelectedCar() {
        return selectedCar;
    }

    public void setSelectedCar(int selectedCar) {
        this.selectedCar = selectedCar;
    }
}
