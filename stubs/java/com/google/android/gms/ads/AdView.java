// Stand-in for the Google Mobile Ads AdView, used because the real library isn't served.
// It renders nothing; no ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
