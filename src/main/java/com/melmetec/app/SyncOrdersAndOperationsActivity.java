/*
 * Hosts the orders-and-operations sync screen by placing SyncOrdersAndOperationsFragment in
 * R.id.container. start launches it in a new task and passes an orders total as an extra. onCreate
 * reads that total and jumps to BlockActivity when it is zero. It then records in the app settings
 * that the sync has been done and installs the fragment. Back presses are swallowed, so only code
 * such as moveToBlockActivity leaves the screen.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melmetec.app.fragments.SyncOrdersAndOperationsFragment;
import com.melmetec.icore.ScreenActionActivity;

public class SyncOrdersAndOperationsActivity extends ScreenActionActivity {

    public static final String TAG_SYNC_ORDERS_AND_OPERATIONS = "SYNC_ORDERS_AND_OPERATIONS";
    public static final String TAG_SYNC_ORDERS = "SYNC_ORDERS";
    private static final String EXTRA_ORDERS_TOTAL_AMOUNT = "ORDERS_TOTAL_AMOUNT";

    public static void start(Context context, int ordersTotalAmount) {
        if (!(context instanceof SyncOrdersAndOperationsActivity)) {
            Intent intent = new Intent(context, SyncOrdersAndOperationsActivity.class);
            intent.putExtra(EXTRA_ORDERS_TOTAL_AMOUNT, ordersTotalAmount);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    private int ordersTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_orders_and_operations);
        ordersTotalAmount = getIntent().getIntExtra(EXTRA_ORDERS_TOTAL_AMOUNT, 0);
        // A missing extra also reads as 0. moveToBlockActivity calls finish, but onCreate keeps
        // going, so the settings flag and the fragment are still set.
        if (ordersTotalAmount == 0) moveToBlockActivity();
        RetailApp.getInstance().getSettings().setAlreadySyncedOperationsAndOrders(true);
        init();
    }

    private void init() {
        replaceFragment(new SyncOrdersAndOperationsFragment(), TAG_SYNC_ORDERS_AND_OPERATIONS);
    }

    @Override
    public void onBackPressed() {
        // prevent go back
    }

    public void moveToBlockActivity() {
        Intent blockTableIntent = new Intent(this, BlockActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the existing task, so BlockActivity becomes
        // its root and back cannot return here.
        blockTableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        blockTableIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(blockTableIntent);
        finish();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    public int getOrdersTotalAmount() {
        return ordersTotalAmount;
    }
}
