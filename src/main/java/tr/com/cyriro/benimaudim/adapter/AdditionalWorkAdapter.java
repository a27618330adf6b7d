/*
 * Lists additional jobs with their description, status, total amount and a checkbox, and reports
 * row taps and check changes to a listener. In approve mode each checkbox mirrors the job's status
 * code and is disabled. Otherwise it shows whether the job is in checkedJobs, which the checkbox
 * listener keeps up to date. Every check change, including one caused by binding, reaches
 * onItemChecked.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.response.AdditionalJobDescriptionResponseBean;

public class AdditionalWorkAdapter extends RecyclerView.Adapter<AdditionalWorkAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AdditionalJobDescriptionResponseBean> list;
    private AdditionalWorkSelectListener additionalWorkSelectListener;
    /**
     * Unboxed on every bind, so it must not be null. True makes the checkboxes read-only.
     */
    private Boolean isApprove;
    /**
     * The jobs checked so far, so that a recycled row shows the choice of the job it now shows.
     */
    private final HashSet<AdditionalJobDescriptionResponseBean> checkedJobs = new HashSet<>();

    public AdditionalWorkAdapter(Context context, ArrayList<AdditionalJobDescriptionResponseBean> list, AdditionalWorkSelectListener additionalWorkSelectListener, Boolean isApprove) {
        this.context = context;
        this.list = list;
        this.additionalWorkSelectListener = additionalWorkSelectListener;
        this.isApprove = isApprove;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_additional_job, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AdditionalJobDescriptionResponseBean bean = list.get(position);

        holder.title.setText(bean.getDescription());
        holder.status.setText(bean.getStatusMessage());
        // Formats two decimals in the default locale followed by TL, so 1234.5 shows as 1234.50 TL
        // in an English locale.
        holder.price.setText(String.format("%.2f", bean.getTotalAmount()) + " TL");

        // Set on every bind, so a recycled checkbox reports for the job now shown. It is set
        // before the setChecked calls below, so binding itself calls onItemChecked whenever
        // setChecked changes the state, with the job's own state.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Membership uses the bean's equals and hashCode, so a job stays checked after
                    // it scrolls away and back.
                    checkedJobs.add(list.get(position));
                } else {
                    checkedJobs.remove(list.get(position));
                }
                additionalWorkSelectListener.onItemChecked(list.get(position), isChecked);
            }
        });

        if (isApprove) {
            // Status code 1 shows the box checked and any other code shows it unchecked. Because
            // the listener is already set, a change of state here also adds or removes the job in
            // checkedJobs and reports it.
            if (bean.getStatusCode() == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setChecked(checkedJobs.contains(bean));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, status, price;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.additional_job_cb);
            title = itemView.findViewById(R.id.additional_job_title_tv);
            status = itemView.findViewById(R.id.additional_job_status_tv);
            price = itemView.findViewById(R.id.additional_job_price_tv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's layout position, and the caller indexes its own list with it.
            additionalWorkSelectListener.onItemSelect(getLayoutPosition());
        }
    }

    public interface AdditionalWorkSelectListener {
        void onItemSelect(int position);

        void onItemChecked(AdditionalJobDescriptionResponseBean item, boolean isChecked);
    }

}
