/*
 * Common base for the app's screens. It records the latest lifecycle callback in activityState and
 * provides helpers for toasts, OK-only alert dialogs and trimming the fragment back stack. Each
 * lifecycle override calls super first and then stores its own ActivityState value, so subclasses
 * see the most recent callback. The dialog and back-stack helpers return early when the activity
 * is finishing.
 */
package tr.com.cyriro.benimaudim.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tr.com.cyriro.benimaudim.R;

public abstract class BaseActivity extends AppCompatActivity {
    @IntDef(flag = true,
            value = {
                    ActivityState.ON_CREATE,
                    ActivityState.ON_RESUME,
                    ActivityState.ON_PAUSE,
                    ActivityState.ON_STOP,
                    ActivityState.ON_DESTROY,
                    ActivityState.ON_RESUME_FRAGMENTS,
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityState {
        // Each value is a single bit, so the flag IntDef allows combinations. Their numeric order
        // puts the create and resume states above pause, stop and destroy, and canFragmentCommit
        // depends on that order.
        int ON_CREATE = 1 << 3;
        int ON_RESUME = 1 << 4;
        int ON_RESUME_FRAGMENTS = 1 << 5;
        int ON_PAUSE = 1 << 2;
        int ON_STOP = 1 << 1;
        int ON_DESTROY = 1 << 0;
    }

    /**
     * Holds one value at a time, because each override assigns it rather than OR-ing flags
     * together. It is 0 until onCreate runs.
     */
    protected @ActivityState
    int activityState;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityState = ActivityState.ON_CREATE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ActivityState.ON_RESUME;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        activityState = ActivityState.ON_RESUME_FRAGMENTS;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityState = ActivityState.ON_PAUSE;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ActivityState.ON_STOP;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ActivityState.ON_DESTROY;
    }

    /**
     * Null or empty messages are dropped instead of showing a blank toast.
     */
    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps only the bottom back-stack entry by popping inclusively from the entry at index 1. For
     * example, with entries A, B and C it pops B and C and leaves A. With one entry or none,
     * nothing happens.
     */
    protected void popBackStackToRoot() {
        if (isFinishing())
            return;
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack(manager.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The dialog cannot be cancelled, so the OK button, which only dismisses it, is the only way
     * out. Nothing is shown while the activity is finishing, so no dialog is attached to a window
     * that is going away.
     */
    public void showAlertDialog(String message) {
        if (isFinishing())
            return;
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(message)
                .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Same behaviour as the one-argument version, with a title added.
     */
    public void showAlertDialog(String title, String message) {
        if (isFinishing())
            return;
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Returns true for ON_CREATE (8), ON_RESUME (16) and ON_RESUME_FRAGMENTS (32). Returns false
     * for ON_PAUSE (4), ON_STOP (2), ON_DESTROY (1) and the initial 0.
     */
    protected boolean canFragmentCommit() {
        return activityState >= ActivityState.ON_CREATE;
    }
}
