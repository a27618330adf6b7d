/*
 * Lists the open work orders for the selected car and opens a detail screen for the one tapped.
 * onCreateView calls getCustomerByToken, whose result supplies the guid that getOpenWorkOrderList
 * sends along with the selected car's chassis. Work orders that come back are stored in workOrders
 * and shown through a ServiceHistoryAdapter. Both calls are kept in fields so onDestroyView can
 * cancel them.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.ServiceHistoryAdapter;
import tr.com.cyriro.benimaudim.bean.response.GetWorkOrdersResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.Car;
import tr.com.cyriro.benimaudim.model.WorkOrder;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

public class PendingProcessesFragment extends BaseFragment implements ServiceHistoryAdapter.HistorySelectListener {
    DataManager dataManager = DataManager.getInstance(context);

    public User user = dataManager.getUser();

    /**
     * Starts empty in onCreateView and is replaced by the server's list on success; onItemSelect
     * indexes into it by adapter position.
     */
    private ArrayList<WorkOrder> workOrders;
    private ServiceHistoryAdapter serviceHistoryAdapter;

    private View progressLayout;
    private RecyclerView recyclerView;

    private Call<User> callCustomerByToken;
    private Call<GetWorkOrdersResponseBean> callGetWorkOrdersList;


    public static PendingProcessesFragment newInstance() {
        PendingProcessesFragment fragment = new PendingProcessesFragment();
        fragment.setCarRequired();
        return fragment;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.menu_pending_process);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* INFLATE FRAGMENT */
        View view = inflater.inflate(R.layout.fragment_pending_processes, container, false);

        /* CREATE LOADING */
        progressLayout = view.findViewById(R.id.progressLayout);
        recyclerView = view.findViewById(R.id.pending_processes_recycler);
        workOrders = new ArrayList<>();

        getCustomerByToken();


        return view;
    }

    /**
     * Each call sets a vertical LinearLayoutManager and a new adapter. The adapter is given the
     * workOrders field, which onSuccess assigns just before calling this, so tapped positions
     * match that list.
     */
    public void setAdapters(ArrayList<WorkOrder> workOrders) {

        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        serviceHistoryAdapter = new ServiceHistoryAdapter(context, this.workOrders, this);
        recyclerView.setAdapter(serviceHistoryAdapter);
    }

    /**
     * The guid for the work order request comes from this call's returned User, not from the user
     * field.
     */
    public void getCustomerByToken() {

        progressLayout.setVisibility(View.VISIBLE);

        callCustomerByToken = AudiAPI.getInstance(context).getCustomerByToken();
        callCustomerByToken.enqueue(new AudiCallback<User>(context) {
            @Override
            public void onSuccess(User newUser) {
                // The progress layout is hidden here and shown again at once by
                // getOpenWorkOrderList.
                progressLayout.setVisibility(View.GONE);
                getOpenWorkOrderList(newUser.getGuid()
                );
            }

            @Override
            public void onFailure(String errorMessage) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);

            }
        });


    }

    public void getOpenWorkOrderList(String guid) {
        progressLayout.setVisibility(View.VISIBLE);

        // The chassis is taken from the car selected in DataManager at the moment of the request.
        Car selectedCar = DataManager.getInstance(context).getSelectedCar();

        callGetWorkOrdersList = AudiAPI.getInstance(context).getWorkOrderList(guid, selectedCar.getChassis());
        callGetWorkOrdersList.enqueue(new AudiCallback<GetWorkOrdersResponseBean>(context) {
            @Override
            public void onSuccess(GetWorkOrdersResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                // When the response reports no work order, the list stays empty and a fixed
                // message is shown. When the flag is set but the list is null, nothing changes on
                // screen.
                if (response.isHasWorkOrder()) {

                    workOrders = response.getWorkOrders();
                    if (workOrders != null) {
                        setAdapters(workOrders);
                    }
                } else {

                    showAlertDialog("Onay bekleyen iş emri bulunamamıştır.");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);
            }
        });
    }


    @Override
    public void onDestroyView() {
        if (callCustomerByToken != null) {
            callCustomerByToken.cancel();
        }
        if (callGetWorkOrdersList != null) {
            callGetWorkOrdersList.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemSelect(int which) {
        // Opens MaintenanceDetailFragment with the id, number and creation date of the work order
        // at the tapped position.
        navigationListener.openFragment(MaintenanceDetailFragment.newInstance(workOrders.get(which).getWorkOrderId(), workOrders.get(which).getWorkOrderNo(), workOrders.get(which).getCreateDate()));
    }
}
