package com.briviro.videosongs.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviro.videosongs.DisclaimerDialog;
import com.briviro.videosongs.ExitDialog;
import com.briviro.videosongs.R;
import com.briviro.videosongs.TestSupport;
import com.briviro.videosongs.item.MyVideo;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.android.volley.toolbox.JsonObjectRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startApi();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !activity.isLoading && activity.recyclerView.getChildCount() > 0);
    }

    @Test
    public void homeListShowsPageOneWithThumbnails() throws Exception {
        assertEquals(40, videoCount());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("River Dance", ((TextView) row.findViewById(R.id.tv_show_name)).getText().toString());
        assertEquals("Romantic duet from the album Silver Nights", ((TextView) row.findViewById(R.id.tv_show_desc)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.iv_thubnail);
        TestSupport.waitFor(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void searchShowsOnlyMatchesAndReplacesOneStillLoading() throws Exception {
        activity.queryInput.setText("love");
        activity.searchButton.performClick();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        JsonObjectRequest first = activity.pendingRequest;
        activity.queryInput.setText(" Dance ");
        activity.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(first.isCanceled());
        loaded();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(10, videoCount());
        for (Object item : activity.items)
            if (item instanceof MyVideo)
                assertTrue((((MyVideo) item).name + ((MyVideo) item).desc).toLowerCase().contains("dance"));
        activity.queryInput.setText("");
        activity.searchButton.performClick();
        loaded();
        assertEquals(40, videoCount());
    }

    @Test
    public void scrollingNearTheEndAppendsPagesUntilOneComesBackEmpty() throws Exception {
        scrollDown();
        assertEquals(2, activity.pageNo);
        assertEquals(45, videoCount());
        scrollDown();
        assertEquals(3, activity.pageNo);
        assertEquals(45, videoCount());
        scrollDown();
        assertFalse(activity.isLoading);
        assertEquals(3, activity.pageNo);
    }

    @Test
    public void pullToRefreshRerunsTheCurrentQueryFromPageOne() throws Exception {
        scrollDown();
        activity.queryInput.setText("love");
        activity.onRefresh();
        assertFalse(activity.swipeRefresh.isRefreshing());
        loaded();
        assertEquals(1, activity.pageNo);
        assertEquals(2, videoCount());
    }

    @Test
    public void backWithAQueryClearsItAndReloadsAllVideos() throws Exception {
        activity.queryInput.setText("love");
        activity.searchButton.performClick();
        loaded();
        activity.onBackPressed();
        assertEquals("", activity.queryInput.getText().toString());
        loaded();
        assertEquals(40, videoCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingARowOpensThePlayerForIt() {
        activity.recyclerView.getChildAt(0).findViewById(R.id.card_video).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("River Dance", intent.getStringExtra("Title"));
        assertEquals("Romantic duet from the album Silver Nights", intent.getStringExtra("Description"));
        assertEquals("yGJMuHbEL31", intent.getStringExtra("VideoKey"));
    }

    @Test
    public void aFailedRequestLeavesTheListHidesTheProgressAndIsAskedAgain() throws Exception {
        String videosUrl = ApiEndpoints.videosUrl;
        ApiEndpoints.videosUrl = ApiEndpoints.baseUrl + "missing.php";
        try {
            scrollDown();
        } finally {
            ApiEndpoints.videosUrl = videosUrl;
        }
        assertEquals(40, videoCount());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        scrollDown();
        assertEquals(45, videoCount());
    }

    @Test
    public void aNativeAdIsShownAtThePickedRowOfTheFirstPageAndNotTwice() throws Exception {
        TestSupport.waitFor(() -> activity.items.get(5) instanceof Ad);
        activity.recyclerView.scrollToPosition(5);
        TestSupport.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(5) != null);
        View row = activity.recyclerView.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("Advertiser", ((TextView) row.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Learn More", ((TextView) row.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ad_choices_container)).getChildCount());
        scrollDown();
        TestSupport.waitFor(() -> activity.items.size() == 46);
        int ads = 0;
        for (Object item : activity.items)
            if (item instanceof Ad)
                ads++;
        assertEquals(1, ads);
    }

    @Test
    public void interstitialsLoadOnSearchClicksOneFourSevenAndEverySecondReturn() throws Exception {
        int shown = ShadowDialog.getShownDialogs().size();
        activity.searchButton.performClick();
        InterstitialAd ad = activity.interstitialAd;
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 1);
        activity.searchButton.performClick();
        activity.searchButton.performClick();
        assertSame(ad, activity.interstitialAd);
        activity.searchButton.performClick();
        assertNotSame(ad, activity.interstitialAd);
        ad = activity.interstitialAd;
        loaded();
        activity.recyclerView.getChildAt(0).findViewById(R.id.card_video).performClick();
        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(player, Activity.RESULT_CANCELED, null);
        assertSame(ad, activity.interstitialAd);
        shadowOf(activity).receiveResult(player, Activity.RESULT_CANCELED, null);
        assertNotSame(ad, activity.interstitialAd);
    }

    @Test
    public void backWithoutAQueryAsksBeforeClosing() {
        activity.onBackPressed();
        assertNotNull(activity.interstitialAd);
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDisclaimerShowsOnStartOnlyWithAConnection() {
        DisclaimerDialog disclaimer = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof DisclaimerDialog)
                disclaimer = (DisclaimerDialog) dialog;
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(disclaimer.isShowing());
        ShadowDialog.reset();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    void scrollDown() throws Exception {
        // Back up a little first, so that the list can still move down at its end.
        activity.recyclerView.scrollBy(0, -1000);
        activity.recyclerView.scrollBy(0, 100000);
        loaded();
    }

    void loaded() throws Exception {
        TestSupport.waitFor(() -> !activity.isLoading);
    }

    int videoCount() {
        int count = 0;
        for (Object item : activity.items)
            if (item instanceof MyVideo)
                count++;
        return count;
    }
}
