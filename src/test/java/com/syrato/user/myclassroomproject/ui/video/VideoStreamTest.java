/*
 * Starts VideoStreamActivity from a plain activity through its static start method with a URL,
 * follows to the activity that was launched, and checks on the shadow VideoView that it was given
 * exactly that URL and put into the started state.
 */
package com.syrato.user.myclassroomproject.ui.video;

import android.app.Activity;
import android.widget.VideoView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoStreamTest extends AppTestSupport {

    @Test
    public void videoPlaysTheGivenUrl() {
        Activity main = Robolectric.setupActivity(Activity.class);
        VideoStreamActivity.start(main, "http://127.0.0.1:8089/uploads/intro.mp4");

        ShadowVideoView video = shadowOf((VideoView) followNext(main).findViewById(R.id.video_view));

        assertEquals("http://127.0.0.1:8089/uploads/intro.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
