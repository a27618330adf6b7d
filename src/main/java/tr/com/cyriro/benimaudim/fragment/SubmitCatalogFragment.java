/*
 * Shows a form for requesting a catalog, loads the catalog choices from the server into a spinner
 * and sends the filled form back. onCreateView binds the views, prefills address, email and phone
 * from the stored user, wires the buttons and then starts the catalog list request. The send
 * button reads the spinner selection and the fields and hands them to submitCatalogRequest, which
 * posts one request and reports the outcome in an alert. Both requests show progressLayout while
 * pending and hide it in either callback, and onDestroyView cancels them. A catalog id passed
 * through newInstance picks the preselected spinner row once the list arrives.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.ExternalActivity;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.CatalogRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetCatalogListResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.Catalog;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.benimaudim.utils.TrPhoneFormatter;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class SubmitCatalogFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the catalog id and onCreate reads it back.
     */
    private static String BUNDLE_SELECTED_CATALOG_ID = "bundle_selected_catalog_id";

    private View progressLayout;
    private EditText editTextAddress;
    private EditText editTextMessage;
    private EditText editTextPhone;
    private TextView textViewEmail;
    private CheckBox checkBox;
    private Spinner spinnerCatalog;
    private User user;
    private ArrayAdapter<Catalog> catalogArrayAdapter;
    /**
     * Backing list for catalogArrayAdapter. The adapter's clear and addAll change this list, so it
     * starts empty and then holds whatever the last successful load put in.
     */
    private List<Catalog> catalogList = new ArrayList<>();
    /**
     * Id of the catalog to preselect. 0 means none, which is also what Bundle.getLong returns when
     * the key is absent.
     */
    private long selectedCatalogId = 0;

    public static SubmitCatalogFragment newInstance(long catalogId) {
        SubmitCatalogFragment fragment = new SubmitCatalogFragment();
        fragment.setLoginRequired();
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_SELECTED_CATALOG_ID, catalogId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Read in onCreate, before onCreateView starts getCatalogLists, so the id is set
            // before the list callback looks for it.
            selectedCatalogId = bundle.getLong(BUNDLE_SELECTED_CATALOG_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog_submit, container, false);
        editTextAddress = view.findViewById(R.id.edittext_address);
        textViewEmail = view.findViewById(R.id.edittext_email);
        editTextPhone = view.findViewById(R.id.edittext_phone_number);
        editTextMessage = view.findViewById(R.id.edittext_message);
        checkBox = view.findViewById(R.id.catalog_checkbox);
        progressLayout = view.findViewById(R.id.progressLayout);

        spinnerCatalog = view.findViewById(R.id.spinner_catalog);
        // The adapter shares catalogList, so the spinner stays empty until the first successful
        // load.
        catalogArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, catalogList);
        catalogArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerCatalog.setAdapter(catalogArrayAdapter);

        // Prefill from the stored user. When no user is stored, every field starts empty.
        user = DataManager.getInstance(context).getUser();
        if (user != null) {
            editTextAddress.setText(user.getAddress());
            textViewEmail.setText(user.getEmail());
            String phone = user.getPhone();
            if(phone != null) {
                // Reshapes the stored phone before it is shown: "0 532-123-45-67" becomes
                // "0532-123-45-67" after the first replace and "0532 123 45 67" after the second.
                phone = phone.replace("0 ", "0").replace("-", " ");
                editTextPhone.setText(phone);
            }
        }

        // The watcher is attached after the prefill setText, so the stored value does not pass
        // through it and only later edits do.
        TrPhoneFormatter phoneFormatter = new TrPhoneFormatter(editTextPhone);
        editTextPhone.addTextChangedListener(phoneFormatter);

        view.findViewById(R.id.button_send_catalog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivateClickedViewRunnable(v);
                Analytics.getInstance(context).sendAction(R.string.fa_category_demand, R.string.fa_demand_catalog_form_send);
                // getSelectedItem returns null when the adapter has no rows.
                Catalog selectedCatalog = (Catalog) spinnerCatalog.getSelectedItem();
                // There is no selected catalog while the list is empty or after a failed request.
                if (selectedCatalog == null) {
                    showAlertDialog(context.getString(R.string.error_unknown));
                    return;
                }
                // First and last name come from the stored user, not from the form. Email and
                // address are trimmed, the phone goes through getCleanPhoneNumber, and isMarketing
                // is the consent checkbox state.
                submitCatalogRequest(selectedCatalog.getId(),
                        user.getFirstName(),
                        user.getLastName(),
                        textViewEmail.getText().toString().trim(),
                        TrPhoneFormatter.getCleanPhoneNumber(editTextPhone.getText().toString()),
                        editTextAddress.getText().toString().trim(),
                        editTextMessage.getText().toString().trim(),
                        checkBox.isChecked());
            }
        });
        // Tapping the checkbox label opens a page in ExternalActivity under the content_sharing
        // title instead of toggling the box.
        view.findViewById(R.id.catalog_checkbox_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExternalActivity.newIntent(context, getString(R.string.content_sharing), "http://app.example/tekil/veri-paylasimi-izni"));
            }
        });

        // Started last, after progressLayout and the adapter are bound, because both callbacks use
        // them.
        getCatalogLists();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is sent on every resume, not only when the fragment is first created.
        Analytics.getInstance(context).sendScreenName(R.string.fa_screen_online_catalog_form);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.catalog_submit_title);
    }

    /**
     * call api to get catalog list
     */
    private Call<GetCatalogListResponseBean> callCatalogList;

    /**
     * Shows the progress overlay until either callback hides it. On success the catalogs replace
     * what is listed, since the backing list outlives the view.
     */
    public void getCatalogLists() {
        progressLayout.setVisibility(View.VISIBLE);
        callCatalogList = AudiAPI.getInstance(context).getCatalogList();
        callCatalogList.enqueue(new AudiCallback<GetCatalogListResponseBean>(context) {
            @Override
            public void onSuccess(GetCatalogListResponseBean response) {
                // Hidden first, so the overlay also goes away when the response has no list and
                // nothing else changes.
                progressLayout.setVisibility(View.GONE);
                List<Catalog> models = response.getCatalogs();
                if (models != null) {
                    catalogArrayAdapter.clear();
                    catalogArrayAdapter.addAll(models);
                    // A linear scan for the row whose id matches. With ids 3, 7 and 9 and
                    // selectedCatalogId 7, the spinner moves to row 1. When no row matches, the
                    // spinner keeps its default first row.
                    if (selectedCatalogId != 0) {
                        int catalogSize = catalogArrayAdapter.getCount();
                        for (int i = 0; i < catalogSize; i++) {
                            Catalog catalog = catalogArrayAdapter.getItem(i);
                            if (catalog.getId() == selectedCatalogId) {
                                spinnerCatalog.setSelection(catalogArrayAdapter.getPosition(catalogArrayAdapter.getItem(i)));
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                progressLayout.setVisibility(View.GONE);
                // The list is not touched here, so a failed first load leaves the spinner empty
                // and a later send tap shows error_unknown.
                showAlertDialog(error);
            }
        });
    }

    /**
     * call api to submit catalog request
     */
    private Call<BaseResponseBean> callSubmitCatalog;

    public void submitCatalogRequest(long catalogId,
                                     String firstName,
                                     String lastName,
                                     String email,
                                     String phone,
                                     String address,
                                     String message,
                                     boolean isMarketing) {
        // The fields are not checked here. Whatever the caller passes goes into the request as is.
        progressLayout.setVisibility(View.VISIBLE);
        CatalogRequestBean requestSubmitCatalog = new CatalogRequestBean();
        requestSubmitCatalog.setCatalogId(catalogId);
        requestSubmitCatalog.setPhone(phone);
        requestSubmitCatalog.setLastName(lastName);
        requestSubmitCatalog.setFirstName(firstName);
        requestSubmitCatalog.setEmail(email);
        requestSubmitCatalog.setAddress(address);
        requestSubmitCatalog.setMessage(message);
        requestSubmitCatalog.setMarketing(isMarketing);

        callSubmitCatalog = AudiAPI.getInstance(context).submitCatalogRequest(requestSubmitCatalog);
        callSubmitCatalog.enqueue(new AudiCallback<BaseResponseBean>(context) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                // The form stays filled after success, and only the alert reports the outcome.
                showAlertDialog(getString(R.string.success_message_submit_catalog_request));
            }

            @Override
            public void onFailure(String error) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Each field is null until its first request, hence the checks. Both requests are stopped
        // before super.onDestroyView releases the views.
        if (callCatalogList != null) {
            callCatalogList.cancel();
        }
        if (callSubmitCatalog != null) {
            callSubmitCatalog.cancel();
        }
        super.onDestroyView();
    }

}
