/*
 * Starts full-screen playback of a video URL passed in the intent. Callers go through start(),
 * which stores the URL under KEY_VIDEO_URL so that onCreate can read it back.
 */
package com.syrato.user.myclassroomproject.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.syrato.user.myclassroomproject.R;

/** Plays the video at the URL it is started with. */
public class VideoStreamActivity extends AppCompatActivity {

    private static final String KEY_VIDEO_URL = "video_url";

    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoStreamActivity.class);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_stream);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(KEY_VIDEO_URL)));
        // VideoView prepares the stream asynchronously, and calling start now makes it play as
        // soon as it is prepared.
        videoView.start();
    }
}
