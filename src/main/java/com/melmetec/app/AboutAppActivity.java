package com.melmetec.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.melmetec.app.fragments.AboutAppFragment;
import com.melmetec.icore.BaseActivity;

/**
 * The about screen: the profile, the cashier, the device and the versions, shown by
 * AboutAppFragment, which hands its toolbar over to be the action bar.
 */
public class AboutAppActivity extends BaseActivity {

    public static void start(MainActivity activity) {
        activity.startActivity(new Intent(activity, AboutAppActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AboutAppFragment())
                    .commit();
        }
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.about_app_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
