/*
 * Shows additional-job items in a RecyclerView in one of two modes. The detail mode shows a single
 * item. The summary mode shows the items checked in AdditionalJobFragment, together with the job
 * id. The factory arguments decide the mode. When isApprove is false, the approve button sends the
 * listed items' ids to the approval API. On success it shows the server message and opens
 * PendingProcessesFragment; on failure it shows the error.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.AdditionalJobDetailAdapter;
import tr.com.cyriro.benimaudim.bean.request.ApprovelAdditionalJobRequestBean;
import tr.com.cyriro.benimaudim.bean.response.AdditionalJobDescriptionResponseBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

public class AdditionalJobDetailFragment extends BaseFragment implements AdditionalJobDetailAdapter.AdditionalJobDetailListener {
    /**
     * Argument bundle keys shared by both factories and onCreate.
     */
    private static final String ADDITIONALJOBDETAIL = "ADDITIONALJOBDETAIL";
    private static final String DETAILITEMLIST = "DETAILITEMLIST";
    private static final String ISSUMMARY = "ISSUMMARY";
    private static final String ISAPPROVE = "ISAPPROVE";
    private static final String ADDITIONALJOBID = "ADDITIONALJOBID";


    private RecyclerView additionalJobDetailRv;
    private AdditionalJobDescriptionResponseBean additionalJobDetail;
    private ArrayList<AdditionalJobDescriptionResponseBean> detailItemList;
    private Button approveBtn;
    private TextView infoTv;
    private View progressLayout;
    private int additionalJobId;
    private Call<BaseResponseBean> callApprovelAdditionalJob;

    /**
     * isSummary picks the list or single-item mode. isApprove true hides the approve button,
     * leaving the screen read-only.
     */
    private Boolean isApprove, isSummary;

    public AdditionalJobDetailFragment() {

    }
    /**
     * Single-item detail. ISAPPROVE is forced true, so this screen never shows the approve button,
     * and no job id is stored.
     */
    public static BaseFragment newInstance(AdditionalJobDescriptionResponseBean additionalJobDescriptionResponseBean, Boolean isSummary) {
        AdditionalJobDetailFragment fragment = new AdditionalJobDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDITIONALJOBDETAIL, additionalJobDescriptionResponseBean);
        bundle.putBoolean(ISSUMMARY, isSummary);
        bundle.putBoolean(ISAPPROVE, true);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Summary of checked items for one job. isApprove comes from the caller and controls whether
     * approval is offered.
     */
    public static BaseFragment newInstance(ArrayList<AdditionalJobDescriptionResponseBean> itemlist, int additionalJobId, Boolean isSummary, Boolean isApprove) {
        AdditionalJobDetailFragment fragment = new AdditionalJobDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DETAILITEMLIST, itemlist);
        bundle.putInt(ADDITIONALJOBID, additionalJobId);
        bundle.putBoolean(ISSUMMARY, isSummary);
        bundle.putBoolean(ISAPPROVE, isApprove);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the single-item factory built the arguments, since that factory
        // stores no id.
        additionalJobId = getArguments().getInt(ADDITIONALJOBID);
        isApprove = getArguments().getBoolean(ISAPPROVE);
        isSummary = getArguments().getBoolean(ISSUMMARY);

        if (getArguments() != null) {
            // Only the argument for the chosen mode is read; the other field stays null.
            if(isSummary) {
                detailItemList = getArguments().getParcelableArrayList(DETAILITEMLIST);
            }else {
                additionalJobDetail = (AdditionalJobDescriptionResponseBean) getArguments().get(ADDITIONALJOBDETAIL);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_additional_job_detail, container, false);
        additionalJobDetailRv = view.findViewById(R.id.additional_job_detail_rv);
        approveBtn = view.findViewById(R.id.additional_job_detail_approve_btn);
        infoTv = view.findViewById(R.id.additional_job_detail_info_tv);
        progressLayout = view.findViewById(R.id.progressLayout);

        // With an empty summary list, the info text asks the user to confirm approving with
        // nothing selected.
        if (isSummary) {
            infoTv.setVisibility(View.VISIBLE);
            setListView(null,detailItemList);
            if (detailItemList.size() < 1) {
                infoTv.setText("Hiçbir maddeyi seçmediniz! Onaylamak istediğinize emin misiniz?");
            }
        }else {
            infoTv.setVisibility(View.GONE);
            setListView(additionalJobDetail,null);
        }
        // This block runs after the mode block and overrides its info visibility. Summary with
        // isApprove true and no items: the info shows the "no approved items" message and the
        // button is hidden. Summary with isApprove false and no items: the confirmation prompt and
        // the button both show. Single detail: both stay hidden.
        if (isApprove) {
            infoTv.setVisibility(View.GONE);
            approveBtn.setVisibility(View.GONE);
            if (detailItemList != null && detailItemList.size() < 1) {
                infoTv.setText("Onaylanmış Herhangi bir madde bulunmamaktadır!");
                infoTv.setVisibility(View.VISIBLE);
            }
        }else {
            infoTv.setVisibility(View.VISIBLE);
            approveBtn.setVisibility(View.VISIBLE);
        }

        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress overlay covers the wait and is hidden in both callbacks.
                progressLayout.setVisibility(View.VISIBLE);
                // The request pairs the job id with the ids of every listed item, so approving an
                // empty summary sends an empty id list.
                ApprovelAdditionalJobRequestBean approvalRequest = new ApprovelAdditionalJobRequestBean(additionalJobId,getApprovelAdditionalJobs());
                callApprovelAdditionalJob = AudiAPI.getInstance(context).approvelAdditionalJobItems(approvalRequest);
                callApprovelAdditionalJob.enqueue(new AudiCallback<BaseResponseBean>(context) {
                    @Override
                    public void onSuccess(BaseResponseBean baseResponse) {
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(context, baseResponse.getResult().getMessage(), Toast.LENGTH_LONG).show();
                        navigationListener.openFragment(PendingProcessesFragment.newInstance());
                    }

                    @Override
                    public void onFailure(String message) {
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        return view;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "Ek İş Detayları";
    }
    /**
     * Uses list mode only in summary with a non-null list; otherwise it falls back to single-item
     * mode with detailItem.
     */
    public void setListView(AdditionalJobDescriptionResponseBean detailItem, ArrayList<AdditionalJobDescriptionResponseBean> detailItemList) {
        additionalJobDetailRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        AdditionalJobDetailAdapter detailAdapter;
        if(isSummary && detailItemList != null) {
            detailAdapter = new AdditionalJobDetailAdapter(context, detailItemList, true, this);
        }else {
            detailAdapter = new AdditionalJobDetailAdapter(context, detailItem, false, this);
        }
        additionalJobDetailRv.setAdapter(detailAdapter);
    }

    @Override
    public void onItemSelect(int position) {

    }

    /**
     * Maps the summary items to their ids in list order. For example, items with ids 7 and 3 give
     * [7, 3].
     */
    public ArrayList<Integer> getApprovelAdditionalJobs() {
        ArrayList<Integer> approvelAdditionalJobs = new ArrayList<>();
        for (AdditionalJobDescriptionResponseBean item: detailItemList) {
            approvelAdditionalJobs.add(item.getId());
        }
        return approvelAdditionalJobs;
    }
}
