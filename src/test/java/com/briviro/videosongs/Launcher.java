package com.briviro.videosongs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device's launcher would, against the API stand-in, and prints the titles of
 * the rows that its home screen shows. Not part of the suite: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        TestSupport.startApi();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        System.out.println(activity.getTitle() + ": " + list.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_show_name);
            System.out.println(title != null ? title.getText() : "(ad)");
        }
    }
}
