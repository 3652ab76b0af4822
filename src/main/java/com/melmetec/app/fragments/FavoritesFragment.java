/*
 * Lists the user's favorite shop offers and payout services in a grid, with a price filter,
 * swipe-to-refresh, per-item removal and an add-to-cart action. Each onResume sets up the host
 * MainActivity's title, drawer and panel flags, then calls update. update reads both favorite
 * lists from the repository on a background thread and posts them to the adapter on the view's
 * thread. After each change to the adapter's contents, refreshDividers and updateOopsOrFavorites
 * run, so the dividers and the choice between empty-state view and list match the data. The
 * adapter survives view recreation, while the layout manager and refresh listener are rebuilt in
 * init.
 */
package com.melmetec.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.adapters.FavoritesAdapter;
import com.melmetec.app.adapters.ShopItemsAdapter;
import com.melmetec.app.fragments.payoutservice.CreateShopServiceFragment;
import com.melmetec.app.util.CartPresenter;
import com.melmetec.app.util.Dialogs;
import com.melmetec.icore.App;
import com.melmetec.icore.OnActionListener;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Icons;

import java.math.BigDecimal;
import java.util.List;

public class FavoritesFragment extends BaseFragment implements OnActionListener<ShopOffer>,ShopItemsAdapter.OnItemRemoveListener{

    @Bind(R.id.oops)
    View oopsView;
    @Bind(R.id.message)
    TextView oopsMessage;

    @Bind(R.id.favorites)
    RecyclerView favorites;
    private FavoritesAdapter adapter;
    private GridLayoutManager favoritesLayoutManager;
    @Bind(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    private CommonDialogBuilder filterDialogBuilder;
    private AlertDialog filterDialog;
    private MenuItem filterItem;
    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;
    /**
     * Span count of the grid: 1, or 3 on tablets. It is also the span width given to divider rows.
     */
    private int columnCount = 1;
    private boolean shopOffersSelected;

    public void setShopOffersSelected(boolean shopOffersSelected) {
        this.shopOffersSelected = shopOffersSelected;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the filter item appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupToolbar(toolbar, false);
        }
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Order 999 places the filter item after lower-ordered items. The reference is kept so
        // onOptionsItemSelected can match it by identity.
        filterItem = menu.add(Menu.NONE, Menu.NONE, 999, getString(R.string.action_filter)).setIcon(Icons.createFilterIcon(getContext()).colorRes(R.color.toolbarIcon));
        filterItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item ==filterItem){
            createAndShowFilterDialog();
        }else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reapplies the activity's favorites state and reloads the
        // data, so changes made on other screens show up here.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setTitle(getString(R.string.drawer_favorites));
            // drawer item id of the favorites entry
            mainActivity.setDrawerSelection(1073741829L);
            mainActivity.showCartFragment();
            mainActivity.setFavoritesVisible(true);
            mainActivity.setShopOffersVisible(false);
            mainActivity.setShopServiceVisible(false);
        }
        update();
    }

    private void update() {
        // The repository reads block through toBlocking, so they run off the main thread; the
        // results reach the adapter through post.
        final Thread thread = new Thread(() -> {
            Repository repository = App.getInstance().getRepository();
            final List<ShopOffer> likedOffers = repository.readFavorites(ShopOffer.class).toList().toBlocking().first();
            final List<PayoutService> likedPayoutServices = repository.readFavorites(PayoutService.class).toList().toBlocking().first();
            // getView is read after loading. If the view was destroyed meanwhile, or no adapter
            // exists, the loaded lists are dropped.
            final View view = getView();
            if (view!=null && adapter!=null) {
                view.post(() -> {
                    // The adapter is updated first so that isEmpty, checked in
                    // updateOopsOrFavorites, sees the new lists.
                    adapter.update(likedOffers, likedPayoutServices);
                    adapter.refreshDividers();
                    adapter.closeAllItems();
                    updateOopsOrFavorites();
                });
            }
        });
        thread.start();
    }

    private void updateOopsOrFavorites() {
        // Shows exactly one of the empty message and the list.
        if (adapter.isEmpty()){
            showOops();
        }else {
            showFavorites();
        }
    }

    private void createAndShowFilterDialog() {
        // The dialog is built once, on first use. Its min and max bounds come from the items
        // present at that moment and are reused on later openings.
        if (filterDialog==null){
            filterDialogBuilder = new CommonDialogBuilder(getContext());
            // The callback receives the chosen lower and upper bounds and passes them to filter.
            filterDialog = Dialogs.createFilterDialog(getContext(), filterDialogBuilder, getMinSum(), getMaxSum(), (o, o1) -> filter(o,o1));
        }
        filterDialog.show();
    }

    /**
     * Scans only shop offer items for the lowest price; with no offers it returns zero. For prices
     * 5, 12 and 3 the result is 3.
     */
    private BigDecimal getMinSum() {
        BigDecimal min = null;
        for (ShopItemsAdapter.ShopItem shopItem : adapter.getItems()){
            // type 1: shop offer
            if (shopItem.getType() ==1){
                final ShopOffer shopOffer = shopItem.getShopOffer();
                if (min==null || min.compareTo(shopOffer.getPriceBigDecimal())>0){
                    min = shopOffer.getPriceBigDecimal();
                }
            }
        }
        if (min==null){
            min = BigDecimal.ZERO;
        }
        return min;
    }

    /**
     * Same scan for the highest price: prices 5, 12 and 3 give 12, and no offers give zero.
     */
    private BigDecimal getMaxSum() {
        BigDecimal max = null;
        for (ShopItemsAdapter.ShopItem shopItem : adapter.getItems()){
            // type 1: shop offer
            if (shopItem.getType() ==1){
                final ShopOffer shopOffer = shopItem.getShopOffer();
                if (max==null || max.compareTo(shopOffer.getPriceBigDecimal())<0){
                    max = shopOffer.getPriceBigDecimal();
                }
            }
        }
        if (max==null){
            max = BigDecimal.ZERO;
        }
        return max;
    }

    /**
     * Both bounds are inclusive: with from 3 and to 12, offers priced 3 and 12 stay and one priced
     * 13 is dropped. Offers are re-read from the repository rather than taken from the adapter, so
     * a wider range can bring back items an earlier filter hid. Payout services are reloaded
     * unfiltered.
     */
    final void filter(BigDecimal from,BigDecimal to){
        final List<ShopOffer> filteredShopOffers = App.getInstance().getRepository().readFavorites(ShopOffer.class)
                .filter(shopOffer -> shopOffer.getPriceBigDecimal().compareTo(from) >= 0 && shopOffer.getPriceBigDecimal().compareTo(to) <= 0)
                .toList().toBlocking().first();
        final List<PayoutService> payoutServices = App.getInstance().getRepository().readFavorites(PayoutService.class)
                .toList().toBlocking().first();
        adapter.update(filteredShopOffers, payoutServices);
        adapter.refreshDividers();
        updateOopsOrFavorites();
    }

    private void init() {
        oopsMessage.setText(getString(R.string.favorites_empty));
        // The adapter and its listeners are created once and reused when the view is recreated, so
        // the current list content carries over.
        if (adapter == null) {
            adapter = new FavoritesAdapter(getContext());
            adapter.setOnShopOfferActionListener(this);
            adapter.setOnRemoveListener(this);
            adapter.setOnShopOfferClickListener(shopOffer -> {
                ((MainActivity)getActivity()).replaceFragment(() -> ShopOfferFragment.create(shopOffer.getId()),null);
            });
            adapter.setOnPayoutServiceClickListener(payoutService -> {
                ((MainActivity)getActivity()).replaceFragment(() -> CreateShopServiceFragment.create(payoutService.getId()),null);
            });
        }
        // The initial span count of 2 is replaced at once by updateColumnCount.
        favoritesLayoutManager = new GridLayoutManager(getContext(), 2);
        favoritesLayoutManager.setSpanSizeLookup(favoritesSpanSizeLookup);
        updateColumnCount(favoritesLayoutManager);
        favorites.setLayoutManager(favoritesLayoutManager);
        favorites.setAdapter(adapter);
        // The spinner is stopped as soon as the background load starts, not when its results
        // arrive.
        swipeToRefresh.setOnRefreshListener(() -> {
            update();
            swipeToRefresh.setRefreshing(false);
        });
    }

    /**
     * Uses one column on phones and three on tablets; requestLayout makes the list re-measure with
     * the new span count.
     */
    private void updateColumnCount(GridLayoutManager favoritesLayoutManager) {
        columnCount = 1;
        if (App.getInstance().isTablet()){
            columnCount = 3;
        }
        favoritesLayoutManager.setSpanCount(columnCount);
        favorites.requestLayout();
    }

    private void showOops(){
        oopsView.setVisibility(View.VISIBLE);
        favorites.setVisibility(View.GONE);
    }

    private void showFavorites(){
        oopsView.setVisibility(View.GONE);
        favorites.setVisibility(View.VISIBLE);
    }

    @Override
    public void call(int action, ShopOffer shopOffer) {
        // Only the toCart action is handled; other action ids are ignored.
        switch (action){
            case R.id.toCart:
                new CartPresenter((MainActivity) getActivity()).addOfferToCart(shopOffer);
                break;
            default:
                break;
        }
    }

    /**
     * Dividers take columnCount spans and so fill a whole row, while every other item takes one
     * span. On a tablet three offers share a row and a divider takes all three.
     */
    private GridLayoutManager.SpanSizeLookup favoritesSpanSizeLookup =new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // view type -1 is a divider spanning the whole row
            return adapter.getItemViewType(position) == -1 ? columnCount : 1;
        }
    };

    /**
     * The item leaves the adapter first, then goes to the repository's like call for its type.
     * Items of any other type stay in place, but dividers and visibility are still refreshed.
     */
    @Override
    public void onRemove(ShopItemsAdapter.ShopItem shopItem, int position) {
         // type 1: shop offer, type 2: payout service
         if (shopItem.getType() ==1){
             adapter.remove(position);
             App.getInstance().getRepository().like(shopItem.getShopOffer());
         }else if (shopItem.getType() ==2){
             adapter.remove(position);
             App.getInstance().getRepository().like(shopItem.getPayoutService());
         }
        adapter.refreshDividers();
        updateOopsOrFavorites();

    }
}
