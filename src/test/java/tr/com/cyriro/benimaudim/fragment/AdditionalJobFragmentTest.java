/*
 * Drives the additional-job screens of work order 5001: each test opens the order's detail screen,
 * taps an additional job row, ticks item check boxes, then presses continue and, where shown,
 * approve on the summary. job opens the screen and box reaches into its item list, so a test calls
 * job before any box call. Outcomes are read back from the server state through state(): item
 * status codes, the bill's open amount, the toast, and which fragment and toolbar title follow.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.State;
import tr.com.cyriro.benimaudim.R;

/** A tall screen, so that every item row of a job is laid out. */
@Config(qualifiers = "h1000dp")
public class AdditionalJobFragmentTest extends ServiceScreenCase {

    /** Opens additional job [row] of work order 5001 from its detail screen. */
    private View job(int row) throws Exception {
        home(0);
        // The detail fragment is opened directly on the activity, and settle lets its pending work
        // finish before a row is tapped.
        main.openFragment(MaintenanceDetailFragment.newInstance(5001, "IE-5001", "09.12.2026"));
        settle();
        // The row index picks which additional job of the order opens; the returned view is the
        // screen that tap leads to, which box then searches.
        return tap(current(main).getView(), R.id.additional_work_order_list_rv, row);
    }

    private static CheckBox box(View job, int row) {
        // getChildAt counts laid-out children, so row is an on-screen position; the tall-screen
        // qualifier keeps every item row laid out so indexes 0 to 2 exist.
        return ((RecyclerView) job.findViewById(R.id.additional_work_list_rv)).getChildAt(row).findViewById(R.id.additional_job_cb);
    }

    @Test
    public void approvingCheckedItemsUpdatesTheServerAndReturnsToPendingProcesses() throws Exception {
        View job = job(0);
        // Ticks items 0 and 2 and leaves item 1 unticked, so approval should record item 1 as
        // rejected.
        box(job, 0).performClick();
        box(job, 2).performClick();
        View summary = press(R.id.additional_job_continue_btn);
        click(summary, R.id.additional_job_detail_approve_btn);
        settle();

        State.AdditionalJob approved = state().additionalJob(701);
        // The job's own status comes first, then each item's in order: ticked items approved, the
        // unticked one rejected.
        assertEquals(Arrays.asList(State.ITEM_APPROVED, State.ITEM_APPROVED, State.ITEM_REJECTED, State.ITEM_APPROVED),
                Arrays.asList(approved.statusCode, approved.items.get(0).statusCode, approved.items.get(1).statusCode,
                        approved.items.get(2).statusCode));
        // The open amount must be the sum of these three figures, 6746.0, with a tolerance of
        // 0.001 for floating-point sums.
        assertEquals(3290.0 + 2592.0 + 864.0, state().openAmount(state().billByWorkOrder(5001)), 0.001);
        // The toast begins with how many items were approved out of all of them, here 2 of 3.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("3 maddeden 2 madde onaylandı."));
        assertEquals(PendingProcessesFragment.class, current(main).getClass());
        assertEquals(app.getString(R.string.menu_pending_process), text(main.findViewById(R.id.main_toolbar), R.id.toolbar_title));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowReusedForAnotherItemShowsThatItemsOwnChoice() throws Exception {
        View job = job(0);
        box(job, 0).performClick();
        RecyclerView list = job.findViewById(R.id.additional_work_list_rv);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder now showing item 0 is rebound by hand below to mimic the list recycling that
        // row for another item.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        CheckBox shown = row.itemView.findViewById(R.id.additional_job_cb);
        // Binding never-ticked item 1 into the same holder must clear the box, and rebinding item
        // 0 must restore it, so the tick follows the item and not the row.
        adapter.bindViewHolder(row, 1);
        assertFalse(shown.isChecked());
        adapter.bindViewHolder(row, 0);
        assertTrue(shown.isChecked());

        // Only item 0 was ticked, so approval must reject items 1 and 2.
        click(press(R.id.additional_job_continue_btn), R.id.additional_job_detail_approve_btn);
        settle();
        State.AdditionalJob approved = state().additionalJob(701);
        assertEquals(Arrays.asList(State.ITEM_APPROVED, State.ITEM_REJECTED, State.ITEM_REJECTED),
                Arrays.asList(approved.items.get(0).statusCode, approved.items.get(1).statusCode,
                        approved.items.get(2).statusCode));
    }

    @Test
    public void approvedJobShowsItsApprovedTotalAndLockedCheckboxes() throws Exception {
        // Job row 1 is already approved: its approved total is shown and its boxes cannot be
        // changed.
        View job = job(1);

        assertEquals("Onaylanan Toplam Tutar : 1440.0 TL", text(job, R.id.additional_job_amount_tv));
        // Pairs of checked and enabled for items 0 and 1: item 0 ticked, item 1 not, both
        // disabled.
        assertEquals(Arrays.asList(true, false, false, false), Arrays.asList(box(job, 0).isChecked(),
                box(job, 0).isEnabled(), box(job, 1).isChecked(), box(job, 1).isEnabled()));
        View summary = press(R.id.additional_job_continue_btn);
        // On an approved job the summary hides its approve button.
        assertEquals(View.GONE, summary.findViewById(R.id.additional_job_detail_approve_btn).getVisibility());
    }
}
