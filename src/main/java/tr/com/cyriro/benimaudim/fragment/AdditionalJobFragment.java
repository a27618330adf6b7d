/*
 * Lists the description items of one additional job and tracks which ones the user checks. Tapping
 * an item opens its single-item detail. Continue opens the detail fragment in summary mode with
 * the checked items, the job id and the approval flag. A job whose status code is non-zero is
 * shown as approved: the total of approved items is displayed, and the flag makes the adapter and
 * the summary read-only.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.AdditionalWorkAdapter;
import tr.com.cyriro.benimaudim.bean.response.AdditionalJobDescriptionResponseBean;
import tr.com.cyriro.benimaudim.bean.response.AdditionalJobResponseBean;

public class AdditionalJobFragment extends BaseFragment implements AdditionalWorkAdapter.AdditionalWorkSelectListener {
    private static final String ADDITIONALJOB = "ADDITIONALJOB";

    private AdditionalJobResponseBean additionalJob;

    private RecyclerView additionalWorkListRV;
    private Button continueButton;
    private TextView infoTv, amountTv;
    private Boolean isApprove;

    /**
     * Items currently checked in the adapter, kept as a set so repeated checks of the same item
     * are not added twice.
     */
    private HashSet<AdditionalJobDescriptionResponseBean> checkedItems= new HashSet<>();



    public AdditionalJobFragment() {
        // Required empty public constructor
    }

    public static AdditionalJobFragment newInstance(AdditionalJobResponseBean additionalJob) {
        AdditionalJobFragment additionalJobFragment = new AdditionalJobFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDITIONALJOB, additionalJob);
        additionalJobFragment.setArguments(bundle);
        return additionalJobFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            additionalJob = (AdditionalJobResponseBean) getArguments().get(ADDITIONALJOB);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_additional_job, container, false);
        additionalWorkListRV = view.findViewById(R.id.additional_work_list_rv);
        continueButton = view.findViewById(R.id.additional_job_continue_btn);
        infoTv = view.findViewById(R.id.additional_job_info_tv);
        amountTv = view.findViewById(R.id.additional_job_amount_tv);


        // A non-zero status code means the job has already been approved
        if (additionalJob.getStatusCode() != 0) {
            infoTv.setVisibility(View.VISIBLE);
            amountTv.setVisibility(View.VISIBLE);
            // A zero approved total hides Continue, since there is nothing to review.
            if (getApprovedTotalAmount() ==0) {
                continueButton.setVisibility(View.GONE);
            }
            amountTv.setText("Onaylanan Toplam Tutar : "+getApprovedTotalAmount() + " TL");
            isApprove = true;
        }else {
            infoTv.setVisibility(View.GONE);
            amountTv.setVisibility(View.GONE);
            isApprove = false;
        }

        // Cleared each time the view is built, so checks from an earlier view are not carried into
        // the next summary.
        checkedItems.clear();
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list follows the HashSet's iteration order, not the order items appear on
                // screen.
                ArrayList<AdditionalJobDescriptionResponseBean> itemlist = new ArrayList<AdditionalJobDescriptionResponseBean>(checkedItems);
                navigationListener.openFragment(AdditionalJobDetailFragment.newInstance(itemlist,additionalJob.getId(),true,isApprove));
            }
        });
        // Must run after isApprove is set above, because the adapter is built with that flag.
        setListView(additionalJob);
        return view;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "Ek İş";
    }

    public void setListView(AdditionalJobResponseBean additionalJob) {
        additionalWorkListRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        AdditionalWorkAdapter additionalWorkAdapter = new AdditionalWorkAdapter(context, additionalJob.getAdditionalJobDescriptionResponse(), this, isApprove);
        additionalWorkListRV.setAdapter(additionalWorkAdapter);
    }

    /**
     * Sums totalAmount over items whose status code is 1. For example, items (1, 150.0), (2, 80.0)
     * and (1, 50.0) give 200.0.
     */
    public Double getApprovedTotalAmount() {
        Double amount=0.0;
        for (AdditionalJobDescriptionResponseBean item : additionalJob.getAdditionalJobDescriptionResponse()) {
            if(item.getStatusCode() == 1) {
                amount +=  item.getTotalAmount();
            }
        }
        return amount;
    }

    @Override
    public void onItemSelect(int position) {
        // position indexes the job's description list; the detail opens in single-item mode.
        navigationListener.openFragment(AdditionalJobDetailFragment.newInstance(additionalJob.getAdditionalJobDescriptionResponse().get(position),false));
    }

    @Override
    public void onItemChecked(AdditionalJobDescriptionResponseBean item, boolean checked) {
        // Checking adds the item and unchecking removes it; removing an item that was never added
        // has no effect.
        if(checked) {
            checkedItems.add(item);
        }else {
            checkedItems.remove(item);
        }
    }
}
