/*
 * Shows nothing itself: it starts SplashActivity and finishes at once, leaving no entry on the
 * back stack.
 */
package com.torteren.show.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashHomeActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, SplashActivity.class));
    this.finish();
  }
}
