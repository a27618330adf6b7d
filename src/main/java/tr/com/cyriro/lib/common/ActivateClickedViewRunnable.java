package tr.com.cyriro.lib.common;

import android.view.View;

/**
 * Click effect: the clicked view shows as activated for a moment and then returns to normal.
 * Creating it is all a caller does.
 */
public class ActivateClickedViewRunnable implements Runnable {

    private static final long DURATION_MS = 300;

    private final View view;

    public ActivateClickedViewRunnable(View view) {
        this.view = view;
        view.setActivated(true);
        view.postDelayed(this, DURATION_MS);
    }

    @Override
    public void run() {
        view.setActivated(false);
    }
}
