package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import tr.com.cyriro.benimaudim.R;

public class ServiceHistoryPDFFragmentTest extends ServiceScreenCase {

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The PDF renderer's native library does not load on the JVM, so what is checked is the
     * document the view was given to open: the decoded form of the work order asked for.
     */
    @Test
    public void theWorkOrdersOwnDeliveryFormIsHandedToThePdfView() throws Exception {
        home(0);
        main.openFragment(ServiceHistoryPDFFragment.newInstance(4002, "IE-4002"));
        settle();
        PDFView pdf = current(main).getView().findViewById(R.id.pdfView);

        Object document = field(field(pdf, "decodingAsyncTask"), "docSource");
        String form = new String((byte[]) field(document, "data"), StandardCharsets.ISO_8859_1);
        assertTrue(form.startsWith("%PDF-1.4") && form.endsWith("%%EOF\n"));
        assertTrue(form.contains("Emri No: IE-4002) Tj") && form.contains("Tarih: 18.03.2026) Tj"));
    }

    @Test
    public void workOrderWithoutAFormShowsTheNoDocumentMessage() throws Exception {
        home(1);
        main.openFragment(ServiceHistoryPDFFragment.newInstance(4003, "IE-4003"));
        settle();

        assertEquals("İş emrinizle ilgili doküman bulunmamaktadır!", dialogMessage());
    }
}
