/*
 * Lists the available catalogs in a spinner and lets the user view or order the selected one.
 * onCreateView wires a spinner adapter over catalogList, sets the click listeners and calls
 * getCatalogLists. That request's callback refills the adapter, and the spinner's selection then
 * loads the matching cover image with Glide. The read button opens the catalog's web address in an
 * external viewer. The send button opens SubmitCatalogFragment with the catalog id. Both buttons
 * act on whatever item the spinner holds at click time, and onDestroyView cancels a catalog
 * request still pending.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.response.GetCatalogListResponseBean;
import tr.com.cyriro.benimaudim.model.Catalog;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

/**
 * List online catalogs.
 */

public class CatalogFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Prefix joined directly with Catalog.getImage() to form the cover image address, so image
     * names must not start with a separator.
     */
    private static final String CATALOG_IMAGE_BASE_URL = "https://www.carservice.example/assets/img/layout/catalogs/";

    /**
     * Backing list of catalogArrayAdapter. The adapter's clear and addAll calls change this same
     * list.
     */
    private List<Catalog> catalogList = new ArrayList<>();
    private ArrayAdapter<Catalog> catalogArrayAdapter;
    private Spinner spinnerCatalog;
    private ImageView imageView;
    private Call<GetCatalogListResponseBean> callCatalogList;
    private View progressLayout;

    public static CatalogFragment newInstance() {
        return new CatalogFragment();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.catalog_fragment_toolbar_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        spinnerCatalog = (Spinner) view.findViewById(R.id.spinner_catalog);
        imageView = (ImageView) view.findViewById(R.id.catalog_image);
        progressLayout = view.findViewById(R.id.progressLayout);

        // ArrayAdapter labels each row with the item's toString(), so Catalog.toString() decides
        // what the spinner shows.
        catalogArrayAdapter = new ArrayAdapter<Catalog>(getActivity(), R.layout.spinner_item_black, catalogList);
        catalogArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerCatalog.setAdapter(catalogArrayAdapter);

        spinnerCatalog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Catalog selectedCatalog = catalogArrayAdapter.getItem(position);
                String imageName = null;
                if (selectedCatalog != null) {
                    imageName = selectedCatalog.getImage();
                }
                // A null catalog or an empty image name hides the image with INVISIBLE rather than
                // GONE, so the layout keeps its space.
                if (TextUtils.isEmpty(imageName)) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    // Glide is tied to this fragment, so the load follows the fragment's
                    // lifecycle.
                    Glide.with(CatalogFragment.this).load(CATALOG_IMAGE_BASE_URL + imageName).into(imageView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        view.findViewById(R.id.button_read_mag).setOnClickListener(this);
        view.findViewById(R.id.button_send_me).setOnClickListener(this);

        // The catalog request is sent every time the view is created.
        getCatalogLists();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is reported on every resume, not only on first display.
        Analytics.getInstance(context).sendScreenName(R.string.fa_screen_online_catalog);
    }

    @Override
    public void onClick(View v) {
        // getSelectedItem is null while the spinner has no items, for example before the list
        // arrives or after an empty result. In that case both buttons show a generic error and do
        // nothing else.
        Catalog selectedCatalog = (Catalog) spinnerCatalog.getSelectedItem();
        if (selectedCatalog == null) {
            showAlertDialog(context.getString(R.string.error_unknown));
            return;
        }
        switch (v.getId()) {
            case R.id.button_read_mag:
                // The catalog's URL field is appended to a fixed path, and ACTION_VIEW leaves the
                // choice of handler to the system.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carservice.example/assets/catalogs/" + selectedCatalog.getUrl()));
                startActivity(i);
                break;
            case R.id.button_send_me:
                // Only the catalog id is passed on to the submit screen.
                navigationListener.openFragment(SubmitCatalogFragment.newInstance(selectedCatalog.getId()));
                break;
        }
    }

    /**
     * Requests the list of online catalogs from API.
     */
    public void getCatalogLists() {
        // Visible until one of the two callbacks hides it.
        progressLayout.setVisibility(View.VISIBLE);
        callCatalogList = AudiAPI.getInstance(context).getCatalogList();
        callCatalogList.enqueue(new AudiCallback<GetCatalogListResponseBean>(context) {
            @Override
            public void onSuccess(GetCatalogListResponseBean getCatalogListResponseBean) {
                progressLayout.setVisibility(View.GONE);
                List<Catalog> catalogs = getCatalogListResponseBean.getCatalogs();
                if (catalogs != null) {
                    // The backing list outlives the view, so it is emptied before the catalogs are
                    // added again. A null catalog list leaves it as it was.
                    catalogArrayAdapter.clear();
                    catalogArrayAdapter.addAll(catalogs);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the spinner keeps its current items and only the error dialog is
                // added.
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the last catalog request if one was started, before the views its callback would
        // update are released.
        if (callCatalogList != null) {
            callCatalogList.cancel();
        }
        super.onDestroyView();
    }
}
