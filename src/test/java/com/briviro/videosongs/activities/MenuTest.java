package com.briviro.videosongs.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.briviro.videosongs.ExitDialog;
import com.briviro.videosongs.R;
import com.briviro.videosongs.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static final String LISTING = "https://play.google.com/store/apps/details?id=com.briviro.videosongs";
    MainActivity activity;
    ShadowActivity shadow;

    @Before
    public void start() throws Exception {
        TestSupport.startApi();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void shareAndContactSendText() {
        shadow.clickMenuItem(R.id.action_share_app);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(LISTING));
        shadow.clickMenuItem(R.id.action_contact_app);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@apps.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("About Video Songs Android App", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreElseTheWebPage() {
        shadow.clickMenuItem(R.id.action_rate_app);
        assertEquals(Uri.parse("market://details?id=com.briviro.videosongs"), shadow.getNextStartedActivity().getData());
        shadow.clickMenuItem(R.id.action_more_apps);
        assertEquals(Uri.parse("market://search?q=pub:Sample Publisher"), shadow.getNextStartedActivity().getData());

        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, web);
        shadowOf(activity.getApplication()).checkActivities(true);
        shadow.clickMenuItem(R.id.action_rate_app);
        assertEquals(Uri.parse(LISTING), shadow.getNextStartedActivity().getData());
        shadow.clickMenuItem(R.id.action_more_apps);
        assertEquals(Uri.parse(LISTING), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void aboutDisclaimerTermsAndPrivacyOpenTheirScreens() {
        shadow.clickMenuItem(R.id.action_about_apps);
        assertEquals(AboutUsActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadow.clickMenuItem(R.id.content_about_us);
        assertEquals(AboutUsActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_terms_condition);
        Intent terms = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://legal.example/terms_and_conditions.html", terms.getStringExtra("url"));
        assertEquals("Terms & Conditions", terms.getStringExtra("title"));
        shadow.clickMenuItem(R.id.action_privacy_policy);
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals("http://legal.example/privacy_policy.html", privacy.getStringExtra("url"));
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
    }

    @Test
    public void homeActsAsBack() {
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }
}
