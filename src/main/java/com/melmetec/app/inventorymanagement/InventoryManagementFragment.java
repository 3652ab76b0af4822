/*
 * Shows the inventory management menu built from a preference XML resource and turns taps on its
 * entries into actions. onResume, when the host is MainActivity, sets the screen title and marks
 * the drawer entry. onPreferenceTreeClick matches the tapped preference's key against the
 * constants below and either starts the matching activity or shows a short toast for entries this
 * screen does not open.
 */
package com.melmetec.app.inventorymanagement;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.fragments.settings.BaseSettingsFragment;
import com.melmetec.app.inventorymanagement.offersacceptance.OffersAcceptanceActivity;
import com.melmetec.app.inventorymanagement.offersmanagement.ShopOfferListActivity;

public class InventoryManagementFragment extends BaseSettingsFragment {

    /**
     * These values are compared with Preference.getKey(), so they must equal the keys in
     * R.xml.inventory_management; a key that matches none falls through with no action here.
     */
    private static final String KEY_GOODS_RECEPTION = "key_goods_reception";           //Прием товара
    private static final String KEY_INVENTORY_CHANGE = "key_inventory_change";         //Регулировка товара
    private static final String KEY_NEW_CATEGORY = "key_new_category";                 //Создание категории товара
    private static final String KEY_PRINT_PRICE_TAG = "key_print_price_tag";           //Ценники
    private static final String KEY_OFFERS_MANAGEMENT = "key_offers_management";       //Управление акциями и скидками

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.inventory_management);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The drawer selection is cleared before the new one is set, so only this section stays
        // marked.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setTitle(getString(R.string.drawer_inventory_management));
            activity.resetDrawerSelection();
            activity.setDrawerSelection(1073741840L);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        // Price tags and inventory change share one branch that only shows a toast; every branch
        // then still passes the click on to the base class.
        switch (preference.getKey()) {
            case KEY_PRINT_PRICE_TAG:
            case KEY_INVENTORY_CHANGE:
                Toast.makeText(getContext(),
                        "\u0424\u0443\u043d\u043a\u0446\u0438\u044f \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u0442\u0435\u043a\u0443\u0449\u0435\u0439 \u0432\u0435\u0440\u0441\u0438\u0435\u0439 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f",
                        Toast.LENGTH_SHORT).show();
                break;
            case KEY_GOODS_RECEPTION:
                OffersAcceptanceActivity.start(getContext());
                break;
            case KEY_OFFERS_MANAGEMENT:
                ShopOfferListActivity.start(getContext());
                break;
            case KEY_NEW_CATEGORY:
                CategoryEditorActivity.start(getContext());
                break;
        }

        return super.onPreferenceTreeClick(preference);
    }
}
