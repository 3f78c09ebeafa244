/*
 * Shows a searchable, endlessly scrolling list of videos fetched page by page from the server,
 * with native ads inserted into the list and interstitial ads loaded at intervals. searchVideos
 * posts a page request, and its response handler parses MyVideo rows and appends them to the items
 * list through addResults. resetSearch clears that list, the page counter and any pending request,
 * and runs before each new search so paging restarts at page 1. The search button, the keyboard
 * action, swipe-to-refresh and Back with a query all take this reset-then-search path, while the
 * scroll listener only asks for the next page, gated by isLoading and hasMoreResults.
 */
package com.briviro.videosongs.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.briviro.videosongs.AppController;
import com.briviro.videosongs.DisclaimerDialog;
import com.briviro.videosongs.ExitDialog;
import com.briviro.videosongs.R;
import com.briviro.videosongs.adapter.VideoAdapter;
import com.briviro.videosongs.ads.AdIndexPicker;
import com.briviro.videosongs.ads.AdLoadCallback;
import com.briviro.videosongs.util.ConnectivityChecker;
import com.briviro.videosongs.util.EndlessScrollListener;
import com.briviro.videosongs.item.GetPlaylistResult;
import com.briviro.videosongs.item.MyVideo;
import com.briviro.videosongs.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    VideoAdapter adapter;
    Button searchButton;
    EditText queryInput;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Scroll positions copied from the layout manager on each downward scroll; only the load-more
     * test reads them.
     */
    private int firstVisibleItem;
    private int totalItemCount;
    private int visibleItemCount;

    private LinearLayoutManager layoutManager;
    /**
     * Set false when the server returns an empty page, which stops scroll-triggered loading until
     * resetSearch sets it true again.
     */
    private boolean hasMoreResults = true;
    /**
     * True while a page request is in flight; it keeps the scroll listener from queuing another
     * page request.
     */
    boolean isLoading = false;


    /**
     * Rows for the list: MyVideo entries plus native Ad objects inserted among them, so code
     * reading it checks the type, as with items.get(5).
     */
    List<Object> items = new ArrayList<>();

    /**
     * Count of returns from activities started for a result; every second one loads an
     * interstitial.
     */
    int resultActivityCount = 0;
    /**
     * Count of search clicks, tested before the increment, so the 1st, 4th and 7th clicks load an
     * interstitial.
     */
    int searchClickCount = 0;
    /**
     * Latest page request, kept so resetSearch can cancel it and a stale page is not appended to a
     * new search.
     */
    JsonObjectRequest pendingRequest;
    /**
     * Last page asked for; resetSearch sets it to 0, so the next searchVideos asks for page 1.
     */
    int pageNo;


    /**
     * Requests one native ad and hands it to callback only after it has loaded; errors are just
     * logged, so callback is not called on failure.
     */
    public static void loadNativeAd(final AdLoadCallback callback, Context context) {
        AdSettings.addTestDevice("TEST_DEVICE_HASH_1");
        NativeAd ad = new NativeAd(context, "YOUR_PLACEMENT_ID");
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("", "Native ad is loaded and ready to be displayed!");
                // The callback only ever receives a non-null ad.
                if (ad == null)
                    return;
                callback.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("", "Native ad impression logged!");
            }
        });
        ad.loadAd();
    }

    InterstitialAd interstitialAd;

    /**
     * Handles a search: loads an interstitial on some clicks, hides the soft keyboard from the
     * focused view, then restarts the list with the trimmed query.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (searchClickCount % 3 == 0)
                    loadInterstitialAd();
                searchClickCount++;
                View view = MainActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // This runs outside the try, so a failure in the ad or keyboard code never stops the
            // search itself.
            resetSearch();
            searchVideos(queryInput.getText().toString().trim());
        }
    };

    /**
     * Shows the current interstitial only if it has finished loading; it is called from that ad's
     * onAdLoaded.
     */
    private void showInterstitial() {
        try {
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param query empty for initial load
     */
    void searchVideos(String query) {
        // pageNo is raised before the request so it names the page being fetched: 0 after a reset
        // gives page 1, and the next scroll load gives page 2.
        pageNo++;
        Map<String, String> params = new HashMap<>();
        // Fixed request shape: playlist 0 and 40 rows a page; all values go as JSON strings, e.g.
        // page_no "3".
        params.put("playlist_id", String.valueOf(0));
        params.put("page_size", String.valueOf(40));
        params.put("page_no", String.valueOf(pageNo));
        params.put("query", query);
        final JSONObject jsonObject = new JSONObject(params);

        pendingRequest = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.videosUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success clears isLoading whatever the body holds, so after a has_error reply
                // scrolling can still ask for the next page.
                hideProgress();
                isLoading = false;
                GetPlaylistResult result = new GetPlaylistResult();
                try {
                    result.list = new ArrayList<>();
                    // On has_error the list stays empty; addResults still runs and only refreshes
                    // the adapter.
                    if (!response.getBoolean("has_error")) {
                        JSONObject resultObject = response.getJSONObject("result");
                        JSONArray resultArray = resultObject.getJSONArray("list");
                        // An empty page marks the end of results and stops further scroll loads.
                        if (resultArray.length() == 0)
                            hasMoreResults = false;
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject videoItem = resultArray.getJSONObject(i);
                            // Each entry needs Title, Description, Banner and VideoKey; a missing
                            // one throws, and the rows parsed before it are still appended below.
                            MyVideo video = new MyVideo();
                            video.name = videoItem.getString("Title");
                            video.desc = videoItem.getString("Description");
                            video.image = videoItem.getString("Banner");
                            video.key = videoItem.getString("VideoKey");
                            result.list.add(video);
                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Row count before this page is appended; it goes with the last index to
                // AdIndexPicker.pickIndex to choose where the ad is inserted.
                final int previousCount = items.size();
                addResults(result.list);
                // Only lists holding more than 6 rows request a native ad.
                if(items.size()>6)
                    loadNativeAd(new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // items is read when the ad arrives, which may be after more pages
                                // or a reset, so the size is checked again below.
                                int index = AdIndexPicker.pickIndex(items.size() -1, previousCount);
                                // Insertion is skipped when position 5 already holds an ad; an
                                // exception from the index is caught and the ad is dropped.
                                if (items.size() > 6 && !(items.get(5) instanceof Ad)) {
                                    items.add(index, ad);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                        }
                    }, MainActivity.this);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No rows are added, and pageNo steps back so that a retry by scrolling asks for
                // the same page again.
                pageNo--;
                isLoading = false;
                hideProgress();
                error.printStackTrace();
            }
        }) {
        };

        // isLoading and the progress bar are set before queuing; each response handler clears
        // both.
        isLoading = true;
        showProgress();
        AppController.getInstance().addToRequestQueue(pendingRequest);

    }


    /**
     * Appends rows to items; on the first call the adapter is built with items and attached to the
     * RecyclerView, and later calls only notify it. initViews must have run first, since
     * recyclerView is used here.
     */
    void addResults(List<Object> objectList) {
        try {
            items.addAll(objectList);
            if (adapter == null) {
                adapter = new VideoAdapter(items,MainActivity.this);
                recyclerView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        resetSearch();
        searchVideos(queryInput.getText().toString().trim());
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Binds the views and installs the scroll listener; it must run before the first searchVideos,
     * which uses progressBar.
     */
    void initViews() {
        progressBar = (CircleProgressBar) findViewById(R.id.progress_bar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);


        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new EndlessScrollListener(MainActivity.this) {
            @Override
            public void onScrollStateChanged(int scrollState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can ask for more rows.
                if (dy > 0) //check for scroll down
                {
                    try {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.getChildCount();
                        boolean loadMore = false;
                        // Loads when the visible rows reach within 5 of the end: e.g. first 30 and
                        // 6 visible with 40 total gives 36 >= 35, so the next page is requested.
                        if (!isLoading && hasMoreResults
                                && firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
                            isLoading = true;
                            loadMore = true;
                        }
                        if (loadMore) {
                            // Uses the text currently in the box, so a query edited without
                            // searching changes what later pages ask for.
                            searchVideos(queryInput.getText().toString().trim());
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh InterstitialAd on each call, replacing the field, and shows it from
     * onAdLoaded once it loads; nothing is shown if loading fails.
     */
    void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstritial_main_activity));
            interstitialAd.loadAd(AppController.getInstance().buildAdRequest());
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    showInterstitial();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    CircleProgressBar progressBar;

    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the list to its empty first-page state: more results allowed, page counter 0,
     * pending request canceled so its rows are not appended, rows cleared and the adapter told.
     * Callers follow it with searchVideos.
     */
    void resetSearch() {
        hasMoreResults = true;
        pageNo = 0;
        if (pendingRequest != null)
            pendingRequest.cancel();
        if (items != null)
            items.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultActivityCount++;
        if (resultActivityCount % 2 == 0)
            loadInterstitialAd();

    }

    @Override
    public void onBackPressed() {
        if (queryInput.getText().toString().trim().length() > 0) {
            queryInput.setText("");
            resetSearch();
            searchVideos(queryInput.getText().toString().trim());
        } else {
            loadInterstitialAd();
            new ExitDialog(this).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
        queryInput = (EditText) findViewById(R.id.et_query);
        searchButton = (Button) findViewById(R.id.btn_search);


        // An empty query loads the unfiltered first page.
        searchVideos("");
        searchButton.setOnClickListener(searchClickListener);
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchButton.performClick();
                return true;
            }
        });
        ConnectivityChecker checker = new ConnectivityChecker(this);
        // The disclaimer is shown only when a network connection is reported.
        if (checker.isConnected())
            new DisclaimerDialog(this).show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String mPackageName = getPackageName();
        switch (item.getItemId()) {
            case R.id.action_share_app:
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Have a look at this awesome App on play store! " + "https://play.google.com/store/apps/details?id=" + mPackageName);
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {

                    e.printStackTrace();
                }
                break;
            case R.id.action_rate_app:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName)));

                } catch (
                        android.content.ActivityNotFoundException anfe
                        )

                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mPackageName)));
                }
                break;
            case R.id.action_more_apps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));

                } catch (
                        android.content.ActivityNotFoundException anfe
                        )

                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mPackageName)));
                }
                break;
            case R.id.action_contact_app:
                // Opens a chooser for a mail to the contact address with the app name in the
                // subject.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setType("vnd.android.cursor.item/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@apps.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "About " + getString(R.string.app_name) + " Android App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
                break;

            case R.id.action_about_apps:
                // Started for a result so that coming back counts toward interstitials in
                // onActivityResult.
                startActivityForResult(new Intent(this, AboutUsActivity.class), 0);
                break;

            case android.R.id.home:
                // The toolbar home button behaves like Back.
                onBackPressed();
                break;
            case R.id.content_about_us:
                startActivityForResult(new Intent(this, AboutUsActivity.class), 0);
                break;
            case R.id.action_terms_condition:
                try {
                    // Legal pages open in WebViewActivity, which reads the url and title extras.
                    Intent i = new Intent(this, WebViewActivity.class);
                    i.putExtra("url", "http://legal.example/terms_and_conditions.html");
                    i.putExtra("title", "Terms & Conditions");
                    startActivity(i);

                } catch (android.content.ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }

                break;
            case R.id.action_privacy_policy:
                try {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", "http://legal.example/privacy_policy.html");
                    intent.putExtra("title", "Privacy Policy");
                    startActivity(intent);

                } catch (android.content.ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
