/*
 * Checks the pending processes page for both test cars. For car 0 it lists one open work order as
 * number-date, and a tap on it opens the maintenance detail with that number and date; car 1 gets
 * a notice dialog instead of a list.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import tr.com.cyriro.benimaudim.R;

public class PendingProcessesFragmentTest extends ServiceScreenCase {

    @Test
    public void openWorkOrderIsListedAndATapOpensItsDetail() throws Exception {
        home(0);
        press(R.id.home_pending_process);
        View list = page(PendingProcessesFragment.class).getView();
        assertEquals(Collections.singletonList("IE-5001-09.12.2026"),
                rows(list, R.id.pending_processes_recycler, R.id.pending_process_title));

        // The value tap returns is used as the view of the detail screen it opened.
        View detail = tap(list, R.id.pending_processes_recycler, 0);
        assertEquals(MaintenanceDetailFragment.class, current(main).getClass());
        assertEquals(Arrays.asList("IE-5001", "09.12.2026"), texts(detail, R.id.work_order_number_tv, R.id.work_order_date_tv));
    }

    @Test
    public void carWithoutOpenWorkOrdersShowsTheNotice() throws Exception {
        home(1);
        press(R.id.home_pending_process);

        assertEquals("Onay bekleyen iş emri bulunamamıştır.", dialogMessage());
    }
}
