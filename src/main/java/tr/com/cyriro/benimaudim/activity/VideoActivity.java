/*
 * Plays the video at the URL from the intent extra in a VideoView with media controls, looping it
 * once prepared. Any exception while reading the extra or setting up playback, such as an intent
 * without extras, ends in a generic error dialog instead of a crash.
 */
package tr.com.cyriro.benimaudim.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import tr.com.cyriro.benimaudim.R;

public class VideoActivity extends BaseActivity {

  private static final String BUNDLE_URL = "url";

  public static Intent newIntent(Context context, String url) {
    Intent intent = new Intent(context, VideoActivity.class);
    intent.putExtra(BUNDLE_URL, url);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);

    try {
      String url;
      url = getIntent().getExtras().getString(BUNDLE_URL);
      VideoView videoView = (VideoView) findViewById(R.id.videoView);
      MediaController mediaController = new MediaController(this);
      mediaController.setAnchorView(videoView);

      Uri video = Uri.parse(url);
      videoView.setMediaController(mediaController);

      videoView.setVideoURI(video);
      // Calling start() before preparation records the request to play; playback begins once the
      // source is prepared.
      videoView.start();
      // Looping is set on the MediaPlayer passed to onPrepared, because VideoView gives access to
      // its player only through this callback.
      videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          mp.setLooping(true);
        }
      });
    } catch (Exception e) {
      showAlertDialog(getString(R.string.error_unknown));
    }
  }
}
