/*
 * Lists payout service groups read from the repository in an expandable list, and opens
 * CreateShopServiceFragment for a tapped service. A group chosen through create can start
 * expanded. init builds the adapter from onViewCreated, and onStart depends on it: each start
 * re-reads the stored groups, copies their like flags onto the services the adapter already holds,
 * and refreshes the list only when a flag changed. The hosting MainActivity is asked to set the
 * title, the drawer selection and which sections are visible.
 */
package com.melmetec.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.adapters.ServiceGroupAdapter;
import com.melmetec.app.fragments.payoutservice.CreateShopServiceFragment;
import com.melmetec.icore.App;
import com.melmetec.icore.PrintStackTraceObserver;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ShopServiceGroupsFragment extends BaseFragment {

    private static final String ARGS_EXPANDED_GROUP_ID = "expandedGroupId";

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.service_groups)
    ExpandableListView serviceGroups;

    private ServiceGroupAdapter adapter;

    private long expandedId;

    /**
     * The group id goes into the arguments so init can expand that group, also after the fragment
     * is recreated.
     */
    public static ShopServiceGroupsFragment create(long expandedGroupId) {
        Bundle args = new Bundle();
        args.putLong(ARGS_EXPANDED_GROUP_ID, expandedGroupId);
        ShopServiceGroupsFragment shopServiceGroupsFragment = new ShopServiceGroupsFragment();
        shopServiceGroupsFragment.setArguments(args);
        return shopServiceGroupsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When hosted by MainActivity, resuming shows the shop service section and hides the
        // offers and favorites sections.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setTitle(getString(R.string.service_groups_title));
            // drawer item identifier of the shop section
            mainActivity.setDrawerSelection(1073741826L);
            mainActivity.setShopServiceVisible(true);
            mainActivity.setShopOffersVisible(false);
            mainActivity.setFavoritesVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_groups, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupToolbar(toolbar, false);
        }
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is still null if init never ran, so it is checked before its bitmaps are
        // released.
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Copy the stored like flags onto the shown services and refresh the list if any changed
        Observable.zip(
                Observable.just(App.getInstance().getRepository().readSync(PayoutServiceGroup.class)),
                Observable.just(adapter.getPayoutServiceGroups()),
                (o, o2) -> new Pair<>(o, o2))
        .map(pair -> {
            // Services are matched by group and child position, not by id, so this assumes the
            // stored list keeps the same order as the one shown.
            boolean needForUpdate = false;
            for (int groupPosition = 0; groupPosition < pair.second.size(); groupPosition++) {
                PayoutServiceGroup payoutServiceGroup = pair.second.get(groupPosition);
                for (int childPosition = 0; childPosition < payoutServiceGroup.getPayoutServices().size(); childPosition++) {
                    PayoutService payoutService = payoutServiceGroup.getPayoutServices().get(childPosition);
                    // Positions past the end of the stored list are skipped and keep their current
                    // flag. For example, if stored group 0 has two services and the shown group
                    // has three, only the first two are compared.
                    if (groupPosition < pair.first.size() && childPosition < pair.first.get(groupPosition).getPayoutServices().size()) {
                        PayoutService actualShopService = pair.first.get(groupPosition).getPayoutServices().get(childPosition);
                        if (actualShopService.isLike() != payoutService.isLike()) {
                            // The adapter's own service object is changed in place, so
                            // notifyDataSetChanged alone is enough to redraw it.
                            payoutService.setLike(actualShopService.isLike());
                            needForUpdate = true;
                        }
                    }
                }
            }
            return needForUpdate;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PrintStackTraceObserver<Boolean>(needForUpdate -> {
            // The result arrives on the main thread, where the adapter may be notified; nothing is
            // redrawn when every flag already matched.
            if (needForUpdate) {
                adapter.notifyDataSetChanged();
            }
        }));
    }

    private void init() {
        adapter = new ServiceGroupAdapter(getContext(), App.getInstance().getRepository().readSync(PayoutServiceGroup.class));
        serviceGroups.setAdapter(adapter);
        // The row id is narrowed to int for CreateShopServiceFragment.create, and returning true
        // marks the click as handled.
        serviceGroups.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            ((MainActivity) getActivity()).replaceFragment(() ->
                    CreateShopServiceFragment.create((int) id), null);
            return true;
        });
        // Expanding any group selects the same shop drawer item again that onResume selects.
        serviceGroups.setOnGroupExpandListener(groupPosition -> {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setDrawerSelection(1073741826L);
            }
        });

        // Without the argument the id defaults to -1, and a position of -1 from the adapter counts
        // as no match, so every group stays collapsed.
        expandedId = getArguments().getLong(ARGS_EXPANDED_GROUP_ID, -1L);
        int pos = adapter.getGroupPosition(expandedId);
        if (pos != -1) {
            serviceGroups.expandGroup(pos);
        }
    }

}
