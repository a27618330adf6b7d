/*
 * Opens the maintenance detail screen for work order 5001 and checks that it lists the two
 * additional job records with their titles and statuses in order. It then checks that tapping the
 * second row replaces the screen on top with the additional job screen.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import tr.com.cyriro.benimaudim.R;

public class MaintenanceDetailFragmentTest extends ServiceScreenCase {

    @Test
    public void detailListsTheAdditionalJobsAndATapOpensOne() throws Exception {
        home(0);
        main.openFragment(MaintenanceDetailFragment.newInstance(5001, "IE-5001", "09.12.2026"));
        settle();
        View detail = current(main).getView();

        assertEquals(Arrays.asList("Ek İş Kaydı - EK-701", "Ek İş Kaydı - EK-702"),
                rows(detail, R.id.additional_work_order_list_rv, R.id.work_order_title));
        assertEquals(Arrays.asList("Onay Bekliyor", "Onaylandı"),
                rows(detail, R.id.additional_work_order_list_rv, R.id.work_order_status));
        // Row index 1 is the second record, so a pass shows that the tap reaches a row beyond the
        // first.
        tap(detail, R.id.additional_work_order_list_rv, 1);
        assertEquals(AdditionalJobFragment.class, current(main).getClass());
    }
}
