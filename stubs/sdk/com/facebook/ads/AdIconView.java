// Stand-in for the Audience Network SDK (its classes fail the verifier under Robolectric and call
// hosts outside this machine): the advertiser's icon, a plain square.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed colour, where the SDK draws the advertiser's icon.
        setBackgroundColor(0xFF1565C0);
    }
}
