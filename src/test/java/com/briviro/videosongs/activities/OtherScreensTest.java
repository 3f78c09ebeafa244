package com.briviro.videosongs.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.briviro.videosongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void aboutShowsTheDisclaimerUnderItsToolbar() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertToolbar(activity, "Disclaimer");
        WebView web = activity.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("We are not hosting any videos"));
        assertUpGoesBack(activity);
    }

    @Test
    public void webViewLoadsItsUrlAndToastsLoadErrors() {
        Intent intent = new Intent().putExtra("url", "http://legal.example/privacy_policy.html").putExtra("title", "Privacy Policy");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertToolbar(activity, "Privacy Policy");
        WebView web = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://legal.example/privacy_policy.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://legal.example/");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        assertUpGoesBack(activity);
    }

    void assertToolbar(AppCompatActivity activity, String title) {
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(title, bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    void assertUpGoesBack(Activity activity) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
