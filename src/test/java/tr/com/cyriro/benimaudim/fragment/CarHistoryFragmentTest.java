/*
 * Opens car history from side menu entry 3 and checks that closed work orders are listed newest
 * first as code and date, and that tapping the second row opens the service history PDF screen
 * with that order's id, 4001, in its orderId argument.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import tr.com.cyriro.benimaudim.R;

public class CarHistoryFragmentTest extends ServiceScreenCase {

    @Test
    public void historyFromTheMenuListsClosedWorkOrdersAndATapOpensTheForm() throws Exception {
        home(0);
        View history = menu(3);
        assertEquals(Arrays.asList("IE-4002-18.03.2026", "IE-4001-02.09.2025"),
                rows(history, R.id.service_history_recycler, R.id.pending_process_title));

        tap(history, R.id.service_history_recycler, 1);
        assertEquals(ServiceHistoryPDFFragment.class, current(main).getClass());
        assertEquals(4001L, current(main).getArguments().getLong("orderId"));
    }
}
