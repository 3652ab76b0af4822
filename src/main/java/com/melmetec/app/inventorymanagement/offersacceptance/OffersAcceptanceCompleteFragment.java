/*
 * Shows the final step of goods acceptance: the list of accepting offers with a total, a reason
 * field and a proceed button. The host activity serves as both AcceptanceController and
 * AcceptanceListController, and the fragment keeps weak references to it between onAttach and
 * onDetach. While resumed it is registered as an AcceptanceListView, so each render replaces the
 * adapter's list. Removals in the adapter are passed back to the list controller by shop offer id.
 * Proceed sends the reason, or null if blank, to finishAcceptance.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;
import com.melmetec.app.views.TextArea;
import com.melmetec.icore.fragments.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OffersAcceptanceCompleteFragment extends BaseFragment
            implements AcceptanceListView, OffersAcceptanceCompleteAdapter.RemoveShopOfferListener {

    public static final String TAG_COMPLETE_OFFERS_ACCEPTANCE_FRAGMENT = "TAG_COMPLETE_OFFERS_ACCEPTANCE_FRAGMENT";

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.addedItems)
    protected RecyclerView addedItems;
    @Bind(R.id.reasonTextArea)
    protected TextArea reasonTextArea;
    @Bind(R.id.proceed)
    protected Button proceed;
    private OffersAcceptanceCompleteAdapter adapter;
    @Nullable
    private WeakReference<AcceptanceController> acceptanceController;
    @Nullable
    private WeakReference<AcceptanceListController> acceptanceListController;

    /**
     * Throws IllegalStateException before onAttach, after onDetach, or once the activity has been
     * collected; callers get either a non-null controller or an exception.
     */
    @NonNull
    private AcceptanceController getAcceptanceController() {
        if (this.acceptanceController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        } else {
            final AcceptanceController acceptanceController = this.acceptanceController.get();
            if (acceptanceController == null) {
                throw new IllegalStateException("AcceptanceOfferController is lost");
            } else {
                return acceptanceController;
            }
        }
    }

    /**
     * Same checks as getAcceptanceController, applied to the list controller.
     */
    @NonNull
    private AcceptanceListController getAcceptanceListController() {
        if (this.acceptanceListController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        } else {
            final AcceptanceListController acceptanceListController = this.acceptanceListController.get();
            if (acceptanceListController == null) {
                throw new IllegalStateException("AcceptanceOfferController is lost");
            } else {
                return acceptanceListController;
            }
        }
    }

    @NonNull
    public static OffersAcceptanceCompleteFragment newInstance() {
        return new OffersAcceptanceCompleteFragment();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The toolbar and list are set up only when hosted by OffersAcceptanceActivity; the
        // adapter is created only along this path.
        if (isAdded() && getActivity() instanceof OffersAcceptanceActivity) {
            init((OffersAcceptanceActivity) getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers_acceptance_complete, container, false);
    }

    /**
     * One cast per interface, so a host missing either fails here with a ClassCastException naming
     * both, instead of later on first use.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            this.acceptanceController = new WeakReference<>((AcceptanceController) context);
            this.acceptanceListController = new WeakReference<>((AcceptanceListController) context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AcceptanceController, AcceptanceListController");
        }
    }

    /**
     * Nulling both references makes the getters throw until the next attach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.acceptanceController = null;
        this.acceptanceListController = null;
    }

    /**
     * Registering here and unregistering in onPause limits render calls to the visible period;
     * onResume follows onViewCreated, so with the expected host the adapter exists by the first
     * render.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAcceptanceListController().addAcceptanceListListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getAcceptanceListController().removeAcceptanceListListener(this);
    }

    private void init(@NonNull final OffersAcceptanceActivity goodsReceptionActivity) {
        goodsReceptionActivity.initToolbar(toolbar, getString(R.string.inventory_management_offers_acceptance));
        initRecyclerView();
    }

    private void initRecyclerView() {
        addedItems.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list is pushed down by shadow inset plus elevation, e.g. 2px and 4px give a top
        // margin of 6; the cast assumes the list's parent is a CoordinatorLayout.
        final float xShadow = getResources().getDimension(R.dimen.cardview_inset_shadow);
        final float yShadow = getResources().getDimension(R.dimen.cardview_default_elevation);
        int topMargin = (int) (yShadow + xShadow);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) addedItems.getLayoutParams();
        layoutParams.topMargin = topMargin;
        addedItems.setLayoutParams(layoutParams);

        // Starts empty; the first render supplies the real list.
        adapter = new OffersAcceptanceCompleteAdapter(new ArrayList<>(), this);
        addedItems.setAdapter(adapter);
    }

    @OnClick(R.id.proceed)
    protected void finishAcceptanceClicked() {
        String reason = null;

        // Empty text becomes null so the controller sees no reason rather than an empty string.
        if (!reasonTextArea.getText().isEmpty()) {
            reason = reasonTextArea.getText();
        }

        getAcceptanceController().finishAcceptance(reason);
    }

    @Override
    public void render(@NonNull final AcceptanceListState acceptanceListState) {
        // The state's list is handed over by reference, so removals the adapter makes are applied
        // to it too.
        adapter.setData(acceptanceListState.getOfferList());
    }

    /**
     * Called by the adapter before it drops the row, forwarding the shop offer id to the list
     * controller.
     */
    @Override
    public void onShopOfferRemoved(@NonNull final String shopOfferId) {
        getAcceptanceListController().onRemovedAcceptingOffer(shopOfferId);
    }
}
