/*
 * Starts the app in Robolectric against a replacement server. It starts the server, then points
 * AudiAPI at it through the system property before any activity exists, and builds MainActivity.
 * It then runs the main looper so that server answers are delivered, and prints the visible texts
 * and saves a screenshot. The server is stopped even on failure. main runs this as a plain program
 * and exits with 1 if the test fails.
 */
package tr.com.cyriro.benimaudim;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ReplacementServer;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.network.AudiAPI;

/**
 * The start: launches MainActivity, with BenimAudimApplication, as the phone would, in Robolectric
 * as the Android host, against the replacement server; prints the texts on screen and writes a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        // Must happen before MainActivity is built, because AudiAPI reads the property only when
        // its single instance is created.
        System.setProperty(AudiAPI.BASE_URL_PROPERTY, server.baseUrl());
        try {
            // setup() drives the activity through create, start, resume and visible, so its first
            // requests are issued here.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Time for the server's answers to arrive and be shown.
            for (int i = 0; i < 50; i++) {
                // Retrofit callbacks are posted to the main looper, and Robolectric runs them only
                // when the looper is idled. The sleeps give OkHttp's threads time to answer: 50
                // rounds of 20 ms is about one second of waiting in all.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            // Needs the decor view to have been laid out, since createBitmap throws for a width or
            // height of zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Resolved against the working directory, and the target folder must already exist, or
            // FileOutputStream throws FileNotFoundException.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the views depth first. isShown is false when a view or any ancestor is not visible, so
     * a hidden group is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
