/*
 * Opens the warning-signs page from a Home button without logging in. It checks that the colour
 * filters change how many signs the grid shows, and that tapping a filtered sign opens its detail
 * screen. openSigns finds the page among the child fragments of the shown fragment.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class WarningSignsFragmentTest extends AppTestCase {

    @Test
    public void tappingAFilteredSignOpensItsDetail() {
        MainActivity main = startMain();
        View signs = openSigns(main);
        // Filtering first makes position 0 the first white sign, and the detail title checked
        // below belongs to that sign.
        click(signs, R.id.warning_signs_white);
        settle();
        ((RecyclerView) signs.findViewById(R.id.warning_signs_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();

        assertEquals(WarningSignDetailFragment.class, current(main).getClass());
        // Both the toolbar and the detail title are read from the activity, because the detail
        // fragment replaces the signs page.
        assertEquals(app.getString(R.string.warning_sign_detail), text(main, R.id.toolbar_title));
        assertEquals(app.getString(R.string.warning_white_aktifserittakipsistemi_title), text(main, R.id.warning_sign_detail_title));
    }

    @Test
    public void colourFiltersShowOnlyTheSignsOfThatColour() {
        View signs = openSigns(startMain());
        RecyclerView grid = signs.findViewById(R.id.warning_signs_recycler);
        // With no filter the grid holds 63 signs.
        assertEquals(63, grid.getAdapter().getItemCount());
        // Each pair is a filter button and the count it should leave: 15 + 33 + 5 + 10 = 63, so
        // the four colour filters together cover the 63 shown by the all filter.
        int[][] filters = {{R.id.warning_signs_red, 15}, {R.id.warning_signs_yellow, 33}, {R.id.warning_signs_green, 5},
                {R.id.warning_signs_white, 10}, {R.id.warning_signs_all, 63}};
        for (int[] filter : filters) {
            click(signs, filter[0]);
            // The count is read straight after the click with no settle, so the filter updates the
            // adapter synchronously.
            assertEquals(filter[1], grid.getAdapter().getItemCount());
        }
    }

    private View openSigns(MainActivity main) {
        click(main.findViewById(R.id.main_container), R.id.home_warning_signs);
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof WarningSignsFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no warning signs page");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
