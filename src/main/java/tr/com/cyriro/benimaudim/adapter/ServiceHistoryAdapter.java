/*
 * Lists past work orders, one row per order titled with its number and creation date joined by a
 * dash. A tap on a row is passed as the row's position to the HistorySelectListener given at
 * construction, and the caller looks the order up itself.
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
import tr.com.cyriro.benimaudim.model.WorkOrder;

public class ServiceHistoryAdapter extends RecyclerView.Adapter<ServiceHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared by every ViewHolder's click handler, which is why ViewHolder is an inner class and
     * not static.
     */
    private HistorySelectListener historySelectListener;
    private ArrayList<WorkOrder> list;

    public ServiceHistoryAdapter(Context context, ArrayList<WorkOrder> arrayList, HistorySelectListener historySelectListener) {
        list = arrayList;
        this.historySelectListener = historySelectListener;
    }

    /**
     * Receives only a position, so the caller must index the same list it passed in.
     */
    public interface HistorySelectListener {
        void onItemSelect(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pending_process, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        WorkOrder order = list.get(position);
        // For example, order number 42 created on a given date shows as "42-" followed by that
        // date text.
        viewHolder.title.setText(order.getWorkOrderNo() + "-" + order.getCreateDate());
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.pending_process_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the layout position at click time instead of a position captured at bind time.
            historySelectListener.onItemSelect(getLayoutPosition());
        }
    }
}
