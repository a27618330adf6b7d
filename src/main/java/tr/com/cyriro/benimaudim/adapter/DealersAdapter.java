/*
 * Backs a ListView of dealers, held as authorized services, narrowed to one chosen city or one
 * chosen dealer. setAllAuthorizedServices stores the full list and shows all of it. filter
 * rebuilds the shown rows from that list, and does nothing until the list has been set. Each row
 * shows six text views and a map button that passes its service to the listener.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.AuthorizedService;
import tr.com.cyriro.benimaudim.model.City;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class DealersAdapter extends BaseAdapter {

    private DealersClickListener dealersClickListener;
    /**
     * Null until setAllAuthorizedServices runs, and filter leaves the rows unchanged while it is
     * null.
     */
    private List<AuthorizedService> allAuthorizedServices;
    private List<AuthorizedService> filteredAuthorizedServices = new ArrayList<>();

    public DealersAdapter(DealersClickListener dealersClickListener) {
        this.dealersClickListener = dealersClickListener;
    }

    @Override
    public int getCount() {
        return filteredAuthorizedServices.size();
    }

    @Override
    public AuthorizedService getItem(int position) {
        return filteredAuthorizedServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the service's id as the row id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and tags it with a holder only when no view is recycled; a recycled row
        // reuses its stored holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AuthorizedService authorizedService = getItem(position);
        holder.name.setText(authorizedService.getName());
        holder.address.setText(authorizedService.getAddress());
        holder.weekdays.setText(authorizedService.getWeekDaysWorkHours());
        holder.weekend.setText(authorizedService.getWeekendWorkHours());
        holder.phone.setText(authorizedService.getPhone());
        holder.fax.setText(authorizedService.getFax());
        // Replaced on every bind, so a recycled row's button reports the service it now shows. The
        // listener may be null and is checked first.
        holder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivateClickedViewRunnable(v);
                if (dealersClickListener != null) {
                    dealersClickListener.onMapClicked(authorizedService);
                }
            }
        });

        return convertView;
    }

    public void setAllAuthorizedServices(List<AuthorizedService> allAuthorizedServices) {
        this.allAuthorizedServices = allAuthorizedServices;
        this.filteredAuthorizedServices.clear();
        // Copies into the adapter's own list, so filter can clear it without touching the full
        // list.
        this.filteredAuthorizedServices.addAll(allAuthorizedServices);
        notifyDataSetChanged();
    }

    public void filter(City city, AuthorizedService dealer) {
        if (allAuthorizedServices != null) {
            filteredAuthorizedServices.clear();
            // Both arguments are dereferenced, so neither may be null. An id of 0 means nothing
            // was chosen.
            long cityId = city.getId();
            long dealerId = dealer.getId();
            if (cityId == 0 && dealerId == 0) {
                filteredAuthorizedServices.addAll(allAuthorizedServices);
            } else {
                // A chosen dealer takes precedence over the city: the shown list becomes only that
                // dealer object, whatever its city. With city 6 and dealer 12, only dealer 12 is
                // shown.
                if (dealerId != 0) {
                    filteredAuthorizedServices.add(dealer);
                } else {
                    // Only a city was chosen, so the loop keeps the services with that city id in
                    // the full list's order.
                    for (AuthorizedService authorizedService : allAuthorizedServices) {
                        if (authorizedService.getCityId() == cityId) {
                            filteredAuthorizedServices.add(authorizedService);
                        }
                    }
                }
            }
            // Sits inside the null check, so nothing is redrawn before the full list has been set.
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView name;
        TextView address;
        TextView weekdays;
        TextView weekend;
        TextView phone;
        TextView fax;
        Button map;

        ViewHolder(View view) {
            name = view.findViewById(R.id.item_dealer_name);
            address = view.findViewById(R.id.item_dealer_address);
            weekdays = view.findViewById(R.id.item_dealer_weekdays);
            weekend = view.findViewById(R.id.item_dealer_weekend);
            phone = view.findViewById(R.id.item_dealer_phone);
            fax = view.findViewById(R.id.item_dealer_fax);
            map = view.findViewById(R.id.item_dealer_map);
        }
    }

    public interface DealersClickListener {

        void onMapClicked(AuthorizedService authorizedService);
    }

}
