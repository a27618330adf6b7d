/*
 * Asks the backend to send a password reset for the entered email. onClick sends the send button
 * to send, which rejects blank input, and callResetPassword then posts the address through AudiAPI
 * while the progress layer is shown. On success, a toast shows the server's message or a default
 * text, and the screen closes. On failure, the message appears in an alert dialog. A request that
 * is still held is cancelled in onDestroy.
 */
package tr.com.cyriro.benimaudim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.ResetPasswordRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class LostPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText editTextEmail;
    private View progressLayout;
    /**
     * Held so onDestroy can cancel it. Pressing send again overwrites it with the new request.
     */
    private Call<BaseResponseBean> callResetPassword;

    public static Intent newIntent(Context context) {
        return new Intent(context, LostPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_password);

        Toolbar toolbar = findViewById(R.id.lost_password_toolbar);
        setSupportActionBar(toolbar);

        editTextEmail = findViewById(R.id.lost_password_email);
        progressLayout = findViewById(R.id.progressLayout);
        ImageView back = findViewById(R.id.toolbar_button);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.lost_password);
        back.setImageResource(R.drawable.ic_back_black);
        back.setOnClickListener(this);

        findViewById(R.id.lost_password_send).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance(this).sendScreenName(R.string.fa_screen_forgot_password);
    }

    @Override
    public void onClick(View view) {
        // The new object is not stored, so anything it does happens in its constructor, before the
        // click is handled.
        new ActivateClickedViewRunnable(view);
        switch (view.getId()) {
            case R.id.lost_password_send:
                Analytics.getInstance(this).sendAction(R.string.fa_category_account, R.string.fa_account_reset_password_send);
                send();
                break;
            // The toolbar back icon acts like the system back button.
            case R.id.toolbar_button:
                onBackPressed();
                break;
        }
    }

    private void send() {
        // Trimmed, so an email made only of spaces counts as empty.
        String email = editTextEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showAlertDialog(getString(R.string.enter_all_information));
            return;
        }

        callResetPassword(email);
    }

    private void callResetPassword(String email) {
        progressLayout.setVisibility(View.VISIBLE);
        callResetPassword = AudiAPI.getInstance(this).resetPassword(new ResetPasswordRequestBean(email));
        callResetPassword.enqueue(new AudiCallback<BaseResponseBean>(this) {
            @Override
            public void onSuccess(BaseResponseBean data) {
                progressLayout.setVisibility(View.GONE);
                // If the server's message is null, the local success text is used instead. An
                // empty but non-null message goes to showToast, which then shows nothing.
                String msg = data.getResult().getMessage();
                showToast((msg == null) ? getString(R.string.lost_password_success) : msg);
                finish();
            }

            @Override
            public void onFailure(String message) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a reset request that is still in flight when the screen closes.
        if (callResetPassword != null) callResetPassword.cancel();
        super.onDestroy();
    }
}
