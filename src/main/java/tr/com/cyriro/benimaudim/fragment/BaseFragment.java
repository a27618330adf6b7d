/*
 * Base for the app's screens. It keeps the host context, casts the host to the navigation
 * listener, and pushes the subclass's toolbar title on every resume. It also offers toast and
 * alert helpers, plus login and car requirement flags that factory methods set on new instances.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.NavigationListener;

public abstract class BaseFragment extends Fragment {

    public Context context;
    protected NavigationListener navigationListener;
    private boolean isLoginRequired;
    private boolean isCarRequired;

    protected abstract CharSequence getToolbarTitle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the hosting activity implements
        // NavigationListener.
        this.navigationListener = (NavigationListener)context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a later screen restores this title.
        navigationListener.updateToolbar(getToolbarTitle());
    }

    protected void showToast(String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showAlertDialog(String message) {
        // No dialog is built while the host activity is finishing. A null or empty message falls
        // back to the default error text.
        if (isFinishing()) {
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setCancelable(false)
                .setMessage(TextUtils.isEmpty(message) ? getString(R.string.service_default_error_message) : message)
                .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private boolean isFinishing() {
        return context instanceof Activity && ((Activity)context).isFinishing();
    }

    public boolean isLoginRequired() {
        return isLoginRequired;
    }

    public void setLoginRequired() {
        this.isLoginRequired = true;
    }

    public boolean isCarRequired() {
        return isCarRequired;
    }

    public void setCarRequired() {
        // Requiring a car also marks login as required.
        this.isLoginRequired = true;
        this.isCarRequired = true;
    }
}
