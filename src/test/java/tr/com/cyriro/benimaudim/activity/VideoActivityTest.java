/*
 * Opens VideoActivity through newIntent with a URL. It checks that the VideoView was given that
 * URI and started. A null URL instead shows the unknown-error dialog.
 */
package tr.com.cyriro.benimaudim.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;

public class VideoActivityTest extends AppTestCase {

    @Test
    public void playsTheGivenVideoAndReportsAMissingOne() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
                VideoActivity.newIntent(app, "https://www.service.example/tanitim.mp4")).setup().get();
        VideoView view = video.findViewById(R.id.videoView);
        assertEquals("https://www.service.example/tanitim.mp4", shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

        // The second activity is built only for the dialog it shows, which dialogMessage then
        // reads.
        Robolectric.buildActivity(VideoActivity.class, VideoActivity.newIntent(app, null)).setup();
        assertEquals(app.getString(R.string.error_unknown), dialogMessage());
    }
}
