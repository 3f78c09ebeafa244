// Stand-in for the Audience Network SDK (its classes fail the verifier under Robolectric and call
// hosts outside this machine): the ad's media, a plain grey panel.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF9E9E9E);
    }
}
