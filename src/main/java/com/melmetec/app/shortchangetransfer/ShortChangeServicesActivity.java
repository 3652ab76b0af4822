/*
 * Runs the short-change transfer flow. It is started with a BigDecimal amount in its intent, shows
 * a catalog fragment of payout services, and replaces it with a transfer fragment for the service
 * the user picks. The amount reaches the fragments through ShortChangeTransferController. Back and
 * Up presses go first to the fragment back stack, then to the catalog's own level navigation, and
 * only at the catalog root to the home screen.
 */
package com.melmetec.app.shortchangetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.icore.model.services.out.PayoutService;

import java.math.BigDecimal;

public class ShortChangeServicesActivity extends CheckEmployeeSavedActivity
        implements IShiftToggleListener, ShortChangeServicesFragment.ServiceSelectedListener, ShortChangeTransferController {

    private static final String EXTRA_SHORT_CHANGE = "EXTRA_SHORT_CHANGE";

    public static void start(@NonNull final Context context, @NonNull final BigDecimal shortChange){
        // When called from this activity itself it does nothing, so a running instance is not
        // relaunched. CLEAR_TOP removes activities above an existing instance, and NEW_TASK lets a
        // non-activity context start it.
        if (!(context instanceof ShortChangeServicesActivity)) {
            final Intent intent = new Intent(context, ShortChangeServicesActivity.class);
            intent.putExtra(EXTRA_SHORT_CHANGE, shortChange);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Read from the intent on every creation, including recreation, so it needs no saved-state
     * entry. A null value makes onCreate finish the activity.
     */
    @Nullable
    private BigDecimal shortChange;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_change_transfer_services);

        shortChange = (BigDecimal) getIntent().getSerializableExtra(EXTRA_SHORT_CHANGE);
        if (shortChange != null){
            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the existing fragment, and adding another would put a second one in the
            // container under the same tag.
            if (savedInstanceState == null) {
                init();
            }
        } else {
            // There is no amount to transfer, so the flow cannot go on.
            finish();
        }
    }

    /**
     * IShiftToggleListener requires these shift callbacks, but this screen ignores them.
     */
    @Override
    public void onShiftOpen(final boolean success) {
    }

    @Override
    public void onShiftClosed(final boolean success) {
    }

    @Override
    public void onCloseError(final String error) {
    }

    private void init() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final Fragment fragment = new ShortChangeServicesFragment();
        transaction.add(R.id.container, fragment, ShortChangeServicesFragment.SHORT_CHANGE_SERVICES_FRAGMENT_TAG);
        transaction.commit();

    }

    /**
     * The order of checks matters. A transfer fragment that is shown sits on the back stack and is
     * popped first. Failing that, a catalog below root goes up one level, and only at root does
     * the app go home. Example: with a group open and no transfer shown, back shows the group's
     * parent level.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // If the fragment is missing, isHomeInRoot returns false, and the null check below
            // then makes back do nothing.
            if (!isHomeInRoot()) {
                final ShortChangeServicesFragment servicesFragment = getShortChangeServicesFragment();
                if (servicesFragment != null) {
                    servicesFragment.gotoUpLevel();
                }
            } else {
                MainActivity.gotoHome(this);
            }
        }
    }

    private boolean isHomeInRoot() {
        final ShortChangeServicesFragment servicesFragment = getShortChangeServicesFragment();
        return servicesFragment != null && servicesFragment.isRoot();
    }

    @Nullable
    private ShortChangeServicesFragment getShortChangeServicesFragment() {
        return (ShortChangeServicesFragment) getSupportFragmentManager().findFragmentByTag(ShortChangeServicesFragment.SHORT_CHANGE_SERVICES_FRAGMENT_TAG);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar Up arrow, enabled by the fragment, behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onServiceSelected(@NonNull PayoutService payoutService) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Only the service id is passed on. Because of replace and addToBackStack, the catalog
        // fragment leaves the screen but comes back when onBackPressed pops the stack.
        final Fragment fragment = TransferShortChangeFragment.create(payoutService.getId());
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @NonNull
    @Override
    public BigDecimal getShortChange() {
        // Throws rather than break the @NonNull contract. Normally unreachable, because onCreate
        // finishes when the extra is missing.
        if (shortChange == null){
            throw new IllegalStateException("ShortChange null");
        }
        return shortChange;
    }
}
