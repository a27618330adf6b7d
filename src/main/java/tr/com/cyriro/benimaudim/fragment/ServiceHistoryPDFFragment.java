/*
 * Loads and shows a work order's service form as a PDF. newInstance packs the order id and number
 * into arguments, onCreate unpacks them, and once the view exists getPDF requests the document for
 * that order and the stored user's getTurkuazCustomerID value. The response carries the PDF as
 * Base64 text, which is decoded and passed to the PDF viewer. A response without a form, or a
 * failed call, shows a dialog instead. The pending request is cancelled when the view is
 * destroyed.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.response.CarHistoryPDFResponse;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

public class ServiceHistoryPDFFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; renaming one side alone loses the value.
     */
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_NO = "orderNo";

    private long orderId;
    private String orderNo;
    private View progressLayout;
    private PDFView pdfView;

    public static ServiceHistoryPDFFragment newInstance(long orderId, String orderNo) {
        ServiceHistoryPDFFragment fragment = new ServiceHistoryPDFFragment();
        Bundle args = new Bundle();
        args.putLong(ORDER_ID, orderId);
        args.putString(ORDER_NO, orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderId stays 0 and orderNo stays null.
        if (getArguments() != null) {
            orderId = getArguments().getLong(ORDER_ID);
            orderNo = getArguments().getString(ORDER_NO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_history_pdf, container, false);

        progressLayout = view.findViewById(R.id.progressLayout);
        pdfView = view.findViewById(R.id.pdfView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started here so the views found in onCreateView are assigned before the request and its
        // callbacks use them.
        getPDF();
    }

    private Call<CarHistoryPDFResponse> callWorkOrderPdf;

    public void getPDF() {
        User user = DataManager.getInstance(context).getUser();
        // With no stored user, no request is made and the progress overlay is left as it was.
        if (user != null) {
            progressLayout.setVisibility(View.VISIBLE);
            // Both ids go to the API as strings; for example, orderId 1234 becomes "1234".
            callWorkOrderPdf = AudiAPI.getInstance(context).getWorkOrderPdf(String.valueOf(orderId), String.valueOf(user.getTurkuazCustomerID()));
            callWorkOrderPdf.enqueue(new AudiCallback<CarHistoryPDFResponse>(context) {
                @Override
                public void onSuccess(CarHistoryPDFResponse response) {
                    progressLayout.setVisibility(View.GONE);
                    // A false hasform means no document exists for this work order, shown as a
                    // fixed message instead of an empty viewer.
                    if (response.isHasform()) {
                        showPDF(response.getServiceForm());
                    } else {
                        showAlertDialog("İş emrinizle ilgili doküman bulunmamaktadır!");
                    }
                }

                @Override
                public void onFailure(String message) {
                    progressLayout.setVisibility(View.GONE);
                    showAlertDialog(message);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        if (callWorkOrderPdf != null) {
            callWorkOrderPdf.cancel();
        }
        super.onDestroyView();
    }

    private void showPDF(String pdf) {
        // NO_WRAP is the flag for Base64 text without line breaks; Base64.decode throws
        // IllegalArgumentException on malformed input.
        byte[] pdfAsBytes = Base64.decode(pdf, Base64.NO_WRAP);
        // Opens on the first page (index 0) with annotations drawn and a spacing of 10 between
        // pages.
        pdfView.fromBytes(pdfAsBytes)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .spacing(10)
                .load();
        progressLayout.setVisibility(View.GONE);
    }

}
