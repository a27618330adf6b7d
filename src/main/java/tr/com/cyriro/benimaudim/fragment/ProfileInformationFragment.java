/*
 * Shows the stored user's name, identity number and email, lets the user edit the first three and
 * submit them, and offers a logout button. onCreateView fills the fields from the user DataManager
 * holds. update validates the edits and passes them to changeProfile, which sends them with the
 * user's id and, on success, copies them into that same user object. The pending request is kept
 * so onDestroyView can cancel it.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.ChangeProfileRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class ProfileInformationFragment extends BaseFragment implements View.OnClickListener {

    private EditText editTextFirstName;
    private EditText editTextLastName;
    private EditText editTextIdentityNo;

    private User user;

    private View progressLayout;
    private Call<BaseResponseBean> callChangeProfile;


    public static ProfileInformationFragment newInstance() {
        return new ProfileInformationFragment();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_information, container, false);

        editTextFirstName = view.findViewById(R.id.profile_first_name);
        editTextLastName = view.findViewById(R.id.profile_last_name);
        editTextIdentityNo = view.findViewById(R.id.profile_identity_no);
        progressLayout = view.findViewById(R.id.progressLayout);
        TextView textViewEmail = view.findViewById(R.id.profile_email);

        view.findViewById(R.id.profile_update).setOnClickListener(this);
        view.findViewById(R.id.profile_logout).setOnClickListener(this);

        // Fields are filled only when a stored user exists; that same object is kept in user for
        // changeProfile to update.
        user = DataManager.getInstance(context).getUser();
        if (user != null) {
            editTextFirstName.setText(user.getFirstName());
            editTextLastName.setText(user.getLastName());
            editTextIdentityNo.setText(user.getTckn());
            textViewEmail.setText(user.getEmail());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the profile request if one was started, so it does not continue after the view
        // is gone.
        if (callChangeProfile != null) {
            callChangeProfile.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        new ActivateClickedViewRunnable(v);
        switch (v.getId()) {
            case R.id.profile_update:
                Analytics.getInstance(context).sendAction(R.string.fa_category_account, R.string.fa_account_profile_update);
                update();
                break;
            case R.id.profile_logout:
                Analytics.getInstance(context).sendAction(R.string.fa_category_account, R.string.fa_account_profile_logout);
                // Logout is left entirely to DataManager; this fragment does nothing more after
                // the call.
                DataManager.getInstance(context).logout();
                break;
        }
    }
    private void update() {
        String firstName = editTextFirstName.getText().toString().trim();
        String lastName = editTextLastName.getText().toString().trim();
        String identityNo = editTextIdentityNo.getText().toString().trim();

        // Previous errors are cleared so only the first failing field is marked.
        editTextFirstName.setError(null);
        editTextLastName.setError(null);
        editTextIdentityNo.setError(null);

        // Checks stop at the first failure. First name and last name must be non-empty, then the
        // identity number must be exactly 11 characters after trimming, so a 10-digit entry is
        // rejected.
        if (TextUtils.isEmpty(firstName)) {
            editTextFirstName.setError(getString(R.string.error_empty_first_name));
            editTextFirstName.requestFocus();
        } else if (TextUtils.isEmpty(lastName)) {
            editTextLastName.setError(getString(R.string.error_empty_last_name));
            editTextLastName.requestFocus();
        } else if (TextUtils.isEmpty(identityNo) || identityNo.length() != 11) {
            editTextIdentityNo.setError(getString(R.string.error_identity_no_constraint));
            editTextIdentityNo.requestFocus();
        } else {
            // Reached only when every check passes; the customer id comes from the user loaded in
            // onCreateView.
            changeProfile(user.getId(), firstName, lastName, identityNo);
        }
    }

    /**
     * Shows the progress layout and sends the trimmed values together with the customer id in one
     * request.
     */
    public void changeProfile(final long customerId, final String firstName, final String lastName, final String identityNo) {
        progressLayout.setVisibility(View.VISIBLE);
        ChangeProfileRequestBean changeProfileRequestBean = new ChangeProfileRequestBean();
        changeProfileRequestBean.setCustomerId(customerId);
        changeProfileRequestBean.setFirstName(firstName);
        changeProfileRequestBean.setLastName(lastName);
        changeProfileRequestBean.setIdentityNo(identityNo);

        callChangeProfile = AudiAPI.getInstance(context).changeProfile(changeProfileRequestBean);
        callChangeProfile.enqueue(new AudiCallback<BaseResponseBean>(context) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                progressLayout.setVisibility(View.GONE);

                // The in-memory user is updated only after the server accepts the change, so a
                // failed request leaves it with the old values.
                user.setFirstName(firstName);
                user.setLastName(lastName);
                user.setTckn(identityNo);

                showAlertDialog(getString(R.string.profile_update_succes_message));
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure only the error message is shown; the typed values stay in the fields
                // for another attempt.
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);
            }
        });
    }
}
