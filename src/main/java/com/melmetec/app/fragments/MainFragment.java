/*
 * Shows the shop catalog as a RecyclerView of categories and items, with a breadcrumb toolbar for
 * moving back up the tree. catalogIdsStack holds the path of category IDs from the root, and its
 * top is the category shown. The breadcrumbs are pushed and popped in step with it. The host
 * activity must implement CatalogTreeController. onCreate registers this fragment as its listener,
 * and the tree then arrives through handleCatalogTree. The adapter is built in init, which needs
 * that tree. Taps in the adapter push categories or open other fragments through MainActivity, and
 * EventBus events rebuild the adapter or re-apply the current category.
 */
package com.melmetec.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.adapters.catalog.BaseCatalogAdapter;
import com.melmetec.app.adapters.catalog.CatalogAdapter;
import com.melmetec.app.adapters.catalog.CatalogChildItem;
import com.melmetec.app.adapters.catalog.CatalogExpandableAdapter;
import com.melmetec.app.adapters.catalog.CatalogTreeController;
import com.melmetec.app.events.CatalogDisplayByCategoryEvent;
import com.melmetec.app.events.CatalogMinimizeByTypeEvent;
import com.melmetec.app.events.CatalogSyncEvent;
import com.melmetec.app.fragments.payoutservice.CreateShopServiceFragment;
import com.melmetec.app.util.CartPresenter;
import com.melmetec.app.util.RecyclerViewExpandableScrollUtil;
import com.melmetec.icore.App;
import com.melmetec.icore.catalogcategories.CatalogNode;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.utils.DpConverter;
import com.melmetec.icore.views.breadcrumbtoolbar.BreadcrumbToolbar;
import com.melmetec.icore.views.breadcrumbtoolbar.BreadcrumbToolbarItem;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment implements
        BreadcrumbToolbar.BreadcrumbToolbarListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener,
        CatalogTreeController.CatalogTreeListener {

    /**
     * Bundle key under which the expandable item manager's group state is written in
     * onSaveInstanceState and read back in initExpandableItemManager.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "SAVED_STATE_EXPANDABLE_ITEM_MANAGER";

    @Bind(R.id.toolbar)
    BreadcrumbToolbar toolbar;

    @Bind(R.id.catalogCategories)
    RecyclerView catalogCategories;

    @Bind(R.id.catalogRefreshLayout)
    SwipeRefreshLayout catalogRefreshLayout;

    private BaseCatalogAdapter adapter;

    /**
     * Path from the root to the shown category; initCatalogIdsStack puts the root ID at the
     * bottom. getCurrentCatalogId and isRoot throw if the stack is empty.
     */
    private Stack<Long> catalogIdsStack = new Stack<>();

    /**
     * Refers to the attached context; it is null before onAttach and after onDetach, and
     * getCatalogTreeController throws in both cases.
     */
    @Nullable
    private WeakReference<CatalogTreeController> catalogTreeController;

    private RecyclerViewExpandableItemManager expandableItemManager;

    /**
     * Filled by the first handleCatalogTree call and replaced only when that call reports
     * catalogUpdated.
     */
    @Nullable
    private CatalogTree catalogTree;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that is not a CatalogTreeController fails the cast here and is rethrown
            // with a message naming the context.
            catalogTreeController = new WeakReference<>(((CatalogTreeController) context));
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CatalogTreeController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        catalogTreeController = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so the controller is available; the listener set here is
        // the route by which handleCatalogTree supplies the tree that getCatalogTree requires.
        getCatalogTreeController().setCatalogTreeListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so neither the event bus nor the controller
        // keeps calling this fragment.
        EventBus.getDefault().unregister(this);
        getCatalogTreeController().setCatalogTreeListener(null);
    }

    @NonNull
    private CatalogTreeController getCatalogTreeController() {
        if (catalogTreeController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }

        CatalogTreeController controller = catalogTreeController.get();
        if (controller == null) {
            throw new IllegalStateException("CatalogTreeController is lost");
        }

        return controller;
    }

    /**
     * With display-by-category turned off, only the offers and payout services categories keep
     * their place. Any other category resets to the root: with stack [root, 5], the stack becomes
     * [root] and the root is reloaded.
     */
    private void updateCurrentCategory() {
        long currentCatalogId = getCurrentCatalogId();
        if (!RetailApp.getInstance().getSettings().isDisplayOffersByCategory()) {
            // 823202069L: offers category, 823202070L: payout services category
            if (currentCatalogId == 823202069L || currentCatalogId == 823202070L) {
                updateCategory(currentCatalogId);
            } else {
                updateAndStartFromRoot();
            }
        } else {
            updateCategory(currentCatalogId);
        }
    }

    private void updateAndStartFromRoot() {
        // Does nothing before init has built an adapter.
        if (adapter != null) {
            initCatalogIdsStack();
            initBreadcrumbs();
            adapter.updateCatalog(getCurrentCatalogId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            // drawer item of the catalog
            mainActivity.setDrawerSelection(1073741826L);
            mainActivity.showCartFragment();
        }
        // true also resets the activity's back stack, which updateCategory never does.
        updateMainActivity(true);
    }

    private long getCurrentCatalogId() {
        // NOTE: Root's ID must exist into catalogIdsStack
        if (catalogIdsStack.empty()) {
            throw new IllegalStateException("Root's ID was not added to CatalogIdsStack");
        }

        // The ID on top of the stack is the category on screen.
        return catalogIdsStack.peek();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, which reads catalogCategories and catalogRefreshLayout.
        ButterKnife.bind(this, view);

        if (getActivity() instanceof MainActivity) {
            toolbar.setBreadcrumbToolbarListener(this);
            ((MainActivity) getActivity()).setupToolbar(toolbar, false);
            getActivity().setTitle("");
        }

        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The manager is released before the list's adapter is cleared, so it lets go of the
        // wrapped adapter and the RecyclerView first.
        if (expandableItemManager != null) {
            expandableItemManager.release();
            expandableItemManager = null;
        }

        if (catalogCategories != null) {
            catalogCategories.setItemAnimator(null);
            catalogCategories.setAdapter(null);
            catalogCategories = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (expandableItemManager != null) {
            // The groups' expanded and collapsed states are saved so a recreated view can restore
            // them through initExpandableItemManager.
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, expandableItemManager.getSavedState());
        }
    }

    private void initBreadcrumbs() {
        if (toolbar != null) {
            toolbar.clear();
            toolbar.addBreadcrumbItem(new BreadcrumbToolbarItem(getString(R.string.drawer_catalog), CatalogTree.getRootId()));
        }
    }

    private void init(@Nullable Bundle savedInstanceState) {
        // The adapter, stack and breadcrumbs are built only once. When the view is recreated, the
        // fields kept on the fragment preserve the current position, and only the listeners and
        // list wiring are redone.
        if (adapter == null) {
            initCatalogIdsStack();
            initBreadcrumbs();

            // A user setting chooses between the flat CatalogAdapter and the grouped
            // CatalogExpandableAdapter; either one throws here if no tree has arrived yet.
            if (RetailApp.getInstance().getSettings().isMinimizeCatalogByType()) {
                adapter = new CatalogAdapter(getCatalogTree());
            } else {
                adapter = new CatalogExpandableAdapter(getCatalogTree());
            }
        }
        initAdapterClickEvents();

        if (catalogCategories != null) {
            initExpandableItemManager(savedInstanceState);
            updateColumnCount();
            // A pull asks for a sync of payout service groups; handleCatalogTree stops the spinner
            // when the controller answers.
            catalogRefreshLayout.setOnRefreshListener(() -> EventBus.getDefault().post(
                    new CatalogSyncEvent(CatalogSyncEvent.CatalogSyncType.ONLY_PAYOUT_SERVICE_GROUPS)));
        }
    }

    private void initAdapterClickEvents() {
        adapter.setOnActionListener((action, catalogChildItem) -> {
            switch (action) {
                // The cart button adds an offer to the cart, but for a payout service it opens the
                // service form instead.
                case R.id.toCart:
                    if (catalogChildItem.getType() == CatalogChildItem.Type.OFFER) {
                        new CartPresenter((MainActivity) getActivity())
                                .addOfferToCart(catalogChildItem.getShopOffer());
                    } else if (catalogChildItem.getType() == CatalogChildItem.Type.PAYOUT_SERVICE) {
                        startShopServiceFragment(catalogChildItem);
                    }
                    break;
                case R.id.like:
                    if (catalogChildItem.getType() == CatalogChildItem.Type.OFFER) {
                        // Only offers can be liked; a like on any other item type is ignored.
                        App.getInstance().getRepository().like(catalogChildItem.getShopOffer());
                    }
                    break;
            }
        });
        adapter.setOnOfferClickListener(catalogChildItem -> {
            if (catalogChildItem.getType() == CatalogChildItem.Type.OFFER) {
                ((MainActivity) getActivity())
                        .replaceFragment(() -> ShopOfferFragment.create(catalogChildItem.getShopOffer().getId()), "shop_offer_fragment");
            } else if (catalogChildItem.getType() == CatalogChildItem.Type.PAYOUT_SERVICE) {
                startShopServiceFragment(catalogChildItem);
            }
        });
        adapter.setOnCategoryClick(id -> {
            // 823202067L: free price item, 823202068L: "level up" item
            if (id == 823202067L) {
                ((MainActivity) getActivity())
                        .replaceFragment(() -> new FreePriceFragment(), "freePriceFragment");
            } else if (id == 823202068L) {
                // The level-up pseudo-item behaves like the breadcrumb back step.
                gotoUpLevel();
            } else {
                // The breadcrumb is added before the ID is pushed, so the toolbar and the stack
                // grow together.
                addBreadCrumbItem(id);

                catalogIdsStack.push(id);
                updateCategory(id);
                // A new category always opens at its first item rather than at the previous scroll
                // offset.
                catalogCategories.scrollToPosition(0);

                if (isAdded() && getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.resetDrawerSelection();
                    activity.setDrawerSelection(1073741826L);
                }
            }

        });
    }

    private void startShopServiceFragment(@NonNull CatalogChildItem catalogChildItem) {
        ((MainActivity) getActivity()).replaceFragment(() -> {
            // Read inside the factory passed to replaceFragment, just as for offers.
            long serviceId = catalogChildItem.getPayoutService().getId();
            return CreateShopServiceFragment.create(serviceId);
        }, null);
    }

    private void initCatalogIdsStack() {
        catalogIdsStack.clear();
        // Leaves a single entry, the root, so getCurrentCatalogId has a value from then on.
        catalogIdsStack.push(CatalogTree.getRootId());
    }

    private void initExpandableItemManager(@Nullable Bundle savedInstanceState) {
        // With no saved bundle, or no entry under the key, the manager starts with null state.
        Parcelable eimSavedState = (savedInstanceState != null) ?
                savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        if (expandableItemManager != null) {
            // A repeat call from init, for example after the minimize event, releases the old
            // manager before a new one is attached.
            expandableItemManager.release();
        }
        expandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        // Groups start expanded unless the restored state says otherwise.
        expandableItemManager.setDefaultGroupsExpandedState(true);
        expandableItemManager.setOnGroupExpandListener(this);
        expandableItemManager.setOnGroupCollapseListener(this);

        GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // The RecyclerView gets the wrapper, while the raw adapter keeps the data and the click
        // listeners.
        RecyclerView.Adapter adapterWithExpandableFunctionality = expandableItemManager.createWrappedAdapter(adapter);
        catalogCategories.setAdapter(adapterWithExpandableFunctionality);
        catalogCategories.setItemAnimator(animator);
        catalogCategories.setHasFixedSize(false);

        // Attaching comes after the wrapped adapter is set on the list.
        expandableItemManager.attachRecyclerView(catalogCategories);
    }

    private void updateColumnCount() {
        int numColumn = RetailApp.getInstance().getColumnCount();
        // One column gives a plain vertical list. A value of 3 gives a vertical staggered grid
        // with three columns.
        if (numColumn == 1) {
            catalogCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            catalogCategories.setLayoutManager(new StaggeredGridLayoutManager(numColumn, StaggeredGridLayoutManager.VERTICAL));
        }
    }

    private void updateCategory(long catalogId) {
        adapter.updateCatalog(catalogId);
        // false keeps the activity's back stack, so moving between categories does not reset it.
        updateMainActivity(false);
    }

    private void addBreadCrumbItem(long categoryId) {
        // The root is skipped because initBreadcrumbs already adds it. A category missing from the
        // tree gets no breadcrumb.
        if (toolbar != null && categoryId != CatalogTree.getRootId()) {
            if (categoryId == 823202069L) {
                toolbar.addBreadcrumbItem(new BreadcrumbToolbarItem(getString(R.string.offers_catalog_title), categoryId));
            } else if (categoryId == 823202070L) {
                toolbar.addBreadcrumbItem(new BreadcrumbToolbarItem(getString(R.string.payout_services_catalog_title), categoryId));
            } else {
                CatalogNode catalogCategoryNode = getCatalogTree().getCatalogCategoryNode(categoryId);
                if (catalogCategoryNode != null) {
                    String breadCrumbItemName = getBreadCrumbItemName(catalogCategoryNode, categoryId);
                    toolbar.addBreadcrumbItem(new BreadcrumbToolbarItem(breadCrumbItemName, categoryId));
                }
            }
        }
    }

    @NonNull
    private String getBreadCrumbItemName(@NonNull CatalogNode catalogCategoryNode, long categoryId) {
        // Special IDs get their fixed titles and all others use the node name.
        return categoryId == 823202069L ? getString(R.string.offers_catalog_title) :
                (categoryId == 823202070L ? getString(R.string.payout_services_catalog_title) :
                        catalogCategoryNode.getName());
    }

    private void updateMainActivity(boolean resetBackStack) {
        // Pushes the catalog's state into the activity: search reset, offers and services shown,
        // favorites hidden, and the shown category ID passed on for the activity's own use.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) getActivity());
            if (resetBackStack) {
                mainActivity.resetBackStack(false);
            }
            mainActivity.resetSearch();
            mainActivity.setShopOffersVisible(true);
            mainActivity.setShopServiceVisible(true);
            mainActivity.setFavoritesVisible(false);
            mainActivity.setVisibleCategoryId(getCurrentCatalogId());
            mainActivity.resetDrawerSelection();
            mainActivity.setDrawerSelection(1073741826L);
        }
    }

    public void gotoUpLevel() {
        // At the root this does nothing. With [root, A, B] it removes B's breadcrumb, pops B and
        // shows A.
        if (getCurrentCatalogId() != CatalogTree.getRootId()) {
            if (toolbar != null) {
                toolbar.removeBreadcrumbItem();
            }

            catalogIdsStack.pop();
            updateCategory(getCurrentCatalogId());
        }
    }

    public boolean isRoot() {
        // NOTE: Root's ID must exist into catalogIdsStack
        if (catalogIdsStack.empty()) {
            throw new IllegalStateException("Root's ID was not added to CatalogIdsStack");
        }

        // Same empty-stack rule as getCurrentCatalogId, then a comparison of the top ID with the
        // root ID.
        return catalogIdsStack.peek() == CatalogTree.getRootId();
    }

    /**
     * position is the number of breadcrumbs left after the tap; the loop trims the stack to
     * position entries. With stack [root, A, B] and A tapped (position 2), one pop leaves [root, A].
     */
    @Override
    public void onBreadcrumbToolbarItemPop(int position, long categoryId) {
        // The stack is trimmed before the category is updated, so updateMainActivity inside
        // updateCategory reads the tapped category as the visible category.
        boolean categoryChanged = categoryId != getCurrentCatalogId();

        for (int i = catalogIdsStack.size(); i > position; i--) {
            catalogIdsStack.pop();
        }

        // Tapping the crumb of the category already shown only trims the stack and reloads
        // nothing.
        if (categoryChanged) {
            updateCategory(categoryId);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser) {
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser) {
        // Only expansions made by the user scroll the list; groups expanded by default or by
        // restored state leave the position alone.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        // Each child is taken as 200 dp tall, converted to pixels for the current context; at a
        // density of 2.0 that is 400 px.
        int childItemHeight = (int) DpConverter.convertDpToPixel(200, getContext());
        int topMargin = 0;
        int bottomMargin = 0;

        RecyclerViewExpandableScrollUtil.scrollToGroupWithTotalChildrenHeight(
                catalogCategories,
                expandableItemManager,
                groupPosition,
                childItemHeight,
                topMargin,
                bottomMargin);
    }

    @NonNull
    private CatalogTree getCatalogTree() {
        // Thrown when init runs before any handleCatalogTree call has stored a tree.
        if (catalogTree == null) {
            throw new IllegalStateException("setCatalogTreeListener() must be called");
        }

        return catalogTree;
    }

    @Override
    public void handleCatalogTree(@NonNull CatalogTree catalogTree, boolean catalogUpdated) {
        if (this.catalogTree == null) {
            this.catalogTree = catalogTree;
        }

        if (catalogUpdated) {
            initCatalogIdsStack();
            initBreadcrumbs();

            this.catalogTree = catalogTree;
            adapter.setDataProvider(catalogTree);
            updateCurrentCategory();
        }

        if (catalogRefreshLayout != null) {
            // The spinner stops on every callback, whether or not the catalog changed.
            catalogRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinimizeByTypeChangedEvent(CatalogMinimizeByTypeEvent event) {
        // Clearing the adapter makes init pick the adapter class again from the setting and reset
        // the stack and breadcrumbs. The null bundle means no saved group state is applied.
        adapter = null;
        init(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogDisplayByCategoryEvent(CatalogDisplayByCategoryEvent event) {
        // Re-applies the display-by-category rule to the category currently shown.
        updateCurrentCategory();
    }

}
