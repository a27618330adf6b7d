/*
 * Keeps one free-text note for the user. When the view is created, the field is filled from the
 * note stored in DataManager. Save writes the field's current text back, and Delete clears both
 * the field and the stored note. Delete always confirms with an alert, while Save confirms only
 * when saveHelpNote reports success.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class ParkNoteFragment extends BaseFragment implements View.OnClickListener {

	private EditText editTextNote;

	private DataManager dataManager;


	// region <editor-fold desc="Newinstance" defaultstate="collapsed">

	public static ParkNoteFragment newInstance() {
		return new ParkNoteFragment();
	}

	// endregion </editor-fold>

	// region LifeCycle

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_park_note, container, false);

		editTextNote = (EditText) rootView.findViewById(R.id.edittext_note);
		rootView.findViewById(R.id.button_delete_note).setOnClickListener(this);
		rootView.findViewById(R.id.button_save_note).setOnClickListener(this);

		dataManager = DataManager.getInstance(context);
		// The note is read once here, when the view is built, and is not reloaded while this view
		// lives.
		editTextNote.setText(dataManager.getHelpNote());

		return rootView;
	}

	// endregion LifeCycle

	// region <editor-fold desc="Click" defaultstate="collapsed">

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.button_delete_note:
				// Clearing the field as well as the stored note keeps a later Save from writing
				// the old text back.
				editTextNote.setText(null);
				dataManager.removeHelpNote();
				showAlertDialog(getString(R.string.alert_note_deleted));
				break;
			case R.id.button_save_note:
				// The text is passed as it is, empty or not; if saveHelpNote returns false, no
				// dialog is shown.
				if(dataManager.saveHelpNote(editTextNote.getText().toString())) {
					showAlertDialog(getString(R.string.alert_note_saved));
				}
				break;
			default:
				break;
		}
	}

	// endregion </editor-fold>

	// region Toolbar

	@Override
	protected CharSequence getToolbarTitle() {
		return null;
	}

	// endregion Toolbar
}
