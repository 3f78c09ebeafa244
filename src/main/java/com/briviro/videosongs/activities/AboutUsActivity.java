/*
 * Shows a fixed disclaimer page. onCreate installs the layout's toolbar as the action bar with an
 * up arrow and a title, then renders a hard-coded HTML string in a WebView. The up arrow takes the
 * user back.
 */
package com.briviro.videosongs.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.briviro.videosongs.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar above; swapping
        // the two calls would leave it null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Disclaimer");
        WebView view = (WebView)findViewById(R.id.web_view);
        String text = "<html style=\"align:justify;\"><b>Disclaimer</b> :We are not hosting any videos in our server. All the content shown in the application is available" +
                " in free domain. We do not own the copyrights of the songs. Copyright of the songs belong to the owners. " +
                "If you are the owner of any songs listed in our app and need it to be removed," +
                " Just send us an email on <b>support@songbird.example</b>. We will remove it within 24 - 48 hours.</br></br>Thank you,</br>Songbird Studio    </html>";
        // The MIME type names UTF-8 as the charset, so the WebView decodes the string's characters
        // as UTF-8.
        view.loadData(text, "text/html; charset=utf-8", "UTF-8");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
        }
        // True comes back for every item, not just home, so any other menu item is also reported
        // as handled.
        return true;
    }
}
