/*
 * Plays the bundled intro video and, on a background thread, opens MainActivity after a fixed five
 * seconds, then finishes itself so that Back does not return here. The switch is set by the timer,
 * not by the end of the video.
 */
package alretia.com.executiveprotectiondog;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        videoView = findViewById(R.id.ac_preview_parent_videoView);

        // The video is addressed by package name and its raw resource id through the
        // android.resource scheme.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro);
        videoView = findViewById(R.id.ac_preview_parent_videoView);
        videoView.setVideoURI(uri);
        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });

        // The finally block runs after the sleep even when the sleep is interrupted, so
        // MainActivity is started in either case. Both the launch and the finish are called from
        // this worker thread.
        Thread timer = new Thread(){
            public void run(){
                try{
                    sleep(5000);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }finally{
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        Splash.this.finish();
                }
            }
        };
        timer.start();


    }
}
