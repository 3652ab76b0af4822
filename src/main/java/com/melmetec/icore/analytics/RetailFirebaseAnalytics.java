package com.melmetec.icore.analytics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;

import java.util.Date;

/**
 * Static helpers that report user actions to Firebase Analytics through the application singleton.
 * Each method builds a fresh Bundle and logs one event. The string values below are the keys and
 * values analytics reports group by, so renaming a value splits the data in two. Renaming only the
 * Java constant does not.
 */
public class RetailFirebaseAnalytics {
    private static class Param {
        static final String SCREEN_METHOD = "screen_method";
        static final String CURRENCY = "currency";
        static final String PRICE = "price";
        static final String ITEM_CATEGORY_NAME = "item_category_name";
        static final String ITEM_CATEGORY_ID = "item_category_id";
        static final String ITEM_ID = "item_id";
        static final String ITEM_TYPE = "item_type";
        static final String ITEM_NAME = "item_name";
        static final String ORDER_NUMBER = "order_number";
        static final String STATUS = "status";
        static final String DATE_START = "date_start";
        static final String DATE_END = "date_end";
        static final String ORDER_PAY_METHOD = "order_pay_method";
        static final String ORDER_CREATOR = "order_creator";
        static final String SELECTED_DATE = "selected_date";
        static final String SEARCH_METHOD = "search_method";
        static final String SEARCH_TERM = "search_term";
        static final String PAYMENT_METHOD = "payment_method";
        static final String LOGIN_METHOD = "login_method";
        static final String LOGOUT_METHOD = "logout_method";
    }
    /**
     * Values for item_type. Wishlist events use GOODS and the two alcohol values; basket item
     * events use PIECE_GOODS or WEIGHT_GOODS.
     */
    private static class ItemTypes {
        static final String GOODS = "goods";
        static final String LIGHT_ALCOHOL_GOODS = "light_alcohol_goods";
        static final String ALCOHOL_GOODS = "alcohol_goods";
        static final String WEIGHT_GOODS = "weight_goods";
        static final String PIECE_GOODS = "piece_goods";
    }
    /**
     * Public, because callers pass these values as screenMethod arguments. The other value classes
     * are private and used only inside this class.
     */
    public static class ScreenMethods {
        public static final String MAIN_SCREEN = "main_screen";
        public static final String LEFT_SIDE_MENU = "left_side_menu";
        public static final String SETTINGS_SCREEN = "settings_screen";
        public static final String PAY_METHOD = "pay_method";
        public static final String ORDER_SCREEN = "order_screen";
        public static final String SUCCESSFUL_ORDER_SCREEN = "successful_order_screen";
    }
    private static class Event {
        static final String SEARCH_MAIN_SCREEN = "search_main_screen";
        static final String ADD_TO_WISHLIST = "add_to_wishlist";
        static final String DEL_FROM_WISHLIST = "del_from_wishlist";
        static final String SEARCH_ORDER_LIST_DETAILS = "search_order_list_details";
        static final String RENEW_HW_STATUS_SHIFT = "renew_hw_status_shift";
        static final String SYNC_HW_SW_SHIFTS = "sync_hw_sw_shifts";
        static final String OPEN_MONEY_BOX = "open_money_box";
        static final String VIEW_ITEM = "view_item";
        static final String CLEAR_ORDER_ITEM = "clear_order_item";
        static final String CHANGE_ORDER_ITEM = "change_order_item";
        static final String SEARCH_ORDER_LIST = "search_order_list";
        static final String SEND_RECEIPT_COPY = "send_receipt_copy";
        static final String CLOSE_SHIFT = "close_shift";
        static final String CLEAR_BASKET = "clear_basket";
        static final String OPEN_SHIFT = "open_shift";
        static final String RELOAD_CATALOG = "reload_catalog";
        static final String VIEW_APP_DETAILS = "view_app_details";
        static final String REPEAT_ORDER = "repeat_order";
        static final String VIEW_HISTORY_PAYMENT_STATUS = "view_history_payment_status";
        static final String VIEW_HISTORY_STATUS_ORDER = "view_history_status_order";
        static final String PURCHASE_REFUND = "purchase_refund";
        static final String PRINT_RECEIPT_COPY = "print_receipt_copy";
        static final String FULL_SYNC = "full_sync";
        static final String PRINT_Z_REPORT = "print_z_report";
        static final String PRINT_X_REPORT = "print_x_report";
        static final String VIEW_USB_I_RETAIL_HUB_SETTINGS = "view_usb_i_retail_hub_settings";
        static final String BACK_TO_BASKET = "back_to_basket";
        static final String BEGIN_CHECKOUT = "begin_checkout";
        static final String SELECT_PAYMENT_METHOD = "select_payment_method";
        static final String LOCK_DEVICE = "lock_device";
        static final String UNLOCK_DEVICE = "unlock_device";
        static final String SIGNIN = "signin";
        static final String SIGNOUT = "signout";
        static final String FIRST_SUCCESSFUL_ORDER = "first_successful_order";
    }
    /**
     * Public, because callers pass these values to sendFilterOrdersEventByDate as the search
     * method.
     */
    public static class SearchMethods {
        public static final String DATE_FORWARD = "date_forward";
        public static final String DATE_BACKWARD = "date_backward";
    }
    /**
     * Values for login_method, sent by sendUnlockDeviceEvent, sendSignInEvent and
     * sendActiveDeviceEvent.
     */
    private static class LoginMethods {
        static final String ACCOUNT_AUTH = "account_auth";
        static final String UNLOCK_DEVICE = "unlock_device";
        static final String ACTIVATION_DEVICE = "activation_device";
    }
    /**
     * Values for logout_method, sent by sendLockDeviceEvent, sendSignOutEvent and
     * sendReactiveDeviceEvent.
     */
    private static class LogoutMethods {
        static final String LOGOUT = "logout";
        static final String LOCK_DEVICE = "lock_device";
        static final String REACTIVATION_DEVICE = "reactivation_device";
    }

    /**
     * 1. Поиск на главном экране на странице заказов
     * parameter name 	| icon 	| description
     * search_term	    | R 	| текст поискового запроса
     *
     * @param searchTerm - набранный пользователем текст в поисковом поле
     */
    public static void sendSearchEvent(@NonNull String searchTerm) {
        Bundle params = new Bundle();
        params.putString(Param.SEARCH_TERM, searchTerm);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SEARCH_MAIN_SCREEN, params);
    }

    /**
     * 2. Очистить корзину и оформить новый заказ
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| экран, с которого выполнено действие
     * price 	        | R 	| сумма к оплате по заказу
     * currency 	    | R 	| валюта (ISO 4217)
     *
     * @param screenMethod - текущий экран, с которого пользователь нажал на кнопку для очистки корзины,
     *                     возможные значения:
     *                     - main_screen - главный экран
     *                     - left_side_menu - левое боковое меню
     *                     - settings_screen - экран настроек приложения
     *                     - pay_method - экран выбора пользователем способ оплаты заказа
     * @param order        - заказ, корзина которого очищается
     */
    public static void sendClearBasketEvent(@NonNull String screenMethod, @Nullable Order order) {
        // A null order logs nothing. Callers can pass the current order without checking it first.
        if (order != null) {
            Bundle params = new Bundle();
            params.putString(Param.SCREEN_METHOD, screenMethod);

            // price is the order's sum to pay, not the sum of the item prices.
            params.putDouble(Param.PRICE, order.getSumToPay().doubleValue());
            params.putString(Param.CURRENCY, Util.getCurrencyISO4217(order.getCurrencyId()));

            App.getInstance().getFirebaseAnalytics().logEvent(Event.CLEAR_BASKET, params);
        }
    }

    /**
     * 3. Занести товар в список нравится или удалить из списка нравится
     * parameter name 	    | icon 	| description
     * item_category_name   | R 	| наименование категорий, к которой относится товар. Если категорий
     *                      |   	| больше одной, то они перечисляются через запятую и пробел
     * item_category_id 	| R 	| ID E-com категорий, к которой относится товар. Если категорий
     *                      |   	| больше одной, то они перечисляются через запятую
     * item_id 	            | R 	| ID товара в E-com
     * item_type 	        | R 	| тип товара
     * item_name 	        | R 	| наименование товара в E-com
     * price 	            | R 	| цена товара в E-com (Цена 1-го товара. Если выбрано 4шт печенек, цена передается 1/4)
     * currency 	        | R 	| валюта расчетов (ISO-4217)
     *
     * @param shopOffer - товар, который занесли или удалили в/из список нравится
     */
    public static void sendLikeEvent(@NonNull ShopOffer shopOffer) {
        Bundle params = new Bundle();

        String categoryTitles = "";
        String categoryIds = "";

        CatalogCategory category;
        long categoryId;
        // Builds two parallel lists from the offer's categories: display titles and numeric ids.
        // Each category number is looked up in the repository, and categories it does not return
        // are left out of both strings. For example, categories 5 and 9 that are both found give
        // ids "5, 9" and titles such as "Milk, Dairy".
        for (int indx = 0; indx < shopOffer.getCategories().size(); indx++) {
            categoryId = shopOffer.getCategories().get(indx).getNumber();
            category = App.getInstance().getRepository().getById(CatalogCategory.class, categoryId);
            if (category != null) {
                // The last index gets no trailing ", " separator. Every earlier entry is followed
                // by one.
                if (indx == shopOffer.getCategories().size() - 1) {
                    categoryTitles += category.getTitle();
                    categoryIds += String.format("%s", String.valueOf(categoryId));
                } else {
                    categoryTitles += String.format("%s, ", category.getTitle());
                    categoryIds += String.format("%s, ", String.valueOf(categoryId));
                }
            }
        }

        // A missing last category leaves the separator of the previous entry at the end.
        if (categoryIds.endsWith(", ")) {
            categoryTitles = categoryTitles.substring(0, categoryTitles.length() - 2);
            categoryIds = categoryIds.substring(0, categoryIds.length() - 2);
        }

        params.putString(Param.ITEM_CATEGORY_NAME, categoryTitles);
        params.putString(Param.ITEM_CATEGORY_ID, categoryIds);

        params.putString(Param.ITEM_ID, shopOffer.getId());
        params.putString(Param.ITEM_NAME, shopOffer.getName());

        // BigDecimal is converted to double because Bundle has no decimal type. Values with more
        // precision than a double holds are rounded.
        params.putDouble(Param.PRICE, shopOffer.getPriceBigDecimal().doubleValue());
        // The currency id goes out as stored. The other methods pass it through
        // Util.getCurrencyISO4217 instead.
        params.putString(Param.CURRENCY, shopOffer.getCurrencyId());

        // Only type ids 1, 2 and 3 map to an item_type. Any other id logs the event without that
        // parameter.
        switch (shopOffer.getTypeId()) {
            case 1:
                params.putString(Param.ITEM_TYPE, ItemTypes.GOODS);
                break;
            case 2:
                params.putString(Param.ITEM_TYPE, ItemTypes.ALCOHOL_GOODS);
                break;
            case 3:
                params.putString(Param.ITEM_TYPE, ItemTypes.LIGHT_ALCOHOL_GOODS);
                break;
        }

        // The event name comes from the like flag as it reads at call time. Call this after the
        // flag has been toggled, so the event matches the action the user took.
        String eventName = shopOffer.isLike() ? Event.ADD_TO_WISHLIST : Event.DEL_FROM_WISHLIST;
        App.getInstance().getFirebaseAnalytics().logEvent(eventName, params);
    }

    /**
     * 4. Фильтр заказов, найти заказ. Или в ручную, или по фильтру
     * parameter name 	| icon 	| description
     * order_number 	| R 	| Номер заказа, по которому осуществляется поиск
     * status 	        | R 	| Статус заказа, по которому отфильтровывается результат
     * date_start 	    | R 	| Дата, по которой должен быть сделан заказ
     * date_end 	    | R 	| Дата, по которой заказ должен быть закрыт
     * order_pay_method | R 	| Способ оплаты заказа
     * order_creator 	| R 	| Кассир, который создал заказ
     *
     * @param orderNumber   - номер заказа
     * @param paymentStatus - статус заказа
     * @param dateStart     - начальная дата
     * @param dateEnd       - конечная дата
     * @param serviceIn     - способ оплаты
     * @param orderCreator  - создатель заказа
     */
    public static void sendFilterOrdersEvent(@Nullable String orderNumber, @Nullable OrderPaymentStatus paymentStatus,
                                             @Nullable Date dateStart, @Nullable Date dateEnd,
                                             @Nullable ServiceIn serviceIn, @Nullable Employee orderCreator) {
        // Each filter is added only when it is set. With no filters at all, the event is still
        // logged with an empty bundle.
        Bundle params = new Bundle();
        if (orderNumber != null) {
            params.putString(Param.ORDER_NUMBER, orderNumber);
        }
        // A status whose title is null is omitted, as if no status had been chosen.
        if (paymentStatus != null && paymentStatus.getTitle() != null) {
            params.putString(Param.STATUS, paymentStatus.getTitle());
        }
        if (dateStart != null) {
            // Start and end dates share one request date formatter, so both are reported in the
            // same textual format.
            params.putString(Param.DATE_START, Formats.DATE_FORMAT_REQUEST_INSTANCE.format(dateStart));
        }
        if (dateEnd != null) {
            params.putString(Param.DATE_END, Formats.DATE_FORMAT_REQUEST_INSTANCE.format(dateEnd));
        }
        if (serviceIn != null) {
            // The filter reports the payment service title. The payment-selection event reports
            // its slug instead.
            params.putString(Param.ORDER_PAY_METHOD, serviceIn.getTitle());
        }
        if (orderCreator != null) {
            // The creator is reported as "LastName FirstName", separated by a single space.
            params.putString(Param.ORDER_CREATOR, String.format("%s %s", orderCreator.getLastName(), orderCreator.getFirstName()));
        }

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SEARCH_ORDER_LIST_DETAILS, params);
    }

    /**
     * 5. Новый поиск.
     * parameter name 	    | icon 	| description
     * search_method	    | R 	| форвардный или бэкварный
     * selected_date 	    | R 	| выбранную дату
     *
     * @param searchMethod - форвардный или бэкварный поиск
     * @param selectedDate - выбранная дата
     */
    public static void sendFilterOrdersEventByDate(@NonNull String searchMethod, @NonNull Date selectedDate) {
        Bundle params = new Bundle();

        params.putString(Param.SEARCH_METHOD, searchMethod);
        params.putString(Param.SELECTED_DATE, Formats.DATE_FORMAT_REQUEST_INSTANCE.format(selectedDate));

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SEARCH_ORDER_LIST, params);
    }

    /**
     * 6. Проеобразование отрицательного значения тек. смены в 0
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     */
    public static void sendUpdateHardwareShiftEvent() {
        // The screen is fixed to settings, because this action is reported only from there.
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.SETTINGS_SCREEN);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.RENEW_HW_STATUS_SHIFT, params);
    }

    /**
     * 7. Синхронизация тек смен Hardware/Software
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     */
    public static void sendSyncShiftsEvent() {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.SETTINGS_SCREEN);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SYNC_HW_SW_SHIFTS, params);
    }

    /**
     * 8-9. Открыть Денежный ящик
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     *
     * @param screenMethod - текущий экран, с которого пользователь нажал на кнопку для открытия денежного ящика,
     *                     возможные значения:
     *                     - main_screen - главный экран
     *                     - left_side_menu - левое боковое меню
     *                     - settings_screen - экран настроек приложения
     */
    public static void sendOpenMoneyBoxEvent(@NonNull String screenMethod) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, screenMethod);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.OPEN_MONEY_BOX, params);
    }

    /**
     * 10. Просмотреть подробную инфо по товару, из главного экрана (по клику на иконку с лупой в конце строки товара)
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     * item_id 	        | R 	| ID товара в E-com
     *
     * @param shopOffer - товар, подробную информацию которого просматривает пользователь
     */
    public static void sendViewShopOfferDetailEvent(@NonNull ShopOffer shopOffer) {
        Bundle params = new Bundle();
        // Detail views are always reported as coming from the main screen.
        params.putString(Param.SCREEN_METHOD, ScreenMethods.MAIN_SCREEN);
        params.putString(Param.ITEM_ID, shopOffer.getId());

        App.getInstance().getFirebaseAnalytics().logEvent(Event.VIEW_ITEM, params);
    }

    /**
     * 11. Удаление позиции товара из корзины/ заказа
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     * item_id 	        | R 	| ID товара в E-com
     * item_type 	    | R 	| тип товара
     * price 	        | R 	| цена товара в E-com (Цена 1-го товара. Если выбрано 4шт печенек, цена передается 1/4)
     * currency 	    | R 	| валюта расчетов (ISO-4217)
     *
     * @param product - позиция товара, которую удаляет пользователь из корзины/заказа
     */
    public static void sendRemoveProductInOrderEvent(@NonNull Product product) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.MAIN_SCREEN);
        params.putString(Param.ITEM_ID, product.getOfferId());
        // Any product that is not by the piece is reported as weight goods. No third type is
        // possible here.
        params.putString(Param.ITEM_TYPE, product.isPiece() ? ItemTypes.PIECE_GOODS : ItemTypes.WEIGHT_GOODS);
        // This is the product's own price from getPriceBigDecimal, converted to double for the
        // Bundle.
        params.putDouble(Param.PRICE, product.getPriceBigDecimal().doubleValue());
        params.putString(Param.CURRENCY, Util.getCurrencyISO4217(product.getCurrencyId()));

        App.getInstance().getFirebaseAnalytics().logEvent(Event.CLEAR_ORDER_ITEM, params);
    }

    /**
     * 12. Корректировка позиции товара в корзине/ заказе
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     * item_id 	        |       | ID товара в E-com
     * item_type 	    |       | тип товара
     * price 	        |       | цена товара в E-com (Цена 1-го товара. Если выбрано 4шт печенек, цена передается 1/4)
     * currency 	    |       | валюта расчетов (ISO-4217)
     *
     * @param product - позиция товара, которую корректирует пользователь в корзине/заказе
     */
    public static void sendChangeProductInOrderEvent(@NonNull Product product) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.MAIN_SCREEN);
        // Same parameter set as removing an item; only the event name differs.
        params.putString(Param.ITEM_ID, product.getOfferId());
        params.putString(Param.ITEM_TYPE, product.isPiece() ? ItemTypes.PIECE_GOODS : ItemTypes.WEIGHT_GOODS);
        params.putDouble(Param.PRICE, product.getPriceBigDecimal().doubleValue());
        params.putString(Param.CURRENCY, Util.getCurrencyISO4217(product.getCurrencyId()));

        App.getInstance().getFirebaseAnalytics().logEvent(Event.CHANGE_ORDER_ITEM, params);
    }

    /**
     * 13-14. Отправить копию чека (на главном экране (из левого меню приложения или кнопка в строке поиска)
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     *
     * @param screenMethod - главный экран или левое меню (может быть основная кнопка или из левого меню приложения)
     */
    public static void sendSendCopyCheckEvent(@NonNull String screenMethod) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, screenMethod);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SEND_RECEIPT_COPY, params);
    }

    /**
     * 15-16. Закрыть (или переоткрыть по новой) смену из левого меню
     * parameter name 	| icon 	| description
     * screen_method 	| R 	| могут быть варианты
     *
     * @param screenMethod - главный экран или левое меню (может быть основная кнопка или из левого меню приложения)
     */
    public static void sendCloseShiftEvent(@NonNull String screenMethod) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, screenMethod);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.CLOSE_SHIFT, params);
    }

    /**
     * 17-18 Открыть (или переоткрыть по новой) смену из левого меню
     * parameter name   | icon 	|description
     * screen_method    | R 	| могут быть варианты
     *
     * @param screenMethod - главный экран или левое меню (может быть основная кнопка или из левого меню приложения)
     */
    public static void sendOpenShiftEvent(@NonNull String screenMethod) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, screenMethod);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.OPEN_SHIFT, params);
    }

    /**
     * 19-20. Переоткрыть по новой каталог товаров в I-Cloud из левого меню приложения
     * parameter name 	| icon 	| description
     * screen_method	| R 	| могут быть варианты
     *
     * @param screenMethod - главный экран или левое меню (может быть основная кнопка или из левого меню приложения)
     */
    public static void sendUpdateCatalogEvent(@NonNull String screenMethod) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, screenMethod);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.RELOAD_CATALOG, params);
    }

    /**
     * 21. Просмотр сведений о приложении (из левого меню приложения)
     * parameter name 	|   icon    |   description
     * screen_method 	|   R 	    |   могут быть варианты
     */
    public static void sendAboutAppDetailsEvent() {
        Bundle params = new Bundle();
        // App details are always reported as opened from the left side menu.
        params.putString(Param.SCREEN_METHOD, ScreenMethods.LEFT_SIDE_MENU);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.VIEW_APP_DETAILS, params);
    }

    /**
     * 22. Заказать повторно (из подробного просмотра выполняемых заказов)
     * parameter name 	|       icon 	|   description
     * screen_method 	|       R 	    |   могут быть варианты
     * price 	        |       R 	    |   сумма к оплате по заказу
     * currency 	    |       R 	    |   валюта (ISO 4217)
     *
     * @param repeatOrder - заказ, который нужно повторить
     */
    public static void sendRepeatOrderEvent(@Nullable Order repeatOrder) {
        // A null order is silently ignored, the same as when clearing the basket.
        if (repeatOrder != null) {
            Bundle params = new Bundle();
            // Repeat, refund, history and print-copy events are all fixed to the order screen.
            params.putString(Param.SCREEN_METHOD, ScreenMethods.ORDER_SCREEN);
            params.putDouble(Param.PRICE, repeatOrder.getSumToPay().doubleValue());
            params.putString(Param.CURRENCY, Util.getCurrencyISO4217(repeatOrder.getCurrencyId()));

            App.getInstance().getFirebaseAnalytics().logEvent(Event.REPEAT_ORDER, params);
        }
    }

    /**
     * 23. Просмотр историй изменения статусов платежа по заказу
     * parameter name   |   icon 	|   description
     * screen_method 	|   R 	    |   могут быть варианты
     */
    public static void sendViewOrderPaymentHistoryEvent() {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.ORDER_SCREEN);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.VIEW_HISTORY_PAYMENT_STATUS, params);
    }

    /**
     * 24. Просмотр историй изменения статусов заказа
     * parameter name   |   icon 	|   description
     * screen_method 	|   R 	    |   могут быть варианты
     */
    public static void sendViewOrderStatusHistoryEvent() {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.ORDER_SCREEN);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.VIEW_HISTORY_STATUS_ORDER, params);
    }

    /**
     * 25. Вернуть деньги - Рефандинг (из подробного просмотра выполняемых заказов)
     * parameter name 	|   icon 	|   description
     * screen_method 	|   R 	    |   могут быть варианты
     * price 	        |   R 	    |   сумма к оплате по заказу
     * currency 	    |   R 	    |   валюта (ISO 4217)
     *
     * @param refundOrder - заказ, возврат средств которого пользователь делает
     */
    public static void sendRefundOrderEvent(@NonNull Order refundOrder) {
        // The refund is reported with the order's sum to pay as the price. The parameter has no
        // separate refund amount.
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.ORDER_SCREEN);
        params.putDouble(Param.PRICE, refundOrder.getSumToPay().doubleValue());
        params.putString(Param.CURRENCY, Util.getCurrencyISO4217(refundOrder.getCurrencyId()));

        App.getInstance().getFirebaseAnalytics().logEvent(Event.PURCHASE_REFUND, params);
    }

    /**
     * 26 Печать копии чека (из подробного просмотра выполняемых заказов)
     * parameter name 	|   icon 	|   description
     * screen_method 	|   R 	    |   могут быть варианты
     * price 	        |   R 	    |   сумма к оплате по заказу
     * currency 	    |   R 	    |   валюта (ISO 4217)
     *
     * @param printCopyOrder - заказ, по которому пользователь печатает копию чека
     */
    public static void sendPrintCopyCheckEvent(@NonNull Order printCopyOrder) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.ORDER_SCREEN);
        params.putDouble(Param.PRICE, printCopyOrder.getSumToPay().doubleValue());
        params.putString(Param.CURRENCY, Util.getCurrencyISO4217(printCopyOrder.getCurrencyId()));

        App.getInstance().getFirebaseAnalytics().logEvent(Event.PRINT_RECEIPT_COPY, params);
    }

    /**
     * Полная синхронизация
     *
     * @param screenMethod - экран, с которого запущена синхронизация
     */
    public static void sendFullSyncEvent(@NonNull String screenMethod) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, screenMethod);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.FULL_SYNC, params);
    }

    /**
     * Печатать Z отчет
     */
    public static void sendPrintZReportEvent() {
        Bundle params = new Bundle();
        // Z and X report printing, and hub settings, are reported as coming from the settings
        // screen.
        params.putString(Param.SCREEN_METHOD, ScreenMethods.SETTINGS_SCREEN);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.PRINT_Z_REPORT, params);
    }

    /**
     * Печатать X отчет
     */
    public static void sendPrintXReportEvent() {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.SETTINGS_SCREEN);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.PRINT_X_REPORT, params);
    }

    /**
     * Просмотр настроек подключения USB/MelmeTec hub
     */
    public static void sendConnectUsbMelmeTecHubEvent() {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.SETTINGS_SCREEN);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.VIEW_USB_I_RETAIL_HUB_SETTINGS, params);
    }

    /**
     * Нажатие на кнопку "НАЗАД" на экране оплаты заказа (возврат на главный экран без оплаты)
     */
    public static void sendBackToBasketEvent() {
        Bundle params = new Bundle();
        // Going back is reported from the payment method screen, with no order data attached.
        params.putString(Param.SCREEN_METHOD, ScreenMethods.PAY_METHOD);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.BACK_TO_BASKET, params);
    }

    /**
     * Пользователь открывает экран оплаты
     *
     * @param order     - заказ к оплате
     * @param payMethod - экран, с которого открыт экран оплаты
     */
    public static void sendBeginCheckoutEvent(@NonNull Order order, @NonNull String payMethod) {
        Bundle params = new Bundle();
        // The payMethod argument is stored under screen_method. It names the screen the checkout
        // was opened from, not how the order was paid.
        params.putString(Param.SCREEN_METHOD, payMethod);
        params.putDouble(Param.PRICE, order.getSumToPay().doubleValue());
        params.putString(Param.CURRENCY, Util.getCurrencyISO4217(order.getCurrencyId()));

        App.getInstance().getFirebaseAnalytics().logEvent(Event.BEGIN_CHECKOUT, params);
    }

    /**
     * Пользователь выбирает способ оплаты заказа
     *
     * @param payMethod - способ оплаты заказа
     */
    public static void sendSelectPaymentMethodEvent(@NonNull ServiceIn payMethod) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_METHOD, ScreenMethods.PAY_METHOD);
        // The payment method is reported by slug rather than title, so the value does not depend
        // on the display language.
        params.putString(Param.PAYMENT_METHOD, payMethod.getSlug());

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SELECT_PAYMENT_METHOD, params);
    }

    /**
     * Пользователь осуществляет блокировку приложения (разлогинивание сотрудника,
     * при котором устройство блокируется и ожидает повторной авторизации)
     */
    public static void sendLockDeviceEvent() {
        Bundle params = new Bundle();
        // Locking shares the logout_method parameter with full logout and reactivation. Reports
        // tell them apart by its value.
        params.putString(Param.LOGOUT_METHOD, LogoutMethods.LOCK_DEVICE);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.LOCK_DEVICE, params);
    }

    /**
     * Пользователь снимает блокировку приложения (сотрудник сам вводит логин и пароль)
     */
    public static void sendUnlockDeviceEvent() {
        Bundle params = new Bundle();
        // The login method value "unlock_device" equals the event name string. They live in
        // separate classes and may change independently.
        params.putString(Param.LOGIN_METHOD, LoginMethods.UNLOCK_DEVICE);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.UNLOCK_DEVICE, params);
    }

    /**
     * Пользователь подключается с помощью аккаунта сотрудника
     */
    public static void sendSignInEvent() {
        Bundle params = new Bundle();
        params.putString(Param.LOGIN_METHOD, LoginMethods.ACCOUNT_AUTH);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SIGNIN, params);
    }

    /**
     * Пользователь активация устройства (активация магазина)
     */
    public static void sendActiveDeviceEvent() {
        Bundle params = new Bundle();
        params.putString(Param.LOGIN_METHOD, LoginMethods.ACTIVATION_DEVICE);

        // Device activation is logged under the same signin event as account login. Only
        // login_method distinguishes the two.
        App.getInstance().getFirebaseAnalytics().logEvent(Event.SIGNIN, params);
    }

    /**
     * Пользователь осуществляет полный логаут
     */
    public static void sendSignOutEvent() {
        Bundle params = new Bundle();
        params.putString(Param.LOGOUT_METHOD, LogoutMethods.LOGOUT);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.SIGNOUT, params);
    }

    /**
     * Пользователь удаляет привязку устройства к активированному магазину
     */
    public static void sendReactiveDeviceEvent() {
        Bundle params = new Bundle();
        params.putString(Param.LOGOUT_METHOD, LogoutMethods.REACTIVATION_DEVICE);

        // Removing the store binding is logged under the signout event. Only logout_method tells
        // it apart from a plain logout.
        App.getInstance().getFirebaseAnalytics().logEvent(Event.SIGNOUT, params);
    }

    /**
     * Первый успешный заказ в приложении
     *
     * @param order - заказ
     * @param payMethodSlug - slug тип способа оплаты заказа
     */
    public static void sendFirstSuccessfulOrderEvent(@NonNull Order order, @NonNull String payMethodSlug) {
        Bundle params = new Bundle();
        // screen_method is fixed to the successful-order screen. The caller supplies the payment
        // slug separately.
        params.putString(Param.SCREEN_METHOD, ScreenMethods.SUCCESSFUL_ORDER_SCREEN);
        params.putDouble(Param.PRICE, order.getSumToPay().doubleValue());
        params.putString(Param.CURRENCY, Util.getCurrencyISO4217(order.getCurrencyId()));
        params.putString(Param.PAYMENT_METHOD, payMethodSlug);

        App.getInstance().getFirebaseAnalytics().logEvent(Event.FIRST_SUCCESSFUL_ORDER, params);
    }
}
