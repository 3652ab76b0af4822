/*
 * Contract for a per-shift log of ProgressItem steps, implemented by ShiftOpenProgress and
 * ShiftCloseProgress. The constants are the slug strings a ProgressItem carries. Event slugs name
 * each step of opening or closing a shift, status slugs go into conditionSlug, and source slugs
 * record where the step ran.
 */
package com.melmetec.icore.model.shifts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface Progress {

    String EVENT_PIN_PAD_RECONCILIATION_SLUG = "revise_result_pin_pad";
    String EVENT_CLOSE_SHIFT_ON_PRINTER_SLUG = "close_shift_on_printer";
    String EVENT_CATALOG_SYNC_SLUG = "synchronization_catalog";
    String EVENT_SERVICES_SYNC_SLUG = "synchronization_available_means_payment";
    String EVENT_OPEN_SHIFT_ON_PRINTER_SLUG = "open_shift_on_printer";
    String EVENT_TAX_SETTING_SYNC_SLUG = "synchronization_tax_setting";
    String EVENT_SYSTEM_OF_TAXATION_SYNC_SLUG = "synchronization_system_of_taxation";
    String EVENT_EMPLOYEE_SYNC_SLUG = "synchronization_cashier";
    String EVENT_ORDER_OFFLINE_SYNC_SLUG = "synchronization_order_offline";
    String EVENT_OPEN_SHIFT_ON_SERVER = "open_shift_on_server";
    String STATUS_OK_SLUG = "ok";
    String STATUS_ERROR_SLUG = "error";
    String STATUS_PROCESSING_SLUG = "processing";
    String SOURCE_APP_SLUG = "application";
    String SOURCE_SHIFT_SLUG = "shift";
    String SOURCE_PIN_PAD_SLUG = "pin_pad";

    String FIXED_RESULT_SHIFT = "fixed_result_shift";

    void addItem(ProgressItem progressItem);

    List<ProgressItem> getProgress();

    /**
     * Finds a logged step by its event slug and returns null when no item carries that slug.
     */
    @Nullable
    ProgressItem getProgressItem(@NonNull String eventSlug);

    Long getShiftId();
}
