/*
 * Shows the details of one work order: its number and date, passed in as fragment arguments, and a
 * list of additional jobs fetched by a work order summary request. newInstance packs the id,
 * number and date into the arguments, and onCreate reads them back. onCreateView finds the views
 * and starts the request. When the response has data, setAdapter fills the RecyclerView, and
 * selecting a row opens AdditionalJobFragment for that job.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.AdditionalWorkOrderListAdapter;
import tr.com.cyriro.benimaudim.bean.request.WorkOrderSummaryRequestBean;
import tr.com.cyriro.benimaudim.bean.response.AdditionalJobResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetWorkOrderSummaryResponseBean;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

public class MaintenanceDetailFragment extends BaseFragment
        implements AdditionalWorkOrderListAdapter.AdditionalWorkOrderSelectListener {

    private AdditionalWorkOrderListAdapter.AdditionalWorkOrderSelectListener additionalWorkOrderListListener;
    private AdditionalWorkOrderListAdapter additionalWorkOrderListAdapter;

    private RecyclerView additionalWorkOrderListRV;

    private static final String WORKORDERNUMBER = "WORKORDERNUMBER";
    private static final String WORKORDERDATE = "WORKORDERDATE";
    /**
     * This is the source of the argument key, not the id itself: String.valueOf turns this 0 into
     * the key "0", under which the id is both stored and read.
     */
    private static final long WORKORDERID = 0;

    private String workOrderNumber;
    private String workOrderDate;

    private long workOrderId;

    private TextView workOrderNumberTV;
    private TextView workOrderDateTV;

    private ArrayList<AdditionalJobResponseBean> additionalJobList;

    private View progressLayout;

    private Call<GetWorkOrderSummaryResponseBean> callGetWorkOrderSummary;

    public static MaintenanceDetailFragment newInstance(long workOrderId, String workOrderNumber, String workOrderDate) {
        MaintenanceDetailFragment fragment = new MaintenanceDetailFragment();
        Bundle args = new Bundle();
        args.putLong(String.valueOf(WORKORDERID), workOrderId);
        args.putString(WORKORDERDATE, workOrderDate);
        args.putString(WORKORDERNUMBER, workOrderNumber);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the id stays 0 and the number and date stay null.
        if (getArguments() != null) {
            workOrderId = getArguments().getLong(String.valueOf(WORKORDERID));
            workOrderNumber = getArguments().getString(WORKORDERNUMBER);
            workOrderDate = getArguments().getString(WORKORDERDATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_maintenance_detail,
                container, false);

        workOrderNumberTV = view.findViewById(R.id.work_order_number_tv);
        workOrderDateTV = view.findViewById(R.id.work_order_date_tv);
        // progressLayout and the list must be found before getWorkOrderSummary runs, since it
        // shows the overlay at once and its success callback fills the list.
        progressLayout = view.findViewById(R.id.progressLayout);

        additionalWorkOrderListRV = view.findViewById(R.id.additional_work_order_list_rv);
        getWorkOrderSummary();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null number or date, from missing arguments, leaves the matching field empty.
        workOrderNumberTV.setText(workOrderNumber);
        workOrderDateTV.setText(workOrderDate);
    }

    public void setAdapter(ArrayList<AdditionalJobResponseBean> additionalJobList) {

        // A new vertical layout manager and adapter are made on each call, with this fragment as
        // the row listener, so taps reach onItemSelect.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        additionalWorkOrderListRV.setLayoutManager(layoutManager);
        AdditionalWorkOrderListAdapter adapter = new AdditionalWorkOrderListAdapter(context, additionalJobList, this);
        additionalWorkOrderListRV.setAdapter(adapter);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "İşlem Detayları";
    }

    public void getWorkOrderSummary() {
        progressLayout.setVisibility(View.VISIBLE);

        // The id is narrowed to int for the request, keeping only its low 32 bits; for example,
        // 4294967297 is sent as 1.
        WorkOrderSummaryRequestBean bean = new WorkOrderSummaryRequestBean((int) workOrderId, workOrderNumber);

        callGetWorkOrderSummary = AudiAPI.getInstance(context).getWorkOrderSummary(bean);
        callGetWorkOrderSummary.enqueue(new AudiCallback<GetWorkOrderSummaryResponseBean>(context) {
            @Override
            public void onSuccess(GetWorkOrderSummaryResponseBean response) {
                progressLayout.setVisibility(View.GONE);

                // The list is shown only when the response reports data and carries a non-null
                // list; otherwise the list view stays without an adapter.
                if (response.getHasData()) {
                    additionalJobList = response.getData().getAdditionalJobResponseBean();
                    if (additionalJobList != null)
                        setAdapter(additionalJobList);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure only hides the progress overlay; no message is shown and the list
                // stays empty.
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels a summary request that is still pending when the view goes away.
        if (callGetWorkOrderSummary != null) {
            callGetWorkOrderSummary.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemSelect(int position) {
        // The position refers to additionalJobList, the same list given to the adapter in
        // setAdapter.
        navigationListener.openFragment(AdditionalJobFragment.newInstance(additionalJobList.get(position)));
    }
}
