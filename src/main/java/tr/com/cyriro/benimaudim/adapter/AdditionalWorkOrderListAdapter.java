/*
 * Lists additional job records and reports the tapped row's position to a listener. Each row shows
 * a fixed label with the record's number, and its status message below. The list is kept by
 * reference and read on every bind, so the caller has to notify the adapter after changing it.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.response.AdditionalJobResponseBean;

public class AdditionalWorkOrderListAdapter extends RecyclerView.Adapter<AdditionalWorkOrderListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AdditionalJobResponseBean> list;
    private AdditionalWorkOrderSelectListener additionalWorkOrderSelectListener;

    public AdditionalWorkOrderListAdapter(Context context, ArrayList<AdditionalJobResponseBean> list, AdditionalWorkOrderSelectListener additionalWorkOrderSelectListener) {
        this.context = context;
        this.list = list;
        this.additionalWorkOrderSelectListener = additionalWorkOrderSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_work_order, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AdditionalJobResponseBean bean = list.get(position);
        // The number is appended by string concatenation, so number 42 shows as the label followed
        // by " - 42".
        holder.title.setText("Ek İş Kaydı - " + bean.getNumber());
        holder.status.setText(bean.getStatusMessage());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, status;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.work_order_title);
            status = itemView.findViewById(R.id.work_order_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the layout position, which is an index into the caller's list only while
            // that list matches what is drawn.
            additionalWorkOrderSelectListener.onItemSelect(getLayoutPosition());
        }
    }

    public interface AdditionalWorkOrderSelectListener {
        void onItemSelect(int position);
    }

}
