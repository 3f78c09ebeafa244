/*
 * Plays one video by key in an embedded YouTube player and lists related videos below it. onCreate
 * reads the Title, Description and VideoKey extras, starts player initialization and fetches
 * related videos; onInitializationSuccess then stores the player and loads whatever key videoKey
 * holds at that moment. playVideo switches the shown video, text and related list in place, and
 * Reload and Share both act on the current videoKey. isFullscreen, kept by the player's fullscreen
 * listener, lets Back leave fullscreen before it leaves the screen.
 */
package com.briviro.videosongs.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.briviro.videosongs.AppController;
import com.briviro.videosongs.R;
import com.briviro.videosongs.adapter.RelatedVideoAdapter;
import com.briviro.videosongs.item.MyVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnFullscreenListener, YouTubePlayer.OnInitializedListener {
    /**
     * Null until initialization succeeds; until then playVideo only updates the text and related
     * videos.
     */
    YouTubePlayer player;
    private YouTubePlayerView playerView;
    TextView titleView, descriptionView;
    RecyclerView relatedRecycler;
    ImageView reloadButton, shareButton;
    /**
     * Key of the video on screen; loadRelatedVideos, onInitializationSuccess, reload and share all
     * read it.
     */
    String videoKey;
    RelatedVideoAdapter adapter;
    ScrollView scrollView;

    /**
     * Switches the screen to another video: text, related list, playback, and a scroll back to the
     * top. Without a player yet the new key is still stored, so a later successful initialization
     * loads it.
     */
    public void playVideo(String videoKey, String title, String description) {
        this.videoKey = videoKey;
        descriptionView.setText(description);
        titleView.setText(title);
        loadRelatedVideos();
        if (player != null) {
            player.pause();
            player.loadVideo(videoKey);
        }
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Each call builds a new adapter, replacing the previous related list rather than adding to
     * it.
     */
    void showRelated(List<Object> items) {
        adapter = new RelatedVideoAdapter(items,PlayerActivity.this);
        relatedRecycler.setAdapter(adapter);

    }

    /**
     * Posts the current videoKey to the details endpoint and shows its relatedVideos array; on
     * has_error, a parse failure or a network error the previous list stays.
     */
    void loadRelatedVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("video_key", videoKey);
        final JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.videoDetailsUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (!response.getBoolean("has_error")) {
                        JSONObject result = response.getJSONObject("result");
                        JSONArray array = result.getJSONArray("relatedVideos");
                        List<Object> items = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject videoItem = array.getJSONObject(i);
                            MyVideo video = new MyVideo();
                            // Each related entry needs Title, Description, Banner and VideoKey;
                            // one missing field drops the whole update, since showRelated is only
                            // reached after the loop.
                            video.name = videoItem.getString("Title");
                            video.desc = videoItem.getString("Description");
                            video.image = videoItem.getString("Banner");
                            video.key = videoItem.getString("VideoKey");
                            items.add(video);
                        }

                        showRelated(items);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onBackPressed() {
        if (playerView == null)
            super.onBackPressed();
        else {
            // isFullscreen is only set by the player's listener, so player is non-null whenever it
            // is true.
            if (isFullscreen)
                player.setFullscreen(false);
            else
                super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reload:
                // Reload keeps the title and description shown, which playVideo may have switched.
                playVideo(videoKey, titleView.getText().toString(), descriptionView.getText().toString());
                break;
            case R.id.iv_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Shares a text holding the app's store page and a watch link for the current
                // videoKey.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this video on " + getResources().getString(R.string.app_name) + " : " + "https://play.google.com/store/apps/details?id=" + getPackageName() +" \n or Click : https://www.youtube.com/watch?v="+videoKey);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
        }
    }

    /**
     * Mirrors the player's fullscreen state through onFullscreen.
     */
    boolean isFullscreen = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization reports back later through onInitializationSuccess or
        // onInitializationFailure.
        playerView.initialize(AppController.getDeveloperKey(), this);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        titleView = (TextView) findViewById(R.id.tv_vid_title);
        descriptionView = (TextView) findViewById(R.id.tv_desc);
        reloadButton = (ImageView) findViewById(R.id.iv_reload);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        reloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        titleView.setText(getIntent().getStringExtra("Title"));
        descriptionView.setText(getIntent().getStringExtra("Description"));
        // videoKey comes from the intent here, before loadRelatedVideos below sends it.
        videoKey = getIntent().getStringExtra("VideoKey");
        relatedRecycler = (RecyclerView) findViewById(R.id.recyclerview_item);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("You may like");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relatedRecycler.setLayoutManager(layoutManager);
        loadRelatedVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Failure leaves player null, so no video plays, but the text and related videos still
        // work.
        Toast.makeText(this, "An Error occured!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (youTubePlayer == null)
            return;
        player = youTubePlayer;
        // isFullscreen is kept by this listener, a restored player's too.
        youTubePlayer.setOnFullscreenListener(this);
        // When wasRestored is true, nothing is loaded here.
        if (!wasRestored) {
            try {
                youTubePlayer.loadVideo(videoKey);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
