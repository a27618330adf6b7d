/*
 * Shows a grid or list of warning sign icons that can be narrowed to one colour. The full list is
 * kept, and a separate filtered copy is what the adapter counts, binds and clicks against.
 * filterColor rebuilds that copy and redraws, and a tap reports the WarningSign under the tapped
 * row to the click listener.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.WarningSign;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class WarningSignsAdapter extends RecyclerView.Adapter<WarningSignsAdapter.ViewHolder> {

    private ArrayList<WarningSign> allWarningSigns;
    private ArrayList<WarningSign> filteredWarningSigns;

    private OnWarningSignClickListener onWarningSignClickListener;

    public WarningSignsAdapter(ArrayList<WarningSign> warningSigns, OnWarningSignClickListener warningSignClickListener) {
        this.allWarningSigns = warningSigns;
        // A copy is needed because filterColor clears this list; sharing the caller's list would
        // erase all signs on the first filter.
        this.filteredWarningSigns = new ArrayList<>(warningSigns);
        this.onWarningSignClickListener = warningSignClickListener;
        // Stable ids come from getItemId, so two signs with the same icon share an id.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warning_signs, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.icon.setImageResource(this.filteredWarningSigns.get(position).getIcon());
        // The listener is attached again on each bind so it always captures the current holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActivateClickedViewRunnable(view);
                // The position is read at click time because filtering may have moved items since
                // binding; NO_POSITION means the holder has no current item, and the click is then
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onWarningSignClickListener.onWarningSignClick(filteredWarningSigns.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.filteredWarningSigns.size();
    }

    /**
     * ALL restores every sign; any other colour keeps only the matching signs in their original
     * order, and one with no matches leaves the list empty.
     */
    public void filterColor(WarningSign.Color filter) {
        filteredWarningSigns.clear();
        if (filter == WarningSign.Color.ALL) {
            filteredWarningSigns.addAll(allWarningSigns);
        } else {
            for (WarningSign warningSign : allWarningSigns) {
                if (filter == warningSign.getColor()) {
                    filteredWarningSigns.add(warningSign);
                }
            }
        }
        // The whole list is redrawn because the filtered contents may differ everywhere.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return filteredWarningSigns.get(position).getIcon();
    }

    /**
     * The inflated layout root must be an ImageView, since onCreateViewHolder casts it directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        ViewHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }

    public interface OnWarningSignClickListener {
        void onWarningSignClick(WarningSign warningSign);
    }
}
