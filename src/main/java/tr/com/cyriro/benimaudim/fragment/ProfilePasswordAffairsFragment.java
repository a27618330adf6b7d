/*
 * Lets the signed-in user change their password. The update button checks the new password and its
 * repeat locally, then posts the customer id, current password and new password to the server. A
 * successful change shows a dialog that back presses and outside touches cannot dismiss, and
 * confirming it calls logout on DataManager. The running request is kept in a field and cancelled
 * when the view is destroyed.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.ChangePasswordRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class ProfilePasswordAffairsFragment extends BaseFragment {

    private EditText editTextCurrentPass;
    private EditText editTextNewPass;
    private EditText editTextNewPassRepeat;

    /**
     * Latest password request, held only so onDestroyView can cancel it.
     */
    private Call<BaseResponseBean> callChangePassword;
    private View progressLayout;

    public static ProfilePasswordAffairsFragment newInstance() {
        return new ProfilePasswordAffairsFragment();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_password_affairs, container, false);

        editTextCurrentPass = view.findViewById(R.id.edittext_current_password);
        editTextNewPass = view.findViewById(R.id.edittext_new_password);
        editTextNewPassRepeat = view.findViewById(R.id.edittext_new_password_repeat);
        progressLayout = view.findViewById(R.id.progressLayout);

        view.findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivateClickedViewRunnable(v);

                Analytics.getInstance(context).sendAction(R.string.fa_category_account, R.string.fa_account_password_update);
                // The checks run in order, mismatch first and then length. So "abcde"/"abcdf"
                // reports the repeat error, while "abcde"/"abcde" passes the match and reports the
                // minimum length.
                if (editTextNewPass.getText().toString().equals(editTextNewPassRepeat.getText().toString())) {

                    // Counts the UTF-16 chars of the new password, and 6 or more passes. The
                    // current password is not checked here and may be empty.
                    if (editTextNewPass.getText().toString().length() >= 6) {

                        User user = DataManager.getInstance(context).getUser();
                        // With no stored user the tap ends without a request or an alert.
                        if (user != null) {
                            changePassword(user.getId(), editTextCurrentPass.getText().toString(), editTextNewPass.getText().toString());
                        }

                    } else {

                        showAlertDialog(getString(R.string.password_min_length_alert));
                    }

                } else {

                    showAlertDialog(getString(R.string.wrong_repeat_alert));
                }
            }
        });

        return view;
    }

    /**
     * Shows the progress overlay, fills the bean and enqueues the call asynchronously; each
     * callback hides the overlay before showing its dialog.
     */
    public void changePassword(long customerId, String password, String newPassword) {
        progressLayout.setVisibility(View.VISIBLE);
        ChangePasswordRequestBean changePasswordRequestBean = new ChangePasswordRequestBean();
        changePasswordRequestBean.setCustomerId(customerId);
        changePasswordRequestBean.setPassword(password);
        changePasswordRequestBean.setNewPassword(newPassword);

        callChangePassword = AudiAPI.getInstance(context).changePassword(changePasswordRequestBean);
        callChangePassword.enqueue(new AudiCallback<BaseResponseBean>(context) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                progressLayout.setVisibility(View.GONE);

                // setCancelable(false) leaves the OK button as the only way to close the dialog,
                // so answering it always leads to the logout call below.
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setMessage(getString(R.string.password_change_success))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                DataManager.getInstance(context).logout();
                            }
                        })
                        .create();
                alertDialog.show();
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
        // Cancelled with the view because the callbacks use progressLayout and build dialogs from
        // this fragment's context.
        if (callChangePassword != null) {
            callChangePassword.cancel();
        }
        super.onDestroyView();
    }

}
