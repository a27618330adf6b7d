/*
 * Collects registration details and creates an account through an asynchronous API call. An intent
 * extra picks one of two modes: the default form with password fields, or a prefilled mode
 * (isFacebook) that fills name and email from the intent, hides both password fields and sends a
 * request without a password. The register button runs register or facebookRegister, each
 * validating the trimmed fields before calling its API method, and a progress overlay covers the
 * form until the callback hides it. Success shows a toast and finishes; callCreateUser holds the
 * pending call so onDestroy can cancel it.
 */
package tr.com.cyriro.benimaudim.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.CreateFacebookUserRequestBean;
import tr.com.cyriro.benimaudim.bean.request.CreateUserRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

  private CheckBox checkBoxPrivacy, checkBoxPermittedMarketing;
  private View progressLayout;
  private EditText editTextFirstName;
  private EditText editTextLastName;
  private TextView textViewBirthDate;
  private EditText editTextTCKN;
  private EditText editTextEmail;
  private EditText editTextPassword;
  private EditText editTextPasswordAgain;
  /**
   * Holds the request in flight from either mode, so onDestroy can cancel it; a new submission
   * overwrites it.
   */
  private Call<BaseResponseBean> callCreateUser;
  /**
   * Read once in onCreate from the intent; decides which validation and which request run.
   */
  private boolean isFacebook;

  /**
   * Keys for the prefilled-mode extras, written by the four-argument newIntent and read in
   * onCreate.
   */
  private static final String BUNDLE_KEY_IS_FACEBOOK = "isFacebook";
  private static final String BUNDLE_KEY_FIRST_NAME = "firstName";
  private static final String BUNDLE_KEY_LAST_NAME = "lastName";
  private static final String BUNDLE_KEY_EMAIL = "email";

  /**
   * Birth date from the picker. The month is zero-based as DatePicker gives it, and year stays 0
   * until a date is chosen, which both validators treat as missing.
   */
  private int year, month, day;

  public static Intent newIntent(Context context) {
    return new Intent(context, RegisterActivity.class);
  }

  /**
   * Starts the prefilled mode; the flag is set to true only here.
   */
  public static Intent newIntent(Context context, String firstName, String lastName,
      String email) {
    Intent intent = new Intent(context, RegisterActivity.class);
    intent.putExtra(BUNDLE_KEY_IS_FACEBOOK, true);
    intent.putExtra(BUNDLE_KEY_FIRST_NAME, firstName);
    intent.putExtra(BUNDLE_KEY_LAST_NAME, lastName);
    intent.putExtra(BUNDLE_KEY_EMAIL, email);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_register);
    Toolbar toolbar = (Toolbar) findViewById(R.id.register_toolbar);
    setSupportActionBar(toolbar);

    editTextFirstName = (EditText) findViewById(R.id.register_first_name);
    editTextLastName = (EditText) findViewById(R.id.register_last_name);
    textViewBirthDate = (TextView) findViewById(R.id.register_birthdate);
    editTextTCKN = (EditText) findViewById(R.id.register_tckn);
    editTextEmail = (EditText) findViewById(R.id.register_email);
    editTextPassword = (EditText) findViewById(R.id.register_password);
    editTextPasswordAgain = (EditText) findViewById(R.id.register_password_again);
    checkBoxPrivacy = (CheckBox) findViewById(R.id.register_checkbox);
    checkBoxPermittedMarketing = (CheckBox) findViewById(R.id.permitted_marketing);
    progressLayout = findViewById(R.id.progressLayout);

    ImageView imageViewBack = (ImageView) findViewById(R.id.toolbar_button);
    imageViewBack.setImageResource(R.drawable.ic_back_black);
    TextView textViewTitle = (TextView) findViewById(R.id.toolbar_title);
    textViewTitle.setText(R.string.register);

    imageViewBack.setOnClickListener(this);
    textViewBirthDate.setOnClickListener(this);
    findViewById(R.id.register_register).setOnClickListener(this);
    findViewById(R.id.register_checkbox_text).setOnClickListener(this);
    findViewById(R.id.permitted_marketing_content).setOnClickListener(this);

    Intent intent = getIntent();
    isFacebook = intent.getBooleanExtra(BUNDLE_KEY_IS_FACEBOOK, false);
    // Prefilled values stay editable. The password fields are hidden because facebookRegister
    // never reads them.
    if (isFacebook) {
      editTextFirstName.setText(intent.getStringExtra(BUNDLE_KEY_FIRST_NAME));
      editTextLastName.setText(intent.getStringExtra(BUNDLE_KEY_LAST_NAME));
      editTextEmail.setText(intent.getStringExtra(BUNDLE_KEY_EMAIL));
      editTextPassword.setVisibility(View.GONE);
      editTextPasswordAgain.setVisibility(View.GONE);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Sent on every resume, so coming back from an agreement page reports the screen again.
    Analytics.getInstance(this).sendScreenName(R.string.fa_screen_register);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.toolbar_button:
        onBackPressed();
        break;
      case R.id.register_birthdate:
        // The picker opens on today's date each time, not on a date chosen earlier.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(RegisterActivity.this,
            new DatePickerDialog.OnDateSetListener() {
              @Override public void onDateSet(DatePicker view, int year, int monthOfYear,
                  int dayOfMonth) {
                RegisterActivity.this.year = year;
                RegisterActivity.this.month = monthOfYear;
                RegisterActivity.this.day = dayOfMonth;
                // The display adds 1 to the zero-based month: 5 March 1990 arrives as (1990, 2, 5)
                // and is formatted with 5, 3, 1990.
                textViewBirthDate.setText(getString(R.string.register_birthdate_format,
                    dayOfMonth, monthOfYear + 1, year));
              }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        break;
      case R.id.register_register:
        // Logged before validation, so attempts that fail validation are counted too.
        Analytics.getInstance(this)
            .sendAction(R.string.fa_category_account, R.string.fa_account_register_signup);
        if (isFacebook) {
          facebookRegister();
        } else {
          register();
        }
        break;
      case R.id.permitted_marketing_content:

        // Both agreement links open in ExternalActivity under the same user_agreement title.
        startActivity(ExternalActivity.newIntent(this,
            getString(R.string.user_agreement), "https://www.carportal.example/tekil/izinli-pazarlama-sozlesmesi"));
        break;
      case R.id.register_checkbox_text:

        startActivity(ExternalActivity.newIntent(this,
            getString(R.string.user_agreement), "https://www.carportal.example/tekil/kullanim-kosullari"));

        break;
    }
  }

  private void register() {
    String firstName = editTextFirstName.getText().toString().trim();
    String lastName = editTextLastName.getText().toString().trim();
    String tckn = editTextTCKN.getText().toString().trim();
    String email = editTextEmail.getText().toString().trim();
    String password = editTextPassword.getText().toString().trim();
    String passwordAgain = editTextPasswordAgain.getText().toString().trim();
    // Fields are trimmed first, so input of only spaces counts as empty; year == 0 catches an
    // unpicked birth date.
    if (TextUtils.isEmpty(firstName)
        || TextUtils.isEmpty(lastName)
        || TextUtils.isEmpty(tckn)
        || year == 0
        || TextUtils.isEmpty(email)
        || TextUtils.isEmpty(password)
        || TextUtils.isEmpty(passwordAgain)) {
      showAlertDialog(getString(R.string.enter_all_information));
    } else if (password.length() < 6) {
      showAlertDialog(getString(R.string.register_password_min_length));
    } else if (!password.equals(passwordAgain)) {
      showAlertDialog(getString(R.string.register_password_mismatch));
    } else if (!checkBoxPrivacy.isChecked()) {
      showAlertDialog(getString(R.string.register_privacy_unchecked));
    } else {
      // month + 1 turns the picker's zero-based month into 1 to 12 for the request.
      callCreateUser(firstName, lastName, email, tckn, password, year, month + 1, day,
          checkBoxPermittedMarketing.isChecked());
    }
  }

  private void callCreateUser(String firstName, String lastName, String email, String tckn,
      String password, int year, int month, int day, boolean isMarketingAllowed) {
    // The overlay is shown before the call is queued, and each callback branch hides it again.
    progressLayout.setVisibility(View.VISIBLE);
    callCreateUser = AudiAPI.getInstance(this)
        .createUser(
            new CreateUserRequestBean(firstName, lastName, email, tckn, password, year, month, day,
                isMarketingAllowed));
    callCreateUser.enqueue(new AudiCallback<BaseResponseBean>(this) {
      @Override public void onSuccess(BaseResponseBean responseBean) {
        progressLayout.setVisibility(View.GONE);
        // A null message in the result falls back to the register_success string.
        String message = responseBean.getResult().getMessage();
        showToast(message == null ? getString(R.string.register_success) : message);
        finish();
      }

      @Override public void onFailure(String message) {
        progressLayout.setVisibility(View.GONE);
        // The message from the callback is shown in a dialog with a fixed title.
        showAlertDialog("Hata", message);
      }
    });
  }

  /**
   * Same checks as register without the password rules, since those fields are hidden in this
   * mode.
   */
  private void facebookRegister() {
    String firstName = editTextFirstName.getText().toString().trim();
    String lastName = editTextLastName.getText().toString().trim();
    String tckn = editTextTCKN.getText().toString().trim();
    String email = editTextEmail.getText().toString().trim();
    if (TextUtils.isEmpty(firstName)
        || TextUtils.isEmpty(lastName)
        || TextUtils.isEmpty(tckn)
        || year == 0
        || TextUtils.isEmpty(email)) {
      showAlertDialog(getString(R.string.enter_all_information));
    } else if (!checkBoxPrivacy.isChecked()) {
      showAlertDialog(getString(R.string.register_privacy_unchecked));
    } else {
      callCreateFacebookUser(firstName, lastName, email, tckn, year, month + 1, day,
          checkBoxPermittedMarketing.isChecked());
    }
  }

  private void callCreateFacebookUser(String firstName, String lastName, String email, String tckn,
      int year, int month, int day, boolean isMarketingAllowed) {
    progressLayout.setVisibility(View.VISIBLE);
    // Stored in the same field, so onDestroy cancels this request as well.
    callCreateUser = AudiAPI.getInstance(this)
        .createFacebookUser(
            new CreateFacebookUserRequestBean(firstName, lastName, email, tckn, year, month, day,
                isMarketingAllowed));
    callCreateUser.enqueue(new AudiCallback<BaseResponseBean>(this) {
      @Override public void onSuccess(BaseResponseBean responseBean) {
        progressLayout.setVisibility(View.GONE);
        String message = responseBean.getResult().getMessage();
        showToast(message == null ? getString(R.string.register_success) : message);
        finish();
      }

      @Override public void onFailure(String message) {
        progressLayout.setVisibility(View.GONE);
        // In this mode the failure dialog has no title.
        showAlertDialog(message);
      }
    });
  }

  @Override protected void onDestroy() {
    // The field is null when no registration was submitted; otherwise a request still pending is
    // cancelled as the screen goes away.
    if (callCreateUser != null) {
      callCreateUser.cancel();
    }
    super.onDestroy();
  }
}
