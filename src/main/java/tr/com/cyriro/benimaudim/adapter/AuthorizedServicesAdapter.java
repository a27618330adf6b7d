/*
 * Backs a ListView of authorized services that can be narrowed by city and by insurance name.
 * allAuthorizedServices holds the full set and filteredAuthorizedServices holds the rows shown.
 * setAllAuthorizedServices resets the rows to the full set, and filter rebuilds them from the full
 * set on each call, so successive filters do not stack. Each row fills six text views and wires
 * three buttons that pass the row's service to the click listener when one was given.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.text.TextUtils;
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

public class AuthorizedServicesAdapter extends BaseAdapter {

    /**
     * May be null; each button handler checks it before calling.
     */
    private AuthorizedServicesClickListener authorizedServicesClickListener;

    public AuthorizedServicesAdapter(AuthorizedServicesClickListener authorizedServicesClickListener) {
        this.authorizedServicesClickListener = authorizedServicesClickListener;
    }

    /**
     * Kept by reference as passed to setAllAuthorizedServices and read again on every filter call.
     */
    private List<AuthorizedService> allAuthorizedServices = new ArrayList<>();
    /**
     * Owned by the adapter and cleared and refilled in place. getCount, getItem and getItemId all
     * read this list, never the full one.
     */
    private List<AuthorizedService> filteredAuthorizedServices = new ArrayList<>();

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
        // Uses the service's own id as the row id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and stores its holder in the tag. A recycled row
        // takes the holder back from the tag, so findViewById runs only at inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_authorized_service, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AuthorizedService authorizedService = getItem(position);

        holder.textViewServiceName.setText(authorizedService.getName());
        holder.textViewServiceAddress.setText(authorizedService.getAddress());
        holder.textViewWeekDaysWorkHours.setText(authorizedService.getWeekDaysWorkHours());
        holder.textViewWeekendsWorkHours.setText(authorizedService.getWeekendWorkHours());
        holder.textViewPhone.setText(authorizedService.getPhone());
        holder.textViewFax.setText(authorizedService.getFax());

        // Listeners are replaced on every bind. Each captures the final local service, so a
        // recycled row's buttons report the service it now shows.
        holder.buttonInsurances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorizedServicesClickListener != null) {
                    authorizedServicesClickListener.onInsurancesClicked(authorizedService);
                }
            }
        });
        holder.buttonAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorizedServicesClickListener != null) {
                    authorizedServicesClickListener.onAppointmentClicked(authorizedService);
                }
            }
        });
        holder.buttonOpenMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorizedServicesClickListener != null) {
                    authorizedServicesClickListener.onMapClicked(authorizedService);
                }
            }
        });

        return convertView;
    }

    public void setAllAuthorizedServices(List<AuthorizedService> allAuthorizedServices) {
        this.allAuthorizedServices = allAuthorizedServices;
        // Copies into the adapter's own list rather than sharing the reference, so filter can
        // clear that copy without emptying the full list.
        this.filteredAuthorizedServices.clear();
        this.filteredAuthorizedServices.addAll(allAuthorizedServices);
        notifyDataSetChanged();
    }

    public void filter(long cityId, String insurance) {
        filteredAuthorizedServices.clear();
        // A city id of 0 together with an empty or null insurance means no filter;
        // TextUtils.isEmpty treats null and "" alike.
        if (cityId == 0 && TextUtils.isEmpty(insurance)) {
            filteredAuthorizedServices.addAll(allAuthorizedServices);
        } else {
            // cnt counts the conditions met, and a service is kept only when cnt is exactly 2. For
            // city 6 and insurance "X", a service in city 6 that lists "X" reaches 2 and is kept.
            // A service in city 7 that lists "X" once reaches only 1.
            int cnt;
            for (AuthorizedService authorizedService : allAuthorizedServices) {
                cnt = 0;
                // A city id of 0 matches every city.
                if (cityId == 0 || (cityId != 0 && authorizedService.getCityId() == cityId)) {
                    cnt++;
                }
                if (TextUtils.isEmpty(insurance)) {
                    cnt++;
                } else {
                    String[] insurances = authorizedService.getInsurances();
                    // A null insurance array adds nothing, so that service is dropped whenever an
                    // insurance name is given.
                    if (insurances != null) {
                        for (String s : insurances) {
                            if (insurance.equals(s)) {
                                cnt++;
                            }
                        }
                    }
                }
                if (cnt == 2) {
                    filteredAuthorizedServices.add(authorizedService);
                }
            }
        }
        // Runs after both branches, so the ListView redraws after every filter.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView textViewServiceName;
        TextView textViewServiceAddress;
        TextView textViewWeekDaysWorkHours;
        TextView textViewWeekendsWorkHours;
        TextView textViewPhone;
        TextView textViewFax;
        Button buttonInsurances;
        Button buttonAppointment;
        Button buttonOpenMap;

        ViewHolder(View view) {
            textViewServiceName = view.findViewById(R.id.textview_service_name);
            textViewServiceAddress = view.findViewById(R.id.textview_service_address);
            textViewWeekDaysWorkHours = view.findViewById(R.id.textview_weekdays_work_hours);
            textViewWeekendsWorkHours = view.findViewById(R.id.textview_weekends_work_hours);
            textViewPhone = view.findViewById(R.id.textview_phone);
            textViewFax = view.findViewById(R.id.textview_fax);
            buttonInsurances = view.findViewById(R.id.button_insurances);
            buttonAppointment = view.findViewById(R.id.button_appointment);
            buttonOpenMap = view.findViewById(R.id.button_open_map);
        }
    }

    public interface AuthorizedServicesClickListener {

        void onInsurancesClicked(AuthorizedService authorizedService);

        void onAppointmentClicked(AuthorizedService authorizedService);

        void onMapClicked(AuthorizedService authorizedService);
    }

}
