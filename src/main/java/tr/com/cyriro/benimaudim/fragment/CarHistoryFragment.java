/*
 * Lists the service work orders of the currently selected car. Creating the view starts a chain of
 * requests: the customer is fetched by token, then the customer's guid and the selected car's
 * chassis are used to fetch work orders. A non-empty result fills a RecyclerView, and each row
 * opens a PDF screen for its order. The factory sets both the login and car requirement flags on
 * new instances.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.ServiceHistoryAdapter;
import tr.com.cyriro.benimaudim.bean.response.GetWorkOrdersResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.WorkOrder;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

public class CarHistoryFragment extends BaseFragment implements ServiceHistoryAdapter.HistorySelectListener {

    /**
     * Replaced by the response list on success; onItemSelect indexes into this field, which is the
     * same list handed to the adapter.
     */
    private ArrayList<WorkOrder> workOrders;
    private RecyclerView recyclerView;
    private ServiceHistoryAdapter.HistorySelectListener historySelectListener;
    private View progressLayout;
    private ServiceHistoryAdapter serviceHistoryAdapter;

    public CarHistoryFragment() {
    }

    public static CarHistoryFragment newInstance() {
        CarHistoryFragment fragment = new CarHistoryFragment();
        fragment.setCarRequired();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_history, container, false);

        progressLayout = view.findViewById(R.id.progressLayout);
        recyclerView = view.findViewById(R.id.service_history_recycler);
        workOrders = new ArrayList<>();
        getCustomerByToken();
        return view;
    }

    /**
     * Creates a new vertical layout manager and adapter on each call, bound to the workOrders
     * field that getWorkOrders assigns just before calling this.
     */
    public void setAdapters(ArrayList<WorkOrder> model){
        LinearLayoutManager managerVertical =  new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(managerVertical);
        serviceHistoryAdapter = new ServiceHistoryAdapter(context,workOrders,this);
        recyclerView.setAdapter(serviceHistoryAdapter);
    }

    public void getCustomerByToken(){
        progressLayout.setVisibility(View.VISIBLE);
        AudiAPI.getInstance(context).getCustomerByToken().enqueue(new AudiCallback<User>(context){
            @Override
            public void onSuccess(User response) {
                // The overlay is hidden here and shown again by getWorkOrders for the second
                // request.
                progressLayout.setVisibility(View.GONE);
                getWorkOrders(response.getGuid());
            }

            @Override
            public void onFailure(String message) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(message);
            }
        });
    }

    public void getWorkOrders(String guid){
        // When the selected car's chassis is null, no request is sent and the screen stays empty
        // with no message.
        String chassis = DataManager.getInstance(context).getSelectedCar().getChassis();
        if (chassis != null) {
            progressLayout.setVisibility(View.VISIBLE);
            AudiAPI.getInstance(context).getWorkOrders(guid, chassis).enqueue(new AudiCallback<GetWorkOrdersResponseBean>(context) {
                @Override
                public void onSuccess(GetWorkOrdersResponseBean response) {
                    progressLayout.setVisibility(View.GONE);
                    // When the response reports no work orders, a fixed message is shown. When it
                    // reports some but the list is null, nothing is shown.
                    if (response.isHasWorkOrder()) {
                        workOrders = response.getWorkOrders();
                        if (workOrders != null) {
                            setAdapters(workOrders);
                        }
                    } else {
                        showAlertDialog("Araç Servis geçmişiniz bulunmamaktadır.");
                    }
                }

                @Override
                public void onFailure(String message) {
                    progressLayout.setVisibility(View.GONE);
                    showAlertDialog(message);
                }
            });
        }
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.menu_car_history);
    }

    @Override
    public void onItemSelect(int position) {
        // The position indexes the same list the adapter shows; position 2 opens the PDF for the
        // third order's id and number.
        navigationListener.openFragment(ServiceHistoryPDFFragment.newInstance(workOrders.get(position).getWorkOrderId(),workOrders.get(position).getWorkOrderNo()));
    }
}
