/*
 * Shows the payout-service catalog as a drill-down list under a breadcrumb toolbar and reports the
 * chosen service to the host activity, which must implement ServiceSelectedListener (checked in
 * onAttach). Once the view exists, it builds a CatalogTree from payout service groups read
 * synchronously from the repository and resets navigation to root. It then wires the adapter into
 * the RecyclerView through an expandable item manager. A stack of catalog ids tracks the
 * breadcrumb trail: category clicks push onto both, while gotoUpLevel and breadcrumb pops shrink
 * both. Each change reloads the adapter for the id on top of the stack.
 */
package com.melmetec.app.shortchangetransfer;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.melmetec.app.R;
import com.melmetec.app.adapters.catalog.CatalogChildItem;
import com.melmetec.icore.App;
import com.melmetec.icore.catalogcategories.CatalogNode;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.views.breadcrumbtoolbar.BreadcrumbToolbar;
import com.melmetec.icore.views.breadcrumbtoolbar.BreadcrumbToolbarItem;

import java.util.List;
import java.util.Stack;

public class ShortChangeServicesFragment extends BaseFragment
        implements BreadcrumbToolbar.BreadcrumbToolbarListener {

    public static final String SHORT_CHANGE_SERVICES_FRAGMENT_TAG = "SHORT_CHANGE_SERVICES_FRAGMENT_TAG";

    /**
     * Bundle key from which the expandable item manager's earlier state is restored.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "SAVED_STATE_EXPANDABLE_ITEM_MANAGER";

    /**
     * The host uses this callback to open the transfer screen for the chosen service.
     */
    interface ServiceSelectedListener {
        void onServiceSelected(@NonNull PayoutService service);
    }

    @Bind(R.id.toolbar) BreadcrumbToolbar toolbar;
    @Bind(R.id.catalogCategories) RecyclerView catalogCategories;

    @NonNull
    private CatalogTree catalogTree = new CatalogTree(getContext());
    /**
     * The top of the stack is the level on screen. init puts root at the bottom, and
     * getCurrentCatalogId and isRoot throw if the stack is empty.
     */
    private Stack<Long> catalogIdsStack = new Stack<>();

    private ShortChangeServicesAdapter adapter;
    private RecyclerViewExpandableItemManager expandableItemManager;

    private ServiceSelectedListener serviceSelectedListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_change_transfer_services, container, false);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The rethrown exception names the host that lacks the interface.
            serviceSelectedListener = (ServiceSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ServiceSelectedListener");
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initToolbar();
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Releases the manager, and detaches the animator and adapter, so the RecyclerView holds
        // no references after its view is gone. The null checks let this run even if init never
        // completed.
        if (expandableItemManager != null) {
            expandableItemManager.release();
            expandableItemManager = null;
        }
        if (catalogCategories != null) {
            catalogCategories.setItemAnimator(null);
            catalogCategories.setAdapter(null);
            catalogCategories = null;
        }
        CatalogTree.goToPreviewRootId();
        super.onDestroyView();
    }

    private void initToolbar() {
        toolbar.setBreadcrumbToolbarListener(this);
        // The toolbar becomes the action bar only under ShortChangeServicesActivity. The title is
        // cleared, and the enabled Up arrow is handled by the activity as back.
        if (getActivity() instanceof ShortChangeServicesActivity) {
            final ShortChangeServicesActivity activity = (ShortChangeServicesActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle("");
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    private void initCatalogIdsStack() {
        catalogIdsStack.clear();
        // Root is always the bottom entry, which gotoUpLevel never pops.
        catalogIdsStack.push(CatalogTree.getRootId());
    }

    private void initBreadcrumbs() {
        toolbar.clear();
        // The root crumb uses the same root id that sits at the bottom of the stack, which keeps
        // crumbs and stack aligned.
        toolbar.addBreadcrumbItem(new BreadcrumbToolbarItem(getString(R.string.service_groups_title), CatalogTree.getRootId()));
    }

    private void initExpandableItemManager(@Nullable final Bundle savedInstanceState) {
        Parcelable eimSavedState = null;
        // If saved state exists, it restores which groups were expanded. Otherwise
        // setDefaultGroupsExpandedState shows every group expanded.
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
        expandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        expandableItemManager.setDefaultGroupsExpandedState(true);
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The RecyclerView gets the manager's wrapped adapter, not the adapter itself.
        final RecyclerView.Adapter wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter);
        catalogCategories.setAdapter(wrappedAdapter);
        catalogCategories.setItemAnimator(animator);
        catalogCategories.setHasFixedSize(false);
        expandableItemManager.attachRecyclerView(catalogCategories);
    }

    private void init(@Nullable final Bundle savedInstanceState) {
        // Order matters here. The tree is built before the adapter reads it, the stack and
        // breadcrumbs are set to root before any click can push, and the listeners are set before
        // the adapter is wrapped.
        final List<PayoutServiceGroup> groups = App.getInstance().getRepository().readSync(PayoutServiceGroup.class);
        catalogTree.buildTreeWithOnlyServices(groups);
        initCatalogIdsStack();
        initBreadcrumbs();
        adapter = new ShortChangeServicesAdapter(catalogTree);
        initAdapterClickEvents();
        initExpandableItemManager(savedInstanceState);
        updateColumnCount();
    }

    private void updateColumnCount() {
        // Phones get a single column, and tablets get a four-column vertical staggered grid.
        if (!App.getInstance().isTablet()) {
            catalogCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            catalogCategories.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        }
    }

    private void initAdapterClickEvents() {
        adapter.setOnActionListener((action, catalogChildItem) -> {
            // A cart action and a plain click lead to the same selection, but only for
            // payout-service items. Other item types are ignored.
            if (action == R.id.toCart) {
                if (catalogChildItem.getType() == CatalogChildItem.Type.PAYOUT_SERVICE) {
                    startShopServiceFragment(catalogChildItem);
                }
            }
        });
        adapter.setOnOfferClickListener(catalogChildItem -> {
            if (catalogChildItem.getType() == CatalogChildItem.Type.PAYOUT_SERVICE) {
                startShopServiceFragment(catalogChildItem);
            }
        });
        adapter.setOnCategoryClick(id -> {
            // id of the "go up" item shown at the top of a group
            if (id == 823202068L) {
                gotoUpLevel();
            } else {
                // The breadcrumb, the stack and the list all change together, so they stay in
                // step. Scrolling to the top shows the new level from its first item.
                addBreadCrumbItem(id);
                catalogIdsStack.push(id);
                updateCatalog(id);
                catalogCategories.scrollToPosition(0);
            }
        });
    }

        private void addBreadCrumbItem(final long categoryId) {
        // Root already has its crumb from initBreadcrumbs, and an id with no node gets none.
        if (categoryId != CatalogTree.getRootId()) {
            final CatalogNode catalogCategoryNode = catalogTree.getCatalogCategoryNode(categoryId);
            if (catalogCategoryNode != null) {
                String breadCrumbItemName = catalogCategoryNode.getName();
                toolbar.addBreadcrumbItem(new BreadcrumbToolbarItem(breadCrumbItemName, categoryId));
            }
        }
    }

    /**
     * Package-private so that the activity's back handling can call it. At root it does nothing.
     * Otherwise it pops one crumb and one stack entry and shows the parent level.
     */
    void gotoUpLevel() {
        if (getCurrentCatalogId() != CatalogTree.getRootId()) {
            toolbar.removeBreadcrumbItem();
            catalogIdsStack.pop();
            updateCatalog(getCurrentCatalogId());
        }
    }

    private long getCurrentCatalogId() {
        if (catalogIdsStack.empty()) {
            throw new IllegalStateException("Root's ID was not added to CatalogIdsStack");
        }
        // Example: with the stack [root, 5], this returns 5.
        return catalogIdsStack.peek();
    }

    private void updateCatalog(long id) {
        adapter.updateCatalog(id);
    }

    public boolean isRoot() {
        if (catalogIdsStack.empty()) {
            throw new IllegalStateException("Root's ID was not added to CatalogIdsStack");
        }
        // The activity uses this to decide whether back should go home.
        return catalogIdsStack.peek().longValue() == CatalogTree.getRootId();
    }

    // ====================================================================
    //                         BreadcrumbToolbarListener
    // ====================================================================

    @Override
    public void onBreadcrumbToolbarItemPop(final int currentIndex, final long categoryId) {
        // The comparison uses the top of the stack before trimming, so the list reloads only when
        // the reported category differs from the one shown.
        if (categoryId != getCurrentCatalogId()) {
            updateCatalog(categoryId);
        }

        // Pops until the stack holds currentIndex ids. Example: size 3 with currentIndex 2 pops
        // once and leaves 2 ids.
        for (int i = catalogIdsStack.size(); i > currentIndex; i--) {
            catalogIdsStack.pop();
        }
    }

    private void startShopServiceFragment(@NonNull CatalogChildItem catalogChildItem) {
        final PayoutService payoutService = catalogChildItem.getPayoutService();
        // Items that carry no service are ignored.
        if (payoutService != null) {
            serviceSelectedListener.onServiceSelected(payoutService);
        }
    }
}
