/*
 * Checks the note page, the third tab of park help. Saving shows the saved alert, and the text is
 * still there after leaving and reopening the screen; deleting shows the deleted alert, empties
 * the field and clears the stored note.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class ParkNoteFragmentTest extends AppTestCase {

    @Test
    public void savedNoteIsKeptAndDeleteClearsIt() {
        MainActivity main = startMain();
        View note = openNote(main);
        ((EditText) note.findViewById(R.id.edittext_note)).setText("B2 katı, 14 numaralı direk");
        // The save result is read as the message of the dialog now shown.
        click(note, R.id.button_save_note);
        assertEquals(app.getString(R.string.alert_note_saved), dialogMessage());

        // Reopening builds the page again, so the text in the field must come from the stored
        // note.
        main.onBackPressed();
        settle();
        note = openNote(main);
        assertEquals("B2 katı, 14 numaralı direk", ((EditText) note.findViewById(R.id.edittext_note)).getText().toString());

        click(note, R.id.button_delete_note);
        assertEquals(app.getString(R.string.alert_note_deleted), dialogMessage());
        assertEquals("", ((EditText) note.findViewById(R.id.edittext_note)).getText().toString());
        // Storage is checked as well as the field, since an empty field alone would not show that
        // the note was removed from DataManager.
        assertTrue(TextUtils.isEmpty(DataManager.getInstance(app).getHelpNote()));
    }

    /**
     * Tab index 2 is the note tab; the page is found by type among the child fragments, and a
     * missing page fails the test.
     */
    private View openNote(MainActivity main) {
        click(main.findViewById(R.id.main_container), R.id.home_park_help);
        settle();
        ((ViewGroup) main.findViewById(R.id.base_tabbed_tab)).getChildAt(2).performClick();
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ParkNoteFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no note page");
    }
}
