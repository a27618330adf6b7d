/*
 * Signs a user in with either email and password or Facebook, saves the returned User through
 * DataManager, and closes on success. On the password path, login checks both fields and
 * loginWithPassword posts them through AudiAPI. On the Facebook path, the button starts the SDK
 * login and onActivityResult passes the result to callbackManager. onSuccess then requests the
 * email and names from the Graph API, and facebookLogin sends the email to the backend. If that
 * backend call fails, registration opens with those values filled in. Backend calls that are still
 * pending are cancelled in onDestroy.
 */
package tr.com.cyriro.benimaudim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.LoginWithFacebookRequestBean;
import tr.com.cyriro.benimaudim.bean.request.LoginWithPasswordRequestBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.lib.common.StringUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        FacebookCallback<LoginResult> {

    private EditText editTextEmail;
    private EditText editTextPassword;
    private View progressLayout;
    /**
     * Kept so onDestroy can cancel requests still in flight. Each new request overwrites its
     * field, so only the latest request of each kind is cancelled.
     */
    private Call<User> callLoginWithPassword;
    private Call<User> callLoginWithFacebook;
    private static final String FACEBOOK_FIELD_EMAIL = "email";
    private static final String FACEBOOK_FIELD_FIRST_NAME = "first_name";
    private static final String FACEBOOK_FIELD_LAST_NAME = "last_name";
    /**
     * Created in onCreate and registered with LoginManager. It also has to receive
     * onActivityResult, or the Facebook callbacks below never run.
     */
    private CallbackManager callbackManager;
    
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        editTextEmail = findViewById(R.id.login_email);
        editTextPassword = findViewById(R.id.login_password);
        progressLayout = findViewById(R.id.progressLayout);

        TextView title = findViewById(R.id.login_title);
        title.setText(StringUtils.fromHtml(getString(R.string.login_title)));

        View lostPassword = findViewById(R.id.login_lost_password);
        lostPassword.setOnClickListener(this);


        View login = findViewById(R.id.login_login);
        login.setOnClickListener(this);

        View facebook = findViewById(R.id.login_facebook);
        facebook.setOnClickListener(this);

        View register = findViewById(R.id.login_register);
        register.setOnClickListener(this);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including when the user returns from the register or lost-password
        // screens.
        Analytics.getInstance(this).sendScreenName(R.string.fa_screen_login);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_lost_password:
                Analytics.getInstance(this).sendAction(R.string.fa_category_account, R.string.fa_account_login_lost_password);
                startActivity(LostPasswordActivity.newIntent(this));
                break;
            case R.id.login_register:
                startActivity(RegisterActivity.newIntent(this));
                break;
            case R.id.login_facebook:
                Analytics.getInstance(this).sendAction(R.string.fa_category_account, R.string.fa_account_login_facebook);
                // public_profile supplies the first and last names, and email supplies the address
                // that onSuccess reads.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.login_login:
                Analytics.getInstance(this).sendAction(R.string.fa_category_account, R.string.fa_account_login_login);
                login();
                break;
        }
    }

    /**
     * Only the email goes to the backend; the names are kept for the failure branch.
     */
    private void facebookLogin(final String mail, final String firstName, final String lastName) {
        progressLayout.setVisibility(View.VISIBLE);
        callLoginWithFacebook = AudiAPI.getInstance(this).loginWithFacebook(new LoginWithFacebookRequestBean(mail));
        callLoginWithFacebook.enqueue(new AudiCallback<User>(this) {
            @Override
            public void onSuccess(User user) {
                progressLayout.setVisibility(View.GONE);
                DataManager.getInstance(LoginActivity.this).saveUser(user);
                finish();
            }

            @Override
            public void onFailure(String message) {
                progressLayout.setVisibility(View.GONE);
                // Any backend failure, whatever its message, opens registration with the Facebook
                // data filled in. This activity stays open underneath it.
                startActivity(RegisterActivity.newIntent(LoginActivity.this, firstName, lastName, mail));
            }
        });
    }

    private void login() {
        String userName = editTextEmail.getText().toString().trim();
        // Both values are trimmed, so leading or trailing spaces in the password are not sent.
        String password = editTextPassword.getText().toString().trim();

        // Blank or whitespace-only input stops here with a dialog, and no request is made.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            showAlertDialog(getString(R.string.enter_all_information));
            return;
        }

        loginWithPassword(userName, password);
    }

    public void loginWithPassword(String userName, String password) {
        progressLayout.setVisibility(View.VISIBLE);
        callLoginWithPassword = AudiAPI.getInstance(this).loginWithPassword(new LoginWithPasswordRequestBean(userName, password));
        // On success the activity finishes and returns to whatever started it. On failure the
        // backend's message is shown in a dialog.
        callLoginWithPassword.enqueue(new AudiCallback<User>(this) {
            @Override
            public void onSuccess(User user) {
                progressLayout.setVisibility(View.GONE);
                DataManager.getInstance(LoginActivity.this).saveUser(user);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the Facebook login screen's result to the SDK, which then calls onSuccess,
        // onCancel or onError below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels backend requests that are still running when the screen closes, before the base
        // class marks it destroyed.
        if (callLoginWithPassword != null) callLoginWithPassword.cancel();
        if (callLoginWithFacebook != null) callLoginWithFacebook.cancel();
        super.onDestroy();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        progressLayout.setVisibility(View.VISIBLE);
        // Requests the profile for the granted token. The progress layer stays visible until the
        // Graph callback arrives.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                progressLayout.setVisibility(View.GONE);
                // On a Graph error the Facebook session is logged out without any message, so the
                // next tap starts a fresh login.
                if (response.getError() != null) {
                    LoginManager.getInstance().logOut();
                } else {
                    try {
                        // JSONObject.getString throws when a field is absent, for example when no
                        // email comes back. The catch then logs out and shows the missing-mail
                        // message.
                        String mail = object.getString(FACEBOOK_FIELD_EMAIL);
                        String firstName = object.getString(FACEBOOK_FIELD_FIRST_NAME);
                        String lastName = object.getString(FACEBOOK_FIELD_LAST_NAME);
                        facebookLogin(mail, firstName, lastName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoginManager.getInstance().logOut();
                        showAlertDialog(getString(R.string.login_facebook_empty_mail));
                    }
                }
            }
        });
        Bundle parameters = new Bundle();
        // With these three names, getFields gives "email,first_name,last_name".
        parameters.putString("fields", getFields(FACEBOOK_FIELD_EMAIL, FACEBOOK_FIELD_FIRST_NAME, FACEBOOK_FIELD_LAST_NAME));
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Joins the names with commas, adding a separator only before each name after the first. With
     * no arguments it returns an empty string.
     */
    private String getFields(String... fields) {

        StringBuilder builder = new StringBuilder();

        for (String field : fields) {
            if (builder.length() != 0) builder.append(",");
            builder.append(field);
        }

        return builder.toString();
    }

    /**
     * Cancelling the Facebook dialog leaves the screen as it was, with no message.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException e) {
        // The exception's details are not shown; the user sees a general connection-error message.
        showAlertDialog(getString(R.string.facebook_connection_error));
    }
}
