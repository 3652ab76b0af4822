/*
 * Builds and runs a filter dialog for a shop offer list. The constructor inflates the layout and
 * binds its views, and getFilterDialog lazily loads catalog categories and assembles the dialog.
 * setFilterInput copies an existing FilterInput into the widgets, and the OK button turns the
 * widgets back into a new FilterInput for the listener. Chosen dates are kept as Date tags on the
 * two TextInputLayouts: setFilterInput and the date picker write them, and okClick reads them.
 * Call getFilterDialog before setFilterInput, because category matching needs the list that
 * getFilterDialog loads.
 */
package com.melmetec.app.inventorymanagement.offersmanagement.filter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.adapters.BaseHintSpinnerAdapter;
import com.melmetec.app.util.DatePickerDialogUtil;
import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopOfferListFilterHelper {
    /**
     * Inflated once with no parent and reused by the single cached dialog, so widget contents
     * persist between showings.
     */
    private final View dialogRootView;
    private AlertDialog filterDialog;

    @Bind(R.id.filters_container)
    View filtersContainer;
    @Bind(R.id.filter_article)
    EditText filterArticle;
    @Bind(R.id.filter_name)
    EditText filterName;
    @Bind(R.id.filter_category)
    Spinner filterCategory;

    @Bind(R.id.filter_create_date_start)
    EditText filterCreateDateStart;
    @Bind(R.id.filter_create_date_start_layout)
    TextInputLayout filterCreateDateStartLayout;
    @Bind(R.id.filter_create_date_end)
    EditText filterCreateDateEnd;
    @Bind(R.id.filter_create_date_end_layout)
    TextInputLayout filterCreateDateEndLayout;
    @Bind(R.id.filter_barcode)
    EditText filterBarcode;

    private Activity activity;
    private FilterInput.FiltersApplyListener filtersApplyListener;
    /**
     * Null until getFilterDialog first runs; once loaded, spinner position i+1 shows element i.
     */
    private List<CatalogCategory> catalogCategories;

    public ShopOfferListFilterHelper(@NonNull Activity activity, @NonNull FilterInput.FiltersApplyListener filtersApplyListener) {
        this.activity = activity;
        this.filtersApplyListener = filtersApplyListener;
        // After this call every @Bind field is set, so the other methods can use the widgets
        // directly.
        dialogRootView = LayoutInflater.from(activity).inflate(R.layout.shop_offer_list_filter_dialog, null, false);
        ButterKnife.bind(this, dialogRootView);
    }

    public void setFilterInput(@NonNull final FilterInput filterInput) {
        filterArticle.setText(filterInput.getArticle());
        filterName.setText(filterInput.getName());

        // okClick reads position 0 as no category, so the spinner is reset to it first. The loop
        // then moves it to i+1 for the matching id; for example, the third category (i = 2) sits
        // at position 3. If categories are not loaded yet, or the input has no category, the
        // spinner stays at 0.
        filterCategory.setSelection(0);
        if (catalogCategories != null && filterInput.getCategory() != null) {
            for (int i = 0; i < catalogCategories.size(); i++) {
                if (catalogCategories.get(i).getId().equals(filterInput.getCategory().getId())) {
                    filterCategory.setSelection(i + 1);
                    break;
                }
            }
        }

        Date startDate = filterInput.getPeriodStart();
        // The tag holds the actual Date and the text only shows its formatted form; okClick reads
        // the tag, not the text.
        filterCreateDateStartLayout.setTag(startDate);
        filterCreateDateStart.setText(startDate == null ? null : Formats.DATE_FORMAT_REQUEST_INSTANCE.format(startDate));

        Date endDate = filterInput.getPeriodEnd();
        filterCreateDateEndLayout.setTag(endDate);
        filterCreateDateEnd.setText(endDate == null ? null : Formats.DATE_FORMAT_REQUEST_INSTANCE.format(endDate));

        filterBarcode.setText(filterInput.getBarcode());
    }

    private void okClick() {
        FilterInput.Builder filterInputBuilder = new FilterInput.Builder();
        // Blank text fields are left unset on the builder rather than set to an empty string.
        if (!filterArticle.getText().toString().isEmpty()) {
            filterInputBuilder.setArticle(filterArticle.getText().toString());
        }
        if (!filterName.getText().toString().isEmpty()) {
            filterInputBuilder.setName(filterName.getText().toString());
        }
        if (filterCategory.getSelectedItemPosition() > 0) {
            filterInputBuilder.setCategory((CatalogCategory) filterCategory.getSelectedItem());
        }

        if (!filterBarcode.getText().toString().isEmpty()) {
            filterInputBuilder.setBarcode(filterBarcode.getText().toString());
        }

        Date startDate = null, endDate = null;
        if (filterCreateDateStartLayout.getTag() instanceof Date) {
            startDate = (Date) filterCreateDateStartLayout.getTag();
        }
        if (filterCreateDateEndLayout.getTag() instanceof Date) {
            endDate = (Date) filterCreateDateEndLayout.getTag();
        }
        // A one-sided range is closed off. With only an end date, the start becomes new Date(0),
        // the epoch; with only a start date, the end becomes today from DatePickerDialogUtil. With
        // neither tag set, no period is passed at all.
        if (startDate != null || endDate != null) {
            if (startDate == null) {
                startDate = new Date(0);
            }
            if (endDate == null) {
                endDate = DatePickerDialogUtil.getTodayCalendar().getTime();
            }
            filterInputBuilder.setPeriodStart(startDate);
            filterInputBuilder.setPeriodEnd(endDate);
        }

        // The listener gets a new FilterInput on every OK, even when every field was left empty.
        filtersApplyListener.onFiltersApplied(filterInputBuilder.build());
    }

    private void createDatePickerDialog(@NonNull final TextInputLayout dateInputLayout) {
        final Calendar calendar = Calendar.getInstance();
        Date currentDate = (Date) dateInputLayout.getTag();
        if (currentDate == null) {
            currentDate = calendar.getTime();
        }
        // With no stored tag the picker opens on the current date. The calendar keeps the time of
        // day of that starting date, because onDateSet changes only the year, month and day.
        calendar.setTime(currentDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int y, int m, int d) {
                        calendar.set(y, m, d);
                        Date selectedDate = calendar.getTime();
                        if (dateInputLayout.getEditText() != null) {
                            dateInputLayout.getEditText().setText(Formats.DATE_FORMAT_REQUEST_INSTANCE.format(selectedDate));
                        }
                        // Storing the Date as the tag is what makes the choice visible to okClick;
                        // the text alone would be ignored.
                        dateInputLayout.setTag(selectedDate);
                    }
                }, year, month, day);
        dpd.setAccentColor(ContextCompat.getColor(activity, R.color.colorSuccess));
        dpd.show(activity.getFragmentManager(), "DatePickerDialog");
    }

    @NonNull
    public AlertDialog getFilterDialog() {
        // Runs on the first call only. Categories are read synchronously from the repository once,
        // so later repository changes never reach the spinner. The click listeners and the dialog
        // are also created once, and the same dialog is returned on every later call.
        if (filterDialog == null) {
            catalogCategories = App.getInstance().getRepository().readSync(CatalogCategory.class);
            BaseHintSpinnerAdapter<CatalogCategory> adapterCategories = new BaseHintSpinnerAdapter<CatalogCategory>(activity, catalogCategories) {
                @Override
                protected String getItemStringValue(@NonNull CatalogCategory item) {
                    return item.getTitle();
                }
            };
            filterCategory.setAdapter(adapterCategories);

            filterCreateDateStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDatePickerDialog(filterCreateDateStartLayout);
                }
            });
            filterCreateDateEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDatePickerDialog(filterCreateDateEndLayout);
                }
            });

            CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder(activity);
            // Only the OK button is given a listener here, and it runs okClick to build and
            // deliver the FilterInput.
            filterDialog = commonDialogBuilder.createCustomViewDialog(
                    dialogRootView,
                    activity.getString(R.string.action_filter),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            okClick();
                        }
                    });
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // move focus back to the filters container
                    filtersContainer.requestFocus();
                }
            });
        }
        return filterDialog;
    }
}
