/*
 * Base activity that remembers the toolbar handed to setSupportActionBar, so setTitle can write
 * titles onto it. Its other overrides only forward to the superclass.
 */
package com.briviro.videosongs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set only by setSupportActionBar with a non-null toolbar; setTitle reads it to tell whether a
     * toolbar exists yet.
     */
    private Toolbar mToolbar;

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // A null toolbar is ignored entirely: super is not called, and any toolbar stored earlier
        // stays in place.
        if (toolbar != null) {
            mToolbar = toolbar;
            super.setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before a toolbar is installed this does nothing, and super is never called, so the
        // activity's own title is never set.
        if (mToolbar == null) {
            return;
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
