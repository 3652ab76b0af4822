/*
 * Shows one shop offer looked up by the id passed to create: a swipeable picture pager, the name,
 * a formatted price, an HTML description and a row of action buttons, plus a toolbar menu item for
 * liking. The id travels through the fragment arguments. onViewCreated binds the views and then
 * calls init, which reads the offer and builds both icons. onCreateOptionsMenu relies on those
 * values. A like from either the menu item or the action row goes to the repository, and the shown
 * icon is then re-read from the offer's isLike flag.
 */
package com.melmetec.app.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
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
import com.melmetec.app.adapters.ImagesAdapter;
import com.melmetec.app.util.CartPresenter;
import com.melmetec.app.util.ShopOfferActions;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.CirclePageIndicator;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.math.BigDecimal;

public class ShopOfferFragment extends BaseFragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "shop_offer_fragment";

    private static final String ARGS_SHOP_OFFER_ID = "shopOfferId";

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.images)
    ViewPager images;

    @Bind(R.id.imagesIndicator)
    CirclePageIndicator imagesIndicator;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.sum)
    TextView sum;

    @Bind(R.id.description)
    TextView description;

    @Bind(R.id.actions)
    ViewGroup actions;

    private ShopOffer shopOffer;

    private MenuItem addToFavoritesItem;
    private Drawable likeIcon;
    private Drawable likedIcon;

    private ShopOfferActions shopOfferActions;

    private ImagesAdapter adapter;

    /**
     * The id is kept in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment; init reads it back under the same key.
     */
    public static ShopOfferFragment create(String shopOfferId) {
        Bundle args = new Bundle();
        args.putString(ARGS_SHOP_OFFER_ID, shopOfferId);
        ShopOfferFragment shopOfferFragment = new ShopOfferFragment();
        shopOfferFragment.setArguments(args);
        return shopOfferFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setTitle(getString(R.string.shop_offer_title));
            mainActivity.resetSearch();
            mainActivity.resetDrawerSelection();
            // drawer item identifier of the shop section
            mainActivity.setDrawerSelection(1073741826L);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not be invoked, so the like item would never
        // be added to the toolbar.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupToolbar(toolbar, true);
        }
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // shopOffer and both icons are set in init, so this expects init to have run already; the
        // starting icon mirrors the offer's stored like flag.
        addToFavoritesItem = menu.add(getString(R.string.payout_add_to_favorites))
                        .setIcon(shopOffer.isLike() ? likedIcon : likeIcon);
        addToFavoritesItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home (up) arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            handled = true;
        }else if (item == addToFavoritesItem) {
            // The icon and the action row are refreshed from shopOffer.isLike() after the
            // repository call instead of being flipped here, so they show whatever flag the
            // repository leaves on this offer object.
            App.getInstance().getRepository().like(shopOffer);
            addToFavoritesItem.setIcon(shopOffer.isLike() ? likedIcon : likeIcon);
            shopOfferActions.setLike(shopOffer.isLike());
            handled = true;
        }else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter stays null when the offer has no pictures, hence the check before its bitmaps
        // are released.
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
    }

    private void init() {
        likeIcon = Icons.createSimpleIcon(getContext(), GoogleMaterial.Icon.gmd_favorite_border).colorRes(R.color.toolbarIcon);
        likedIcon = Icons.createSimpleIcon(getContext(), GoogleMaterial.Icon.gmd_favorite).colorRes(R.color.toolbarIcon);
        String shopOfferId = getArguments().getString(ARGS_SHOP_OFFER_ID);
        shopOffer = App.getInstance().getRepository().getById(ShopOffer.class, shopOfferId);

        // The picture count decides the header: with none, both the pager and its dots are hidden;
        // with one, the pager shows without dots; with three, for example, the dot indicator is
        // attached to the pager so it follows the current page.
        if (shopOffer.getPictures().isEmpty()) {
            images.setVisibility(View.GONE);
            imagesIndicator.setVisibility(View.GONE);
        } else {
            adapter = new ImagesAdapter(getFragmentManager(), shopOffer.getPictures());
            images.setAdapter(adapter);
            if (shopOffer.getPictures().size() != 1) {
                imagesIndicator.setViewPager(images);
            }else {
                imagesIndicator.setVisibility(View.GONE);
            }
        }
        title.setText(shopOffer.getName());
        // The price is wrapped in a BigDecimal and formatted together with the offer's currency
        // id.
        sum.setText(Util.representAmount(new BigDecimal(shopOffer.getPrice()), shopOffer.getCurrencyId()));
        // The action row starts from the stored like flag and reports its clicks to onClick below.
        shopOfferActions = new ShopOfferActions(actions, shopOffer.isLike());
        shopOfferActions.setOnClickListner(this);

        String description = shopOffer.getDescription();
        // TextUtils.isEmpty covers both null and empty text, and in that case the description view
        // keeps its layout content; otherwise the text is parsed as HTML markup.
        if (!TextUtils.isEmpty(description)) {
            this.description.setText(Html.fromHtml(description));
        }

        RetailFirebaseAnalytics.sendViewShopOfferDetailEvent(shopOffer);
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the action row. toCart hands the offer to a CartPresenter built on the
        // hosting MainActivity. like makes the same repository call as the menu item and updates
        // the toolbar icon.
        switch (v.getId()) {
            case R.id.toCart:
                new CartPresenter((MainActivity) getActivity()).addOfferToCart(shopOffer);
                break;
            case R.id.like:
                App.getInstance().getRepository().like(shopOffer);
                addToFavoritesItem.setIcon(shopOffer.isLike() ? likedIcon : likeIcon);
                break;
        }
    }
}
