package net.valribex.zing.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stores the URL of the incoming intent for EntranceActivity, then starts
 * EntranceActivity and finishes.
 */
public class IntentOnlyActivity extends Activity {
  
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ZingPlayerApplication application = (ZingPlayerApplication) getApplication();
    Intent intent = getIntent();
    Uri data = intent.getData();
    if (data != null) {
      // The URL is stored on the application object, which outlives both activities.
      // EntranceActivity takes it once its player is ready.
      application.setPendingUrl(data.toString());
    }    
    startActivity(new Intent(this, EntranceActivity.class));
    finish();
  }

}
