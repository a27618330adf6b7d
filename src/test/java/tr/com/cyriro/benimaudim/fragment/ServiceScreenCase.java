package tr.com.cyriro.benimaudim.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

/**
 * Helpers shared by the service-screen tests: Home with a chosen car, Home buttons, the side menu,
 * spinners, tab pages and list rows, driven as a user drives them.
 */
public abstract class ServiceScreenCase extends AppTestCase {

    protected MainActivity main;

    /** Logs the seeded customer in, starts MainActivity and picks car [car] on Home's plate spinner. */
    protected void home(int car) throws Exception {
        login();
        main = startMain();
        select(main.findViewById(R.id.home_plates), car);
    }

    /** Presses a button of the screen shown and returns the screen shown afterwards. */
    protected View press(int id) {
        click(current(main).getView(), id);
        settle();
        return current(main).getView();
    }

    /** Picks the child at that position of the side menu's first group (Service). */
    protected View menu(int child) {
        ExpandableListView list = main.findViewById(R.id.menu_expandable_list);
        list.expandGroup(0);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
        settle();
        return current(main).getView();
    }

    protected void select(View spinner, int position) {
        ((Spinner) spinner).setSelection(position, false);
        settle();
    }

    /** The page of the tab container shown now that is of that type. */
    protected <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : current(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(root, id));
        }
        return texts;
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static List<String> rows(View root, int recycler, int textId) {
        RecyclerView list = root.findViewById(recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), textId));
        }
        return texts;
    }

    /** Taps row [row] of a list and returns the screen shown afterwards. */
    protected View tap(View root, int recycler, int row) {
        ((RecyclerView) root.findViewById(recycler)).getChildAt(row).performClick();
        settle();
        return current(main).getView();
    }
}
