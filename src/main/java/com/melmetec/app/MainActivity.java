/*
 * Runs the main point-of-sale screen. It has a side navigation drawer whose entries swap fragments
 * into one container, a cart panel shown as a right-hand drawer or as a tablet side pane, and a
 * handler for scanned barcodes that arrive as intents. onCreate binds views, registers two
 * broadcast receivers, calls init (channel and profile, catalog tree, drawer, main and cart
 * fragments), starts background services and runs a one-time upgrade migration. Every screen
 * change goes through fragmentTransaction, which keeps at most one fragment per tag. Back handling
 * and drawer taps rely on the main fragment being the first back-stack entry. The search context
 * (category plus three visibility flags) is shared with the search fragment and reset on every
 * drawer tap.
 */
package com.melmetec.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melmetec.app.adapters.catalog.CatalogTreeController;
import com.melmetec.app.cataloghelper.SynchronizeHelper;
import com.melmetec.app.dialogs.ShopOfferAddDialog;
import com.melmetec.app.fragments.CartFragment;
import com.melmetec.app.fragments.FavoritesFragment;
import com.melmetec.app.fragments.MainFragment;
import com.melmetec.app.fragments.OrdersFragment;
import com.melmetec.app.fragments.SearchFragment;
import com.melmetec.app.fragments.operations.OperationsFragment;
import com.melmetec.app.fragments.settings.SettingsFragment;
import com.melmetec.app.fragments.ShopOfferFragment;
import com.melmetec.app.fragments.ShopOfferModelFragment;
import com.melmetec.app.hardware.ScannerService;
import com.melmetec.app.inventorymanagement.InventoryManagementFragment;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.help.HelpActivity;
import com.melmetec.app.helpers.ProgressBarDrawerItem;
import com.melmetec.app.services.CatalogService;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.OrderReviewsService;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.app.services.SystemsOfTaxationService;
import com.melmetec.app.util.Barcodes;
import com.melmetec.app.util.CartPresenter;
import com.melmetec.app.util.Dialogs;
import com.melmetec.icore.ActionObserver;
import com.melmetec.icore.App;
import com.melmetec.icore.PrintStackTraceObserver;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.keyboards.CustomKeyboard;
import com.melmetec.icore.keyboards.MoneyKeyboardActionListener;
import com.melmetec.icore.keyboards.SumKeyboardActionListener;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.Profile;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.NumberCounter;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements search-view click and close callbacks to open and drop the search fragment. It
 * implements the drawer callbacks to refresh balance, network and shift rows when the drawer
 * opens. It implements the shift toggle callbacks to keep the shift rows in step. It implements
 * CatalogTreeController so one fragment at a time can receive the shared catalog tree.
 */
public class MainActivity extends CartItemActivity implements SearchView.OnCloseListener, View.OnClickListener, Drawer.OnDrawerListener, IShiftToggleListener, CatalogTreeController {

    /**
     * Intent extra holding a scanned barcode. onNewIntent looks the code up and opens the matching
     * offer, or offers to fetch it.
     */
    public static final String EXTRA_FIND_OFFER = "findOffer";
    /**
     * Used both as a boolean intent extra read in onNewIntent and as the broadcast action that
     * gotoHomeReceiver listens for.
     */
    public static final String EXTRA_GOTO_HOME = "gotoHome";
    /**
     * Back-stack entry names equal these tags, because fragmentTransaction passes the tag to
     * addToBackStack. isHomeIsVisible compares the top entry's name against FRAGMENT_MAIN_TAG.
     */
    public static final String FRAGMENT_MAIN_TAG = "main";
    public static final String FRAGMENT_SETTINGS_TAG = "settings";
    public static final String FRAGMENT_REPORTS_TAG = "reports";
    public static final String FRAGMENT_FAVORITES_TAG = "favorites";
    public static final String FRAGMENT_FREE_PRICE_TAG = "freePriceFragment";
    public static final String FRAGMENT_INVENTORY_MANAGEMENT_TAG = "inventoryManagement";
    private static final String FRAGMENT_CASH_OPERATIONS_TAG = "cashOperations";

    public static final String SEARCH_TAG = "search";

    private static final String CART_TAG = "cart";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String DRAWER_SELECTION = "drawerSelection";
    private static final String IS_DRAWER_OPENED = "isDrawerOpened";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Search context for the next search fragment: the catalog category and which kinds of results
     * are shown. Fragments change it through the setters below, and resetSearch restores these
     * starting values.
     */
    private long visibleCategoryId = CatalogTree.getRootId();
    private boolean isShopServiceVisible = true;
    private boolean isShopOffersVisible = true;
    private boolean isFavoritesVisible = false;

    /**
     * Both keyboards are created in init. onBackPressed checks moneyKeyboard first, so Back hides
     * it before doing anything else.
     */
    private CustomKeyboard moneyKeyboard;
    private CustomKeyboard sumKeyboard;

    private Drawer drawer;

    /**
     * First drawer row. Its name shows whether a shift is open and its description shows when it
     * was opened. showGeneralInfo and updateShiftDrawerItems rewrite it.
     */
    private PrimaryDrawerItem shiftStatusItem;
    /**
     * Drawer row that opens or closes the shift. It shows a progress bar while a toggle is
     * running.
     */
    private ProgressBarDrawerItem toggleShiftItem;

    /**
     * Detached item that carries only DRAWER_MAIN_ID. It is passed to the click listener to act
     * like a tap on the catalog entry, from the drawer header and from onNewIntent.
     */
    private IDrawerItem home;

    private BezelImageView employeeImageProfile;

    private TextView employeeName;
    private TextView onlineStatus;

    private TextView cashierId;

    private SearchView searchView;

    /**
     * Bound by ButterKnife as optional. When the layout has no cart drawer this stays null, and
     * the cart open and close methods then do nothing.
     */
    @Nullable
    @Bind(R.id.drawer)
    DrawerLayout drawerForCartLayout;
    /**
     * Holds the cart fragment. On tablets it is shown and hidden through its visibility instead of
     * a drawer.
     */
    @Nullable
    @Bind(R.id.cart_container)
    View cartFragmentContainer;

    private Employee currentEmployee;

    private Channel currentChannel;
    private Profile currentProfile;

    /**
     * Identifiers matched in onDrawerItemClickListener. The small ids 2 to 4 are used bare, while
     * the others OR in DRAWER_ITEM_MASK. So DRAWER_MAIN_ID is 0x40000002 and never equals
     * DRAWER_TOGGLE_SHIFT_ID, which is 2.
     */
    public static final int DRAWER_ORDER_LIST_ID = 4;

    public static final int DRAWER_TOGGLE_SHIFT_ID = 2;
    public static final int DRAWER_UPDATE_CATALOG_ID = 3;

    private static final int DRAWER_ITEM_MASK = 0x40000000;
    public static final int DRAWER_BALANCE_ID = DRAWER_ITEM_MASK | 1;
    public static final int DRAWER_MAIN_ID = DRAWER_ITEM_MASK | 2;
    public static final int DRAWER_FAVORITES_ID = DRAWER_ITEM_MASK | 5;
    public static final int DRAWER_FREE_PRICE_ID = DRAWER_ITEM_MASK | 6;
    public static final int DRAWER_SETTINGS_ID = DRAWER_ITEM_MASK | 7;

    public static final int DRAWER_BLOCK_ID = DRAWER_ITEM_MASK | 8;

    public static final int DRAWER_CASH_OPERATIONS_ID = DRAWER_ITEM_MASK | 9;

    public static final int DRAWER_HELP_ID = DRAWER_ITEM_MASK | 17;

    public static final int DRAWER_INVENTORY_MANAGEMENT_ID = DRAWER_ITEM_MASK | 16;




    /**
     * Built with an empty name and description, which are filled in from the shift state later.
     * Not selectable, so tapping it keeps the current highlight.
     */
    private PrimaryDrawerItem createShopNameDrawerItem() {
        return new PrimaryDrawerItem().withDescription("").withName("").withSelectable(false);
    }

    /**
     * Starts labelled as the close action. onStart and updateShiftDrawerItems relabel it to match
     * the stored shift state.
     */
    @NonNull
    private ProgressBarDrawerItem createCloseShiftItem() {
        return new ProgressBarDrawerItem()
                .withName(getString(R.string.drawer_close_shift))
                .withSelectable(false)
                .withIcon(FontAwesome.Icon.faw_circle)
                .withIdentifier(DRAWER_TOGGLE_SHIFT_ID);
    }

    private PrimaryDrawerItem createMessageCenterItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_message_center))
                .withSelectable(false)
                .withBadge("24")
                .withBadgeStyle(new BadgeStyle(Color.GRAY, Color.GRAY).withTextColor(Color.WHITE))
                .withIcon(FontAwesome.Icon.faw_comment);
    }

    /**
     * Selectable entry. The click listener resets the back stack to the main fragment for it.
     */
    private IDrawerItem createCatalogItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_catalog))
                .withIcon(FontAwesome.Icon.faw_home)
                .withIdentifier(DRAWER_MAIN_ID);
    }


    private IDrawerItem createFavoritesItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_favorites))
                .withIcon(GoogleMaterial.Icon.gmd_favorite)
                .withIdentifier(DRAWER_FAVORITES_ID);
    }

    /**
     * Not selectable, so a tap only asks to confirm a sync. It does not move the drawer highlight
     * or close the cart drawer.
     */
    private IDrawerItem createUpdateCatalogItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_update_catalog))
                .withSelectable(false)
                .withIcon(FontAwesome.Icon.faw_repeat)
                .withIdentifier(DRAWER_UPDATE_CATALOG_ID);
    }


    private IDrawerItem createInventoryManagementDrawerItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_inventory_management))
                .withIcon(FontAwesome.Icon.faw_plus)
                .withIdentifier(DRAWER_INVENTORY_MANAGEMENT_ID);
    }

    /**
     * Opens OrdersFragment under the reports tag.
     */
    private IDrawerItem createOrderListItem() {
        return (IDrawerItem) new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_order_list))
                .withIcon(FontAwesome.Icon.faw_clock_o)
                .withIdentifier(DRAWER_ORDER_LIST_ID);
    }

    private IDrawerItem createCustomerListItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_customer_list))
                .withSelectable(false)
                .withIcon(FontAwesome.Icon.faw_user);
    }

    private IDrawerItem createPrintReportsItem() {
        return (IDrawerItem) new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_print_reports))
                .withSelectable(false)
                .withIcon(FontAwesome.Icon.faw_print);
    }


    private PrimaryDrawerItem createSettingsDrawerItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_settings))
                .withIcon(GoogleMaterial.Icon.gmd_settings)
                .withIdentifier(DRAWER_SETTINGS_ID);
    }

    private IDrawerItem createCashOperationsDrawerItem() {
        return new PrimaryDrawerItem()
                .withName(R.string.drawer_cash_operations)
                .withIcon(FontAwesome.Icon.faw_rub)
                .withIdentifier(DRAWER_CASH_OPERATIONS_ID);
    }

    /**
     * Not selectable: blocking the app leaves the highlighted screen unchanged.
     */
    private PrimaryDrawerItem createBlockDrawerItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_block))
                .withIcon(GoogleMaterial.Icon.gmd_lock_outline)
                .withIdentifier(DRAWER_BLOCK_ID)
                .withSelectable(false);
    }



    private PrimaryDrawerItem createHalpDrawerItem() {
        return new PrimaryDrawerItem()
                .withName(getString(R.string.drawer_help))
                .withIcon(GoogleMaterial.Icon.gmd_help)
                .withIdentifier(DRAWER_HELP_ID)
                .withSelectable(false);
    }

    /**
     * Receives SYNCING_COMPLETE, which addShopOffer also sends after saving a fetched offer. It
     * rebuilds the catalog tree and tells the listener the catalog changed unless the extra says
     * no update was needed. A missing extra counts as changed.
     */
    private BroadcastReceiver syncEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean updateCatalogUnnecessary = intent.getBooleanExtra("updateCatalogUnnecessary", false);
            updateCatalogTree(!updateCatalogUnnecessary);
        }
    };

    /**
     * Pops back to the main fragment and closes the navigation drawer when the goto-home action is
     * broadcast.
     */
    private BroadcastReceiver gotoHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetBackStack();
        }
    };

    /**
     * Launches this activity as the root of a cleared new task with the goto-home extra, then
     * finishes the calling activity. A newly created instance starts on the main fragment through
     * init. An existing instance acts on the extra in onNewIntent.
     */
    public static void gotoHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(EXTRA_GOTO_HOME, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Central handler for drawer taps, also called directly with a null view and position -1. It
     * switches on the item identifier cast to int. For any non-null item it then closes the cart
     * drawer when the item is selectable and the cart is not pinned, resets the search context and
     * returns true. A null item returns false and changes nothing.
     */
    private Drawer.OnDrawerItemClickListener onDrawerItemClickListener = (view, position, drawerItem) -> {
        boolean result = false;
        if (drawerItem != null) {
            switch ((int) drawerItem.getIdentifier()) {
                case DRAWER_MAIN_ID:
                    // Pops every entry above the main fragment and closes the navigation drawer.
                    resetBackStack();
                    break;
                case DRAWER_TOGGLE_SHIFT_ID:
                    // Toggles the shift using the stored software shift state. The second argument
                    // names the side menu as the origin of the request.
                    servicesHelper.toggleShift(RetailApp.getInstance().getSettings().getSoftwareShiftState(), "left_side_menu");
                    break;
                case DRAWER_FAVORITES_ID: {
                    // The factory runs only when no favorites fragment is registered yet. A
                    // fragment that is reused keeps whatever state it already had.
                    replaceFragment(() -> {
                        FavoritesFragment f = new FavoritesFragment();
                        f.setShopOffersSelected(true);
                        return f;
                    }, FRAGMENT_FAVORITES_TAG);
                    break;
                }
                case DRAWER_BLOCK_ID:
                    // Blocks the app with true here, while the exit confirmation in onBackPressed
                    // passes false.
                    RetailApp.getInstance().blockApp(true);
                    break;
                case DRAWER_SETTINGS_ID: {
                    replaceFragment(SettingsFragment::new, FRAGMENT_SETTINGS_TAG);
                    break;
                }
                case DRAWER_INVENTORY_MANAGEMENT_ID: {
                    replaceFragment(InventoryManagementFragment::new, FRAGMENT_INVENTORY_MANAGEMENT_TAG);
                    break;
                }
                case DRAWER_ORDER_LIST_ID: {
                    replaceFragment(OrdersFragment::new, FRAGMENT_REPORTS_TAG);
                    break;
                }
                case DRAWER_CASH_OPERATIONS_ID: {
                    replaceFragment(OperationsFragment::new, FRAGMENT_CASH_OPERATIONS_TAG);
                    break;
                }
                case DRAWER_HELP_ID: {
                    Intent i = new Intent(this, HelpActivity.class);
                    // Help opens as a separate activity, so the fragment back stack here is
                    // untouched.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    break;
                }
                case DRAWER_UPDATE_CATALOG_ID: {
                    showConfirmSyncCatalogDialog();
                    break;
                }
            }
            // Selectable items change the main screen, so the cart drawer is closed. A cart that
            // is always visible is left as it is.
            if (drawerItem.isSelectable() && !App.getInstance().isCartAlwaysVisible()) {
                closeCartDrawer();
            }
            // Any drawer tap returns search to the root category, with offers and services shown
            // and favorites hidden.
            resetSearch();
            result = true;
        }

        return result;
    };

    /**
     * Asks for confirmation first. On confirm it closes the drawer, clears the stored catalog
     * update time and starts a full catalog sync. When the resulting intent reports
     * updateCatalogUnnecessary, a message tells the user nothing needed updating. Errors go to the
     * app error handler. The analytics event is sent once the sync has been started.
     */
    private void showConfirmSyncCatalogDialog() {
        CommonDialogBuilder.showMessageDialog(this, getString(R.string.settings_sync_question),
                () -> {
                            drawer.closeDrawer();
                            RetailApp.getInstance().resetCatalogUpdateTime();
                            Observable<Intent> rx = new SynchronizeHelper(MainActivity.this)
                                    .synchronizeObservable(SynchronizeHelper.SynchronizeType.CATALOG_ALL_TYPES, true);
                            rx.subscribe((intent) -> {
                                                 boolean updateCatalogUnnecessary = intent.getBooleanExtra("updateCatalogUnnecessary", false);
                                                 if (updateCatalogUnnecessary) {
                                                     String message = getString(R.string.settings_sync_catalog_unnecessary);
                                                     CommonDialogBuilder.showMessageDialog(MainActivity.this, message);
                                                 }
                                             }, App.getInstance().getErrorHandler()::handleError
                                    );

                            RetailFirebaseAnalytics.sendUpdateCatalogEvent("left_side_menu");
                        },
                Util.emptyAction);
    }


    /**
     * Setters that fragments use to describe the catalog level on screen. onClick copies these
     * values into the search fragment.
     */
    public void setShopServiceVisible(boolean shopServiceVisible) {
        isShopServiceVisible = shopServiceVisible;
    }

    public void setShopOffersVisible(boolean shopOffersVisible) {
        isShopOffersVisible = shopOffersVisible;
    }

    public void setFavoritesVisible(boolean favoritesVisible) {
        isFavoritesVisible = favoritesVisible;
    }

    public void setVisibleCategoryId(long visibleCategoryId) {
        this.visibleCategoryId = visibleCategoryId;
    }

    /**
     * Highlights a drawer entry without firing the click listener, because the second argument is
     * false. Selecting the main entry first forces all drawer rows to redraw. Does nothing before
     * the drawer is built.
     */
    public void setDrawerSelection(long drawerId) {
        if (drawer != null) {
            if (drawerId == DRAWER_MAIN_ID){
                updateDrawerItems();
            }
            drawer.setSelection(drawerId, false);
        }
    }

    /**
     * Toggles the right-hand cart drawer. Without a cart drawer layout the check is false, and
     * openCartDrawer then does nothing.
     */
    @Override
    public void showCart() {
        if (isOpenCartDrawer()) {
            closeCartDrawer();
        } else {
            openCartDrawer();
        }
    }

    /**
     * Closes the drawers of the cart drawer layout and, on tablets, hides the cart pane. Each part
     * is skipped when its view is absent.
     */
    public void closeCartDrawer() {
        if (drawerForCartLayout != null) {
            drawerForCartLayout.closeDrawers();
        }
        if (cartFragmentContainer != null && App.getInstance().isTablet()) {
            cartFragmentContainer.setVisibility(View.GONE);
        }
    }

    public void openCartDrawer() {
        if (drawerForCartLayout != null) {
            drawerForCartLayout.openDrawer(Gravity.END);
        }
    }

    /**
     * Tablet only: shows the cart pane that closeCartDrawer hides. Phones use openCartDrawer
     * instead.
     */
    public void showCartFragment() {
        if (cartFragmentContainer != null && App.getInstance().isTablet()) {
            if (cartFragmentContainer.getVisibility() != View.VISIBLE) {
                cartFragmentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * False when there is no cart drawer layout, so Back never treats the cart as open on such
     * layouts.
     */
    public boolean isOpenCartDrawer() {
        return drawerForCartLayout != null && drawerForCartLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Called by fragments that own a toolbar. With backEnabled the action bar shows an up arrow,
     * which onOptionsItemSelected handles. Otherwise the navigation drawer toggle is attached to
     * the toolbar. It also clears the flag that hideCartMenuItems sets.
     */
    public void setupToolbar(Toolbar toolbar, boolean backEnabled) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(backEnabled);
            }
            shouldHideCartMenuItems = false;

            if (!backEnabled) {
                // Needs the drawer, which initDrawer builds during onCreate.
                drawer.setToolbar(this, toolbar, true);
            }
        }
    }

    /**
     * Takes effect only when the options menu is next created, because onCreateOptionsMenu is
     * where the flag is checked.
     */
    public void hideCartMenuItems() {
        shouldHideCartMenuItems = true;
    }

    private void migrateNetworkPrinterSettings() {
        NetworkPrinterSettings networkPrinterSettings = RetailApp.getInstance().getSettings().getNetworkPrinterSettings();
        String address = networkPrinterSettings.getAddress();

        // Group 1 captures the ip:port part. An optional trailing run of dots is accepted and
        // dropped.
        Pattern p = Pattern.compile("^http://(\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3}:\\d{1,5})(\\.*)?$");
        Matcher m = p.matcher(address);

        if (m.matches()) {
            // Splitting group 1 on ':' gives exactly two parts, since the pattern allows only one
            // colon there.
            String[] ipAndPort = m.group(1).split(":");
            networkPrinterSettings.setAddress(ipAndPort[0]);
            networkPrinterSettings.setPort(ipAndPort[1]);
        } else {
            Pattern p1 = Pattern.compile("^(\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3})(\\.*)?$");
            Matcher m1 = p1.matcher(address);
            if (!m1.matches()) {
                networkPrinterSettings.setAddress(getString(R.string.settings_network_printer_address_summary));
                networkPrinterSettings.setPort(getString(R.string.settings_network_printer_port_summary));
            }
        }
        RetailApp.getInstance().getSettings().setNetworkPrinterSettings(networkPrinterSettings);
    }

    /**
     * Binds views first so init can use them. Registers the receivers, which onDestroy
     * unregisters. Builds the screen in init, starts services, then runs the upgrade block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        registerReceiver(syncEndReceiver, new IntentFilter("SYNCING_COMPLETE"));
        registerReceiver(gotoHomeReceiver, new IntentFilter(EXTRA_GOTO_HOME));

        init(savedInstanceState);

        RetailApp.getInstance().verifyAppVersion(this).subscribe(new PrintStackTraceObserver());

        // The activity starts these services each time it is created. For a service that is
        // already running, startService only delivers another start command.
        startService(new Intent(this, ScannerService.class));
        // The catalog service takes the sync events (drawer, settings) once started.
        startService(new Intent(this, CatalogService.class));
        startService(new Intent(this, SynchronizationService.class));
        startService(new Intent(this, OrderReviewsService.class));
        startService(new Intent(this, SystemsOfTaxationService.class));

        // One-time migration when the app version code grows
        int currentVersionCode = 359;
        // Runs when the stored previous code is lower than currentVersionCode, then records
        // currentVersionCode. So later starts of the same build skip the whole block.
        int previousVersionCode = RetailApp.getInstance().getSettings().getPreviousVersionCode();
        if (currentVersionCode > previousVersionCode) {
            migrateNetworkPrinterSettings();

            RetailApp.getInstance().getSettings().setPreviousVersionCode(currentVersionCode);
            boolean isSynced = RetailApp.getInstance().getSettings().isAlreadySyncedOperationsAndOrders();
            if (!isSynced) {
                // Syncs past orders and operations once, unless the settings already record them
                // as synced.
                Dialogs.proceedSyncOrdersAndOperations(this, App.getInstance().getApiClient(), null);
            }

            // Advances all three document counters by 1000 in one transaction, so an order number
            // of 57 becomes 1057. This happens only inside the upgrade block.
            RetailApp.getInstance().getRepository().executeTransaction(t -> {
                NumberCounter numberCounter = t.getNumberCounter();
                numberCounter.setRefundNumber(numberCounter.getRefundNumber() + 1000);
                numberCounter.setOperationNumber(numberCounter.getOperationNumber() + 1000);
                numberCounter.setOrderNumber(numberCounter.getOrderNumber() + 1000);
                t.write(numberCounter);
            });
        }

        if (checkPlayServices()) {
            logger.debug("Play Services Checked! Starting registration intent service...");
        }
    }

    /**
     * Unregisters the two receivers that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(syncEndReceiver);
        unregisterReceiver(gotoHomeReceiver);
    }

    /**
     * The menu is inflated only when cart menu items are not hidden. Otherwise searchView keeps
     * its previous value. The search icon's click goes to onClick, and collapsing goes to onClose.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!shouldHideCartMenuItems) {
            getMenuInflater().inflate(R.menu.main, menu);

            MenuItem item = menu.findItem(R.id.action_search);
            searchView = (SearchView) item.getActionView();

            searchView.setOnSearchClickListener(this);
            searchView.setSaveEnabled(true);
            searchView.setOnCloseListener(this);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow follows the same order as onBackPressed. It collapses search first, otherwise
     * goes up one catalog level in the main fragment, otherwise pops one fragment. It never pops
     * the last back-stack entry, because the count must be above 1.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            } else if (isHomeIsVisible() && !isHomeInRoot()) { // If home is visible in a back stack
                MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_MAIN_TAG);
                fragment.gotoUpLevel();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The search icon was tapped, so the search fragment is shown under SEARCH_TAG. The factory
     * runs only when no search fragment is registered. A reused fragment would keep old settings,
     * so the current category and flags are pushed into it after the transaction.
     */
    @Override
    public void onClick(View v) {
        System.err.println("prepare for search fragment " + visibleCategoryId + " " + isShopOffersVisible + " " + isShopServiceVisible + " " + isFavoritesVisible);
        SearchFragment searchFragment = (SearchFragment) replaceFragment(() -> SearchFragment.create(visibleCategoryId, isShopOffersVisible, isShopServiceVisible, isFavoritesVisible), SEARCH_TAG);
        if (searchFragment != null) {
            System.err.println("set to search fragment " + visibleCategoryId + " " + isShopOffersVisible + " " + isShopServiceVisible + " " + isFavoritesVisible);
            searchFragment.setCategoryId(visibleCategoryId);
            searchFragment.setPayoutServices(isShopServiceVisible);
            searchFragment.setShopOffers(isShopOffersVisible);
            searchFragment.setFavorites(isFavoritesVisible);
        }
    }

    /**
     * Handles two extras that may arrive together. Goto-home resets to the catalog and closes both
     * drawers, then a scanned barcode, if present, is looked up.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean gotoHome = intent.getBooleanExtra(EXTRA_GOTO_HOME, false);
        if (gotoHome) {
            // Acts like a tap on the detached home item: the back stack is reset to the main
            // fragment and the search context is cleared.
            onDrawerItemClickListener.onItemClick(null, -1, home);
            if (!App.getInstance().isCartAlwaysVisible()) {
                closeCartDrawer();
            }
            if (drawer != null) {
                drawer.closeDrawer();
            }
        }

        String code = intent.getStringExtra(EXTRA_FIND_OFFER);
        logger.debug("Main activity EXTRA_FIND_OFFER {}", code);
        // Starts from quantity 1 and no offer. The lookup path below depends on the weight-goods
        // setting and on the shape of the code.
        if (code != null) {
            ShopOffer offer = null;
            double quantity = 1;
            boolean isWeighingCode = false;

            boolean weightGoodsDetection = RetailApp.getInstance().getSettings().isWeightGoodsDetection();
            boolean isEan13 = Barcodes.isCustomEAN13(code);
            logger.debug("weightGoodsDetection is {}, customEAN13 is {}", weightGoodsDetection, isEan13);

            // When weight-goods detection is on and the code passes the custom EAN-13 check, the
            // code is parsed as a weighing barcode. Its embedded code finds the offer and its
            // embedded quantity replaces 1. Otherwise the whole code is looked up as an ordinary
            // barcode.
            if (weightGoodsDetection && isEan13) {
                isWeighingCode = true;
                Barcodes.WeighingBarcode weighingCode = Barcodes.parseWeighinCode(code, RetailApp.getInstance().getSettings());
                logger.debug("weighingBarcode = {}", weighingCode);
                // An unparseable weighing code leaves offer null, so the not-found dialog is shown
                // even though isWeighingCode is set.
                if (weighingCode != null) {
                    offer = App.getInstance().getRepository().getShopOfferByWeighingCode(weighingCode.getWeighingCode());
                    logger.debug("offer by barcode: {}", new Gson().toJson(offer));
                    quantity = weighingCode.getQuantity();
                } else {
                    logger.debug("shopoffer is null");
                }
            } else {
                offer = App.getInstance().getRepository().getShopOfferByBarcode(code);
            }

            if (offer != null) {
                // add offer to cart
                boolean addOfferInCard = RetailApp.getInstance().getSettings().getScannerSettings().isAddOfferInCard();
                // A weighed item goes through addShopOfferToCart with the parsed quantity. An
                // ordinary scan goes through CartPresenter. Either way the offer screen opens
                // next, even when the setting adds nothing to the cart.
                if (addOfferInCard) {
                    if (isWeighingCode) {
                        addShopOfferToCart(offer, BigDecimal.valueOf(quantity));
                    } else {
                        CartPresenter cartPresenter = new CartPresenter(this);
                        cartPresenter.addOfferToCart(offer);
                    }
                }
                // and show offer fragment
                ShopOffer finalOffer = offer;
                replaceFragment(() -> ShopOfferFragment.create(finalOffer.getId()), null);
            } else {
                logger.debug("shopoffer is null. show dialog");
                createAndShowNotFoundDialog(code);
            }
        }
    }


    /**
     * Reports an unknown barcode and offers to fetch it from the server through addShopOffer. Any
     * key press dismisses the dialog and passes the key event to hookKey, whose result is returned
     * as the key's handled flag.
     */
    public void createAndShowNotFoundDialog(String code) {
        logger.error("shopoffer not found by barcode {}", code);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.shop_offer_not_found_error, code))
                .setOnKeyListener(((dialog1, keyCode, event) -> {
                    dialog1.dismiss();
                    boolean result = hookKey(keyCode, event);
                    return result;
                }))
                .setPositiveButton(getString(R.string.add), (dialog1, which) -> {
                    logger.debug("not found offer dialog. press ADD button");
                    dialog1.dismiss();
                    addShopOffer(code);
                })
                .setNegativeButton(getString(R.string.button_cancel), (dialog1, which) -> {
                    logger.debug("not found offer dialog. press CANCEL button");
                    dialog1.dismiss();
                })
                .create();
        // Ties the dialog to this activity so it belongs to the current window.
        dialog.setOwnerActivity(this);

        dialog.show();
    }

    /**
     * Fetches the offer by code from the current profile, then enables it for this channel; the
     * map returns the offer rather than the enable result. It then saves the offer and broadcasts
     * SYNCING_COMPLETE so syncEndReceiver rebuilds the catalog tree. On success it may add one
     * unit to the cart and opens the offer screen. Any error instead opens the model screen to
     * create an offer for the code in the current category. doAfterTerminate dismisses the
     * progress dialog on both paths.
     */
    private void addShopOffer(String code) {
        ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.shop_offer_finding_in_other_profiles));
        App.getInstance().getApiClient().getShopOfferFromProfile(App.getInstance().getSettings().getProfileId(), code)
                .flatMap(shopOffer -> {
                    // The message change is posted to the UI thread because this step may run on
                    // another thread.
                    runOnUiThread(() -> progressDialog.setMessage(getString(R.string.shop_offer_enable_offer_for_channel)));
                    return App.getInstance().getApiClient().enableOfferForChannel(shopOffer.getId(), App.getInstance().getSettings().getChannelId()).map(b -> shopOffer);
                })
                .flatMap(shopOffer -> {
                    App.getInstance().getRepository().write(shopOffer);
                    sendBroadcast(new Intent("SYNCING_COMPLETE"));
                    return Observable.just(shopOffer);
                })
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(progressDialog::dismiss)
                .subscribe(shopOffer -> {
                    boolean addOfferInCard = RetailApp.getInstance().getSettings().getScannerSettings().isAddOfferInCard();
                    if (addOfferInCard) {
                        addShopOfferToCart(shopOffer, BigDecimal.ONE);
                    }
                    progressDialog.dismiss();
                    // A null tag never matches a registered fragment, so a new offer screen is
                    // always created and pushed on the back stack.
                    replaceFragment(() -> ShopOfferFragment.create(shopOffer.getId()), null);
                }, throwable -> replaceFragment(() -> ShopOfferModelFragment.create(code, visibleCategoryId), null));

    }

    /**
     * Search was closed, so the search fragment is popped and the click listener is set again.
     * Returning false lets the SearchView collapse itself.
     */
    @Override
    public boolean onClose() {
        getSupportFragmentManager().popBackStackImmediate();
        searchView.setOnSearchClickListener(this);
        return false;
    }

    /**
     * Runs each time the activity becomes visible. If the stored flag says a shift was
     * reactivated, a non-cancelable dialog asks to close it. Both buttons clear the flag, and only
     * the positive button closes the shift. The toggle label is then set from the stored shift
     * state.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!"store".equals("store") && !"VTB".equals("store")) {
            UpdateManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
        }

        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        if (settings.isShiftReactivated()) {
            new CommonDialogBuilder(this)
                    .setMessage(getString(R.string.label_close_reactivated_shift))
                    .setPositiveButton(getString(R.string.action_close))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.action_skip), (dialoghh, which) -> {
                        settings.setShiftReactivated(false);
                        dialoghh.dismiss();
                    })
                    .create((dialog, fields, errorCreator) -> {
                        dialog.dismiss();
                        settings.setShiftReactivated(false);
                        servicesHelper.closeShift();

                    }).show();
        }


        toggleShiftItem.withName(getString(R.string.drawer_open_shift));
        RetailAppSettings.ShiftState shiftState = settings.getSoftwareShiftState();
        if (shiftState == RetailAppSettings.ShiftState.OPENED) {
            toggleShiftItem.withName(getString(R.string.drawer_close_shift));
            // Both values are epoch milliseconds, which the Calendar time zone does not change, so
            // dt is the age of the open shift. 86400000 ms is 24 hours, so a shift opened 25 hours
            // ago gives 90000000 and enters the branch.
            Long open = settings.getShiftOpenedTime().getTime();

            TimeZone tz = TimeZone.getTimeZone("gmt");
            Long current = Calendar.getInstance(tz).getTimeInMillis();

            long dt = current - open;
            if (86400000L < dt) {
                new CommonDialogBuilder(this)
                        .setCancelable(false)
                        .setMessage(getString(R.string.text_24hours_shift_opend))
                        .setPositiveButton(getString(R.string.action_close))
                        .create((dlg, fields, errorCreator) -> {
                            dlg.dismiss();
                            servicesHelper.closeShift();
                        }).show();
            }
        }
    }

    /**
     * On every resume it restarts ping and printer handling and refreshes the drawer header, so
     * employee, shift and network status are current.
     */
    @Override
    protected void onResume() {
        super.onResume();

        RetailApp.getInstance().startPing();
        RetailApp.getInstance().startPrinterService();

        if (!"store".equals("store") && !"VTB".equals("store")) {
            CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
        }

        showGeneralInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!"store".equals("store") && !"VTB".equals("store")) {
            UpdateManager.unregister();
        }
    }

    /**
     * Each press undoes one layer, in this order: money keyboard, navigation drawer, cart drawer
     * unless pinned, expanded search, a sub-level of the catalog in the main fragment, then one
     * back-stack entry. Only when none of these apply does it ask to exit. Confirming blocks the
     * app with false and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        logger.debug("{} {}", "BACK", "root " + isHomeInRoot() + " home " + isHomeIsVisible() + " drawer " + drawer.isDrawerOpen());
        if (moneyKeyboard != null && moneyKeyboard.isCustomKeyboardVisible()) {
            moneyKeyboard.hideCustomKeyboard();
        } else if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (!App.getInstance().isCartAlwaysVisible() && isOpenCartDrawer()) {
            closeCartDrawer();
        } else if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else if (isHomeIsVisible() && !isHomeInRoot()) { // If home is visible in a back stack
            MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_MAIN_TAG);
            fragment.gotoUpLevel();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            new CommonDialogBuilder(this)
                    .setMessage(getString(R.string.confirm_close))
                    .setPositiveButton(getString(R.string.button_close))
                    .setNegativeButton(getString(R.string.button_no))
                    .create((dialog, fields, errorCreator) -> {
                        dialog.dismiss();
                        RetailApp.getInstance().blockApp(false);
                        finish();
                    }).show();
        }
    }

    /**
     * True when the main fragment is registered and reports it is at its top catalog level. False
     * when no main fragment is registered.
     */
    private boolean isHomeInRoot() {
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_MAIN_TAG);
        return fragment != null && fragment.isRoot();
    }

    /**
     * True only when the top back-stack entry was pushed under the main tag. False when the back
     * stack is empty.
     */
    private boolean isHomeIsVisible() {
        int fragmentsCount = getSupportFragmentManager().getBackStackEntryCount();
        return fragmentsCount >= 1 ? FRAGMENT_MAIN_TAG.equals(getSupportFragmentManager().getBackStackEntryAt(fragmentsCount - 1).getName()) : false;
    }

    public void resetBackStack() {
        resetBackStack(true);
    }

    /**
     * Entry 0 is the main fragment pushed by init, so popping from entry 1 inclusively removes
     * everything above it. With 0 or 1 entries nothing is popped. The pop is immediate, so callers
     * see the main fragment right away.
     */
    public void resetBackStack(boolean closeDrawer) {
        int fragmentsCount = getSupportFragmentManager().getBackStackEntryCount();
        if (fragmentsCount > 1) {
            FragmentManager.BackStackEntry homeEntry = getSupportFragmentManager().getBackStackEntryAt(1); // 1-st entry is after home
            getSupportFragmentManager().popBackStackImmediate(homeEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (closeDrawer) {
            drawer.closeDrawer();
        }
    }

    /**
     * Saves the drawer's own state into the bundle it returns, adds the selected position and the
     * open flag, then lets the superclass save fragments into the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle b = drawer.saveInstanceState(outState);
        b.putInt(DRAWER_SELECTION, drawer.getCurrentSelectedPosition());
        b.putBoolean(IS_DRAWER_OPENED, drawer.isDrawerOpen());
        super.onSaveInstanceState(b);
    }

    /**
     * Restores the drawer highlight by position and reopens the drawer if it was open. The drawer
     * already exists here, since onCreate builds it before this callback runs.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            boolean isOpened = savedInstanceState.getBoolean(IS_DRAWER_OPENED, false);
            int selection = savedInstanceState.getInt(DRAWER_SELECTION, DRAWER_MAIN_ID);
            drawer.setSelectionAtPosition(selection);
            if (isOpened) {
                drawer.openDrawer();
            }
        }
    }

    private boolean checkPlayServices() {
        return true;
    }

    /**
     * Reads the current channel and profile from the local repository. A missing one is fetched
     * from the API with up to 3 retries on an IO thread, saved, and re-read on the main thread, so
     * the field stays null until then. It then builds the catalog tree and drawer, shows the main
     * fragment as the first back-stack entry, adds the cart fragment and creates the two
     * keyboards.
     */
    private void init(@Nullable Bundle savedInstanceState) {
        // Get data from local storage
        long channelId = App.getInstance().getSettings().getChannelId();
        long profileId = App.getInstance().getSettings().getProfileId();

        currentChannel = App.getInstance().getRepository().getById(Channel.class, channelId);
        currentProfile = App.getInstance().getRepository().getById(Profile.class, profileId);

        if (currentChannel == null) {
            App.getInstance().getApiClient().getChannel(channelId)
                    .retry(3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionObserver<>(channel -> {
                        App.getInstance().getRepository().write(channel);
                        currentChannel = App.getInstance().getRepository().getById(Channel.class, channelId);
                    }));
        }

        if (currentProfile == null) {
            App.getInstance().getApiClient().getProfile(profileId)
                    .retry(3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionObserver<>(profile -> {
                        App.getInstance().getRepository().write(profile);
                        currentProfile = App.getInstance().getRepository().getById(Profile.class, profileId);
                    }));
        }

        // Order matters: the drawer must exist before replaceFragment, because fragmentTransaction
        // closes it. initDrawer itself also triggers a back-stack reset that closes it.
        initCatalogTree();
        initDrawer(savedInstanceState);

        replaceFragment(MainFragment::new, FRAGMENT_MAIN_TAG);
        // Added rather than replaced, and kept off the back stack, so Back never removes the cart.
        getSupportFragmentManager().beginTransaction().add(R.id.cart_container, new CartFragment(), CART_TAG).commit();

        // Inflate custom money keyboard widget
        moneyKeyboard = new CustomKeyboard(this, R.id.money_keyboard, R.xml.money_keyboard);
        moneyKeyboard.setOnKeyboardActionListener(new MoneyKeyboardActionListener());

        sumKeyboard = new CustomKeyboard(this, R.id.sum_keyboard, R.xml.sum_keyboard);
        sumKeyboard.setOnKeyboardActionListener(new SumKeyboardActionListener());
    }

    /**
     * Builds the shared tree from two lookups keyed by parent id. Parent id -1 asks for all
     * categories shown in the catalog and all offers. Any other id asks only for the children of
     * that id. Payout service groups are read once and passed in.
     */
    private void initCatalogTree() {
        final Repository repository = App.getInstance().getRepository();
        final List<PayoutServiceGroup> payoutServices = repository.readSync(PayoutServiceGroup.class);

        final Func2<Repository, Long, List<CatalogCategory>> getCategoriesByParentId =
                (repo, parentId) -> parentId == -1L ?
                        repo.getAll(CatalogCategory.class, q -> q.equalTo("showInCatalog", true)) :
                        repo.getAll(CatalogCategory.class, q -> q.equalTo("showInCatalog", true).equalTo("parentId", parentId));

        final Func2<Repository, Long, List<ShopOffer>> getOffersByParentId =
                (repo, parentId) -> parentId == -1L ?
                        repo.readSync(ShopOffer.class) :
                        repo.getAll(ShopOffer.class, q -> q.equalTo("categoryId", parentId));

        catalogTree.buildTree(
                parentId -> getCategoriesByParentId.call(repository, parentId),
                parentId -> getOffersByParentId.call(repository, parentId),
                payoutServices);
    }

    public CustomKeyboard getMoneyKeyboard() {
        return moneyKeyboard;
    }

    public CustomKeyboard getSumKeyboard() {
        return sumKeyboard;
    }

    /**
     * Before every touch is dispatched, every drawer row currently laid out is enabled again, so
     * rows disabled elsewhere become tappable.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewGroup m = (ViewGroup) drawer.getRecyclerView();
        for (int i = 0; i < m.getChildCount(); i++) {
            View c = m.getChildAt(i);
            c.setEnabled(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The same instance is rebuilt by init and after every sync broadcast, then handed to the
     * listener.
     */
    @NonNull
    private CatalogTree catalogTree = new CatalogTree(this);

    /**
     * Only one listener is held, and a new one replaces the previous one. A non-null listener
     * immediately receives the current tree with catalogUpdated false. Passing null stops further
     * updates.
     */
    @Override
    public void setCatalogTreeListener(@Nullable final CatalogTreeListener listener) {
        catalogTreeListener = listener;

        if (listener != null) {
            listener.handleCatalogTree(catalogTree, false);
        }
    }

    /**
     * Rebuilds the tree the same way as initCatalogTree, then notifies the listener with whether
     * the catalog data changed.
     */
    private void updateCatalogTree(boolean catalogUpdated) {
        final Repository repository = App.getInstance().getRepository();
        final List<PayoutServiceGroup> payoutServices = repository.readSync(PayoutServiceGroup.class);

        final Func2<Repository, Long, List<CatalogCategory>> getCategoriesByParentId =
                (repo, parentId) -> parentId == -1L ?
                        repo.getAll(CatalogCategory.class, q -> q.equalTo("showInCatalog", true)) :
                        repo.getAll(CatalogCategory.class, q -> q.equalTo("showInCatalog", true).equalTo("parentId", parentId));

        final Func2<Repository, Long, List<ShopOffer>> getOffersByParentId =
                (repo, parentId) -> parentId == -1L ?
                        repo.readSync(ShopOffer.class) :
                        repo.getAll(ShopOffer.class, q -> q.equalTo("categoryId", parentId));

        catalogTree.buildTree(
                parentId -> getCategoriesByParentId.call(repository, parentId),
                parentId -> getOffersByParentId.call(repository, parentId),
                payoutServices
        );

        if (catalogTreeListener != null) {
            catalogTreeListener.handleCatalogTree(catalogTree, catalogUpdated);
        }
    }

    @Nullable
    private CatalogTreeListener catalogTreeListener;

    /**
     * Creates the drawer rows in display order with dividers between them, restores drawer state
     * from the saved bundle and wires the header views. It ends by acting out a tap on the catalog
     * item. With only the main entry present, that pops nothing but closes the drawer and resets
     * search.
     */
    private void initDrawer(@Nullable Bundle savedInstanceState) {
        shiftStatusItem = createShopNameDrawerItem();
        toggleShiftItem = createCloseShiftItem();

        IDrawerItem catalogItem = createCatalogItem();
        IDrawerItem updateCatalogItem = createUpdateCatalogItem();
        IDrawerItem inventoryDrawerItem = createInventoryManagementDrawerItem();
        IDrawerItem favoritesItem = createFavoritesItem();
        IDrawerItem orderListItem = createOrderListItem();
        IDrawerItem settingsItem = createSettingsDrawerItem();
        IDrawerItem cashOperations = createCashOperationsDrawerItem();
        IDrawerItem blockItem = createBlockDrawerItem();
        IDrawerItem helpItem = createHalpDrawerItem();

        DrawerBuilder builder = new DrawerBuilder()
                .withActivity(this)
                .withHeader(R.layout.custom_navigation_drawer_header)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(
                        shiftStatusItem,
                        new DividerDrawerItem(),
                        catalogItem,
                        new DividerDrawerItem(),
                        favoritesItem,
                        new DividerDrawerItem(),
                        orderListItem,
                        new DividerDrawerItem(),
                        settingsItem,
                        new DividerDrawerItem(),
                        cashOperations,
                        new DividerDrawerItem(),
                        updateCatalogItem,
                        new DividerDrawerItem(),
                        inventoryDrawerItem,
                        new DividerDrawerItem(),
                        helpItem,
                        new DividerDrawerItem(),
                        blockItem,
                        new DividerDrawerItem(),
                        toggleShiftItem,
                        new DividerDrawerItem())
                .withItemAnimator(null)
                .withOnDrawerItemClickListener(onDrawerItemClickListener)
                .withOnDrawerListener(this)
                .withSavedInstance(savedInstanceState);

        drawer = builder.build();
        drawer.getDrawerLayout().setFocusable(false);

        cashierId = (TextView) drawer.getHeader().findViewById(R.id.cashierId);
        employeeName = (TextView) drawer.getHeader().findViewById(R.id.employee_name);
        employeeImageProfile = (BezelImageView) drawer.getHeader().findViewById(R.id.employee_image_profile);
        // The launcher icon shows until showGeneralInfo loads the profile logo.
        employeeImageProfile.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));
        onlineStatus = (TextView) drawer.getHeader().findViewById(R.id.online_status);

        View appInfoLayout = drawer.getHeader().findViewById(R.id.info);
        ImageView infoIcon = (ImageView) drawer.getHeader().findViewById(R.id.infoIcon);
        infoIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorSuccess));
        // The info area of the header opens the about screen and records an analytics event.
        appInfoLayout.setOnClickListener(v -> {
            AboutAppActivity.start(this);
            RetailFirebaseAnalytics.sendAboutAppDetailsEvent();
        });

        showGeneralInfo();

        home = new PrimaryDrawerItem().withIdentifier(DRAWER_MAIN_ID);
        onDrawerItemClickListener.onItemClick(null, -1, catalogItem);
        // A tap on the header acts like the catalog entry through the detached home item.
        drawer.getHeader().setOnClickListener(v -> {
            onDrawerItemClickListener.onItemClick(null, -1, home);
        });
    }

    /**
     * Reads the current employee on a new thread, then updates header labels and shift rows on the
     * UI thread. A missing employee gives empty labels. It also refreshes the network label. When
     * the profile has a logo preview, Picasso loads it into the header image, with the launcher
     * icon on error.
     */
    private void showGeneralInfo() {
        new Thread(() -> {
            currentEmployee = getCurrentEmployee();
            runOnUiThread(() -> {
                // For an employee with id 12 the label reads the cashier string followed by
                // "(12)".
                cashierId.setText(currentEmployee == null ? "" : String.format(Locale.getDefault(), "%s (%d)", getString(R.string.drawer_cashier), currentEmployee.getId()));
                employeeName.setText(currentEmployee == null ? "" : String.format("%s %s", currentEmployee.getFirstName(), currentEmployee.getLastName()));
                if (shiftStatusItem != null) {
                    RetailAppSettings settings = RetailApp.getInstance().getSettings();
                    RetailAppSettings.ShiftState shiftState = settings.getSoftwareShiftState();
                    Date openedDate = settings.getShiftOpenedTime();
                    String shiftStatus;

                    if (shiftState == RetailAppSettings.ShiftState.OPENED) {
                        shiftStatus = getString(R.string.settings_shift_opened);
                        shiftStatusItem.withDescription(Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(openedDate));
                    } else {
                        shiftStatus = getString(R.string.settings_shift_not_opened);
                        shiftStatusItem.withDescription(null);
                    }
                    shiftStatusItem.withName(shiftStatus);
                }
                updateNetStatus();
                // currentProfile may still be null while init's fetch is pending. The logo is then
                // skipped until the next call.
                if (currentProfile != null && currentProfile.getLogoPreview() != null) {
                    runOnUiThread(() -> {
                        Picasso.with(MainActivity.this)
                                .load(currentProfile.getLogoPreview())
                                .error(ContextCompat.getDrawable(MainActivity.this, R.mipmap.ic_launcher))
                                .into(employeeImageProfile);
                    });
                }
            });
        }).start();
    }

    /**
     * Shows the online time if one is set after the epoch, otherwise the offline time. If neither
     * is set, the label keeps its previous text. Both dates are dereferenced, so the settings must
     * return non-null dates.
     */
    private void updateNetStatus() {
        Date onlineDate = App.getInstance().getSettings().getOnlineDate();
        Date offlineDate = App.getInstance().getSettings().getOfflineDate();

        if (onlineDate.after(new Date(0))) {
            onlineStatus.setText(String.format("%s с %s", getString(R.string.settings_online), Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(onlineDate)));
        } else if (offlineDate.after(new Date(0))) {
            onlineStatus.setText(String.format("%s с %s", getString(R.string.settings_offline), Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(offlineDate)));
        }
    }

    /**
     * Restores the starting search context: root category, offers and services shown, favorites
     * hidden.
     */
    public void resetSearch() {
        visibleCategoryId = CatalogTree.getRootId();
        isShopOffersVisible = true;
        isShopServiceVisible = true;
        isFavoritesVisible = false;
    }

    /**
     * Hides the soft keyboard from whatever view has focus, then refreshes the balance from the
     * server, the network label and the shift rows without progress.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        // Check if no view has focus:
        View view = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        updateBalance();
        updateNetStatus();
        updateShiftStatus(false);
    }

    /**
     * CREATED and CLOSED both show the open-shift action, and OPENED shows the close action. Any
     * other state leaves the rows unchanged.
     */
    private void updateShiftStatus(boolean isProgress) {
        RetailAppSettings.ShiftState shiftState = RetailApp.getInstance().getSettings().getSoftwareShiftState();
        switch (shiftState) {
            case CREATED:
            case CLOSED:
                onShiftClosed(isProgress);
                break;
            case OPENED:
                onShiftOpen(isProgress);
                break;
        }
    }

    /**
     * Fetches the account for the current profile on an IO thread and stores it in the repository.
     * On the main thread it asks the drawer adapter to rebind the row at the position of
     * DRAWER_BALANCE_ID. A null account triggers no redraw.
     */
    private void updateBalance() {
        // Get current account by profileId and update balance in drawer
        App.getInstance().getApiClient().getCurrentAccount(App.getInstance().getSettings().getProfileId())
                .map(currentAccount -> {
                    App.getInstance().getRepository().write(currentAccount);
                    return currentAccount;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrintStackTraceObserver<>(account -> {
                    if (account != null) {
                        drawer.getAdapter().notifyItemChanged(drawer.getPosition(DRAWER_BALANCE_ID));
                    }
                }));
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * Repository lookup by the stored employee id. Called from showGeneralInfo's background
     * thread, and a null result is handled there.
     */
    private Employee getCurrentEmployee() {
        long currentEmployeeId = App.getInstance().getSettings().getEmployeeId();
        return App.getInstance().getRepository().getById(Employee.class, currentEmployeeId);
    }

    /**
     * Convenience overloads: the main container, with the navigation drawer closed afterwards
     * unless closeDrawer is false.
     */
    public Fragment replaceFragment(Func0<Fragment> createPattern, String tag) {
        return replaceFragment(createPattern, tag, true);
    }

    public Fragment replaceFragment(Func0<Fragment> createPattern, String tag, boolean closeDrawer) {
        return replaceFragment(R.id.container, createPattern, tag, closeDrawer);
    }

    private Fragment replaceFragment(@IdRes int container, Func0<Fragment> createPattern, String tag, boolean closeDrawer) {
        return fragmentTransaction(createPattern, tag, (t1, fragment) -> {
            t1.replace(container, fragment, tag);
        }, closeDrawer);
    }

    /**
     * Reuses a fragment already registered under tag, or creates one from createPattern. A new
     * fragment is always pushed on the back stack. A reused one is pushed only when tag is
     * non-null and differs from the top entry's name. So with stack [main, settings], tapping
     * Settings again pushes nothing. Returns the fragment, which onClick uses to configure a
     * reused search fragment.
     */
    private Fragment fragmentTransaction(Func0<Fragment> createPattern, String tag, Action2<FragmentTransaction, Fragment> addReplace, boolean closeDrawer) {
        boolean addToBackStack = false;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createPattern.call();
            addToBackStack = true;
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                FragmentManager.BackStackEntry lastEntry = getSupportFragmentManager().getBackStackEntryAt(count - 1);
                if (tag != null && !tag.equals(lastEntry.getName())) {
                    addToBackStack = true;
                }
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        addReplace.call(transaction, fragment);

        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit is asynchronous, so the new fragment is not yet attached when this method
        // returns.
        transaction.commit();

        if (closeDrawer) {
            drawer.closeDrawer();
        }

        return fragment;
    }

    /**
     * Asks both the item adapter and the outer adapter to redraw every row after item names,
     * descriptions or progress state change.
     */
    private void updateDrawerItems() {
        if (drawer != null) {
            drawer.getItemAdapter().notifyDataSetChanged();
            drawer.getAdapter().notifyDataSetChanged();
            drawer.getAdapter().notifyAdapterDataSetChanged();
        }
    }

    /**
     * Clears the drawer highlight without firing any click.
     */
    public void resetDrawerSelection() {
        if (drawer != null) {
            drawer.deselect();
        }
    }

    /**
     * Shift toggle callbacks. isProgress shows the spinner on the toggle row while a shift
     * operation runs.
     */
    @Override
    public void onShiftClosed(boolean isProgress) {
        updateShiftDrawerItems(true, isProgress);
        updateDrawerItems();
    }

    @Override
    public void onShiftOpen(boolean isProgress) {
        updateShiftDrawerItems(false, isProgress);
        updateDrawerItems();
    }

    /**
     * A failed close leaves the shift open, so the rows return to the open state without progress.
     * The error message is not shown here.
     */
    @Override
    public void onCloseError(String errorMessage) {
        updateShiftDrawerItems(false, false);
        updateDrawerItems();
    }

    /**
     * isClosed picks the labels. Closed offers the open action and clears the open time. Open
     * offers the close action and shows the formatted open time. shiftStatusItem is assumed to
     * exist whenever toggleShiftItem does, since initDrawer creates both together.
     */
    private void updateShiftDrawerItems(boolean isClosed, boolean progress) {
        if (toggleShiftItem != null) {
            if (progress) {
                toggleShiftItem.showProgressBar();
            } else {
                toggleShiftItem.hideProgressBar();
            }

            String shiftStatus;
            if (isClosed) {
                toggleShiftItem.withName(getString(R.string.drawer_open_shift));
                shiftStatus = getString(R.string.settings_shift_not_opened);
                shiftStatusItem.withDescription(null);
            } else {
                toggleShiftItem.withName(getString(R.string.drawer_close_shift));
                shiftStatus = getString(R.string.settings_shift_opened);
                Date openedDate = RetailApp.getInstance().getSettings().getShiftOpenedTime();
                shiftStatusItem.withDescription(Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(openedDate));
            }
            shiftStatusItem.withName(shiftStatus);
        }
    }

    /**
     * Offers where isPiece is false open a quantity dialog pre-filled with count, and the
     * confirmed amount is added. Piece offers are added directly with count. Both paths add
     * through the order service held by orderServiceBinder.
     */
    public void addShopOfferToCart(ShopOffer shopOffer, BigDecimal count) {
        if (!shopOffer.isPiece()) {
            ShopOfferAddDialog dialog = ShopOfferAddDialog.create(shopOffer, count);
            dialog.setAddListener((offer, newCount) -> orderServiceBinder.getService().addOffer(offer, newCount));
            dialog.show(getSupportFragmentManager(), "cart_item_dialog");
        } else {
            orderServiceBinder.getService().addOffer(shopOffer, count);
        }
    }
}
