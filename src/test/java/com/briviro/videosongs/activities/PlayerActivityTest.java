package com.briviro.videosongs.activities;

import android.content.Intent;
import android.widget.TextView;

import com.briviro.videosongs.R;
import com.briviro.videosongs.TestSupport;
import com.briviro.videosongs.adapter.RelatedVideoAdapter;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    PlayerActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startApi();
        Intent intent = new Intent().putExtra("Title", "River Dance")
                .putExtra("Description", "Romantic duet from the album Silver Nights")
                .putExtra("VideoKey", "yGJMuHbEL31");
        activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.player != null && activity.adapter != null);
    }

    @Test
    public void playsTheVideoOfItsKey() {
        assertEquals("yGJMuHbEL31", activity.player.getVideoId());
        assertEquals("River Dance", activity.titleView.getText().toString());
    }

    @Test
    public void aFailedInitialisationShowsAToast() {
        ((YouTubePlayerView) activity.findViewById(R.id.youtube_view)).initialize("", activity);
        ShadowLooper.idleMainLooper();
        assertEquals("An Error occured!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relatedVideosAreListedAndAnErrorAnswerLeavesThem() throws Exception {
        assertEquals("You may like", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(10, activity.adapter.getItemCount());
        TestSupport.waitFor(() -> activity.relatedRecycler.getChildCount() > 0);
        assertEquals("Midnight Whispers", relatedTitle(0));
        for (int i = 0; i < activity.relatedRecycler.getChildCount(); i++)
            assertFalse("River Dance".equals(relatedTitle(i)));
        RelatedVideoAdapter adapter = activity.adapter;
        activity.videoKey = "unknown";
        activity.loadRelatedVideos();
        TestSupport.settle();
        assertSame(adapter, activity.adapter);
    }

    @Test
    public void tappingARelatedVideoPlaysItInPlace() throws Exception {
        activity.scrollView.scrollTo(0, 300);
        activity.relatedRecycler.getChildAt(0).findViewById(R.id.card_video).performClick();
        assertEquals("Midnight Whispers", activity.titleView.getText().toString());
        assertEquals("Folk song from the album Golden Nights", activity.descriptionView.getText().toString());
        assertEquals("2HPcHyGcFRl", activity.player.getVideoId());
        TestSupport.waitFor(() -> activity.scrollView.getScrollY() == 0
                && activity.relatedRecycler.getChildCount() > 0 && "Sunrise Dreams".equals(relatedTitle(0)));
    }

    @Test
    public void reloadReplaysTheCurrentVideoAndShareSendsItsLink() {
        activity.playVideo("2HPcHyGcFRl", "Midnight Whispers", "Folk song");
        activity.player.loadVideo(null);
        activity.reloadButton.performClick();
        assertEquals("2HPcHyGcFRl", activity.player.getVideoId());
        assertEquals("Midnight Whispers", activity.titleView.getText().toString());
        assertEquals("Folk song", activity.descriptionView.getText().toString());
        activity.shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.youtube.com/watch?v=2HPcHyGcFRl"));
    }

    @Test
    public void backLeavesFullscreenFirstThenClosesTheScreen() {
        activity.player.setFullscreen(true);
        activity.onBackPressed();
        assertFalse(activity.isFullscreen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    String relatedTitle(int row) {
        return ((TextView) activity.relatedRecycler.getChildAt(row).findViewById(R.id.tv_show_name)).getText().toString();
    }
}
