/*
 * Plays one video. onCreate reads the two string extras, shows the name and starts playback at
 * once in a VideoView with no media controls attached.
 */
package alretia.com.executiveprotectiondog;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video at the "videoURL" extra and shows the "videoName" extra above it.
 */
public class VideoPlayingActivity extends AppCompatActivity {

    TextView videoName;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playing);

        videoName = findViewById(R.id.txtView_videoName);
        videoView = findViewById(R.id.videoView);

        videoName.setText(getIntent().getStringExtra("videoName"));
        // Uri.parse throws on a null string, so every caller must supply the "videoURL" extra.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoURL")));
        videoView.start();
    }
}
