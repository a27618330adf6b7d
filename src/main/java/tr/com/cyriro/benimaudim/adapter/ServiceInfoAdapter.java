/*
 * Shows a numbered list of service info entries, each with a running number, an icon, a title and
 * a description. Rows are inflated in onCreateViewHolder, and onBindViewHolder fills them from the
 * model at the same position.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.ServiceInfoModel;

public class ServiceInfoAdapter extends RecyclerView.Adapter<ServiceInfoAdapter.ViewHolder> {

    private ArrayList<ServiceInfoModel> list;

    public ServiceInfoAdapter(ArrayList<ServiceInfoModel> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ServiceInfoModel model = list.get(position);

        // The number is 1-based, so position 0 shows "1"; it follows list order, not any field of
        // the model.
        holder.number.setText(String.valueOf(position + 1));
        // The model's icon value is used as a drawable resource id.
        holder.icon.setImageResource(model.getIcon());
        holder.title.setText(model.getTitle());
        holder.description.setText(model.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView number;
        ImageView icon;
        TextView title;
        TextView description;

        ViewHolder(View itemView) {
            super(itemView);

            this.number = itemView.findViewById(R.id.service_info_number);
            this.icon = itemView.findViewById(R.id.service_info_icon);
            this.title = itemView.findViewById(R.id.service_info_title);
            this.description = itemView.findViewById(R.id.service_info_description);
        }
    }
}
