package net.valribex.zing.application;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.b;
import com.google.android.youtube.player.d;
import com.google.android.youtube.player.j;
import com.google.android.youtube.player.n;

import net.valribex.zing.res.ResourceIds;

public abstract class BaseYouTubeActivity extends b implements j {

    @Override
    public final void a(d result) {
        if (result.a())
            result.a(this).show();
        else {
            // error_player must hold exactly one format slot, which is filled with
            // result.toString().
            final int errorMessage = ResourceIds.error_player;
            Toast.makeText(this, String.format(getString(errorMessage), result.toString()), Toast.LENGTH_LONG).show();
        }
    }

    protected abstract n getPlayerProvider();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: it calls a on the provider again with this activity.
        // resultCode and data are never read.
        final int recoveryRequestCode = 1;
        switch (requestCode) {
            case recoveryRequestCode:
                getPlayerProvider().a("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
