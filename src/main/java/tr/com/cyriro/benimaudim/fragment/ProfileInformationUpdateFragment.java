/*
 * Lets the signed-in user send a change request about their record: a spinner picks a category,
 * one of two text fields takes the details, and the update button posts the category id, customer
 * id and text to the server. The spinner listener decides which field is visible, and the click
 * handler reads whichever field matches the selection, so both must agree that id 3 is the phone
 * case. A progress overlay covers the screen while the request runs, and the request is cancelled
 * when the view is destroyed.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.ChangeInfoRequestRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.IdValueObjectModel;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.benimaudim.utils.TrPhoneFormatter;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class ProfileInformationUpdateFragment extends BaseFragment {

    private Spinner spinnerUpdateType;
    private EditText edittextChangeInfo;
    private EditText edittextPhoneNumber;

    /**
     * Latest change request, kept only so onDestroyView can cancel it; null until the first send.
     */
    private Call<BaseResponseBean> callChangeInfo;
    private View progressLayout;

    public static ProfileInformationUpdateFragment newInstance() {
        return new ProfileInformationUpdateFragment();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_information_update, container, false);

        spinnerUpdateType = view.findViewById(R.id.spinner_update_type);
        progressLayout = view.findViewById(R.id.progressLayout);

        // Each id is also the category id sent to the server. Id 0 is a prompt entry that the
        // click handler refuses to send, and id 3 is the one that switches input to the phone
        // field.
        ArrayAdapter<IdValueObjectModel> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_black);
        adapter.add(new IdValueObjectModel(0, getString(R.string.select_update_type)));
        adapter.add(new IdValueObjectModel(1, getString(R.string.wrong_vehicle_information)));
        adapter.add(new IdValueObjectModel(2, getString(R.string.dont_own_such_vehicle)));
        adapter.add(new IdValueObjectModel(3, getString(R.string.wrond_phone_information)));
        adapter.add(new IdValueObjectModel(4, getString(R.string.wrong_address_information)));
        adapter.add(new IdValueObjectModel(5, getString(R.string.other_updates)));

        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerUpdateType.setAdapter(adapter);

        spinnerUpdateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the EditText fields assigned further down in onCreateView. The spinner
                // reports its selection during layout, after onCreateView has returned, not inside
                // setAdapter, so both fields are set by the time this runs.
                IdValueObjectModel selectedItem = (IdValueObjectModel) spinnerUpdateType.getSelectedItem();
                // Picking the phone entry (id 3) hides the free-text field and shows the formatted
                // phone field. Every other id, including the prompt 0, shows the free-text field.
                if (selectedItem.getId() == 3) {
                    edittextChangeInfo.setVisibility(View.GONE);
                    edittextPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    edittextPhoneNumber.setVisibility(View.GONE);
                    edittextChangeInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        view.findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivateClickedViewRunnable(v);

                Analytics.getInstance(context).sendAction(R.string.fa_category_account, R.string.fa_account_info_update_send);

                // instanceof is also false for a null selection, so an empty spinner makes the tap
                // do nothing.
                if (spinnerUpdateType.getSelectedItem() instanceof IdValueObjectModel) {
                    IdValueObjectModel selected = (IdValueObjectModel) spinnerUpdateType.getSelectedItem();
                    long selectedId = selected.getId();

                    // Must mirror the visibility rule in onItemSelected, or the text would be read
                    // from the hidden field.
                    EditText edittext = selectedId == 3 ? edittextPhoneNumber : edittextChangeInfo;
                    String changeInfo = edittext.getText().toString();
                    User user = DataManager.getInstance(context).getUser();

                    // Nothing is sent and no message is shown when no user is stored, the prompt
                    // is selected or the field is empty. For example, id 2 with text "x" sends,
                    // while id 0 with any text does not.
                    if (user != null && selectedId != 0 && !TextUtils.isEmpty(changeInfo)) {
                        changeInfoRequest(user.getId(), selectedId, changeInfo);
                    }
                }
            }
        });

        // Assigned after the listeners are registered; neither listener reads these fields until
        // its callback fires.
        edittextChangeInfo = view.findViewById(R.id.edittext_change_info);
        edittextPhoneNumber = view.findViewById(R.id.edittext_phone_number);
        // The phone field gets a formatter as a text watcher, so the string sent for id 3 is
        // whatever text the formatter leaves in the field.
        edittextPhoneNumber.addTextChangedListener(new TrPhoneFormatter(edittextPhoneNumber));

        return view;
    }

    /**
     * Shows the progress overlay, fills the request bean and enqueues the call asynchronously.
     * Each outcome hides the overlay and then shows a dialog: a fixed success text, or the message
     * passed to onFailure.
     */
    public void changeInfoRequest(long customerId, long categoryId, String message) {
        progressLayout.setVisibility(View.VISIBLE);
        ChangeInfoRequestRequestBean changeInfoRequestBean = new ChangeInfoRequestRequestBean();
        changeInfoRequestBean.setCustomerId(customerId);
        changeInfoRequestBean.setCategoryId(categoryId);
        changeInfoRequestBean.setMessage(message);

        callChangeInfo = AudiAPI.getInstance(context).changeInfoRequest(changeInfoRequestBean);
        callChangeInfo.enqueue(new AudiCallback<BaseResponseBean>(context) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                progressLayout.setVisibility(View.GONE);

                showAlertDialog(getString(R.string.success_message_change_info_request));
            }

            @Override
            public void onFailure(String message) {
                progressLayout.setVisibility(View.GONE);

                showAlertDialog(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelled along with the view, because the callbacks touch progressLayout and show
        // dialogs from this fragment.
        if (callChangeInfo != null) {
            callChangeInfo.cancel();
        }
        super.onDestroyView();
    }

}
