/*
 * Shows emergency numbers as list rows, each with a name and a phone number, and renders the first
 * entry in bold. getView inflates a row layout only when no recycled row is offered and caches the
 * two text views in a ViewHolder stored as the row's tag, so recycled rows skip the view lookups.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.EmergencyNumber;

public class EmergencyNumberListViewAdapter extends ArrayAdapter<EmergencyNumber> {

    /**
     * Points to the same list handed to the superclass, so getView reads the entries the
     * ArrayAdapter counts.
     */
    private List<EmergencyNumber> emergencyNumbers = new ArrayList<>();

    public EmergencyNumberListViewAdapter(Context context, int resource, List<EmergencyNumber> objects) {
        super(context, resource, objects);
        emergencyNumbers = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_emergency_number, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(emergencyNumbers.get(position).getNumberName());
        // Both branches set a typeface because a recycled row keeps its old style; without the
        // NORMAL branch a bold first row could leave later rows bold.
        holder.name.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
        holder.phone.setText(emergencyNumbers.get(position).getCallNumber());
        holder.phone.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);

        return convertView;
    }

    /**
     * Created once per inflated row and reused through the row's tag.
     */
    private static class ViewHolder {
        private TextView name;
        private TextView phone;

        ViewHolder(View rowview) {
            name = rowview.findViewById(R.id.emergency_number_name);
            phone = rowview.findViewById(R.id.emergency_number_phone);
        }
    }
}
