/*
 * Shows each active criterion of a FilterInput as a removable tag in a RecyclerView.
 * setFilterInput turns the filter into TagData entries, one per non-empty criterion, and redraws
 * the list; each TagViewHolder renders its tag as localized text. Pressing a tag's close button
 * rebuilds a FilterInput from all the other tags and passes it to the FiltersApplyListener. The
 * adapter leaves its own list unchanged at that point, so the tags on screen change only when
 * setFilterInput is called again.
 */
package com.melmetec.app.inventorymanagement.offersmanagement.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.util.DatePickerDialogUtil;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.utils.Formats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OffersFilterTagAdapter extends RecyclerView.Adapter<OffersFilterTagAdapter.TagViewHolder> {

    /**
     * Tags in display order; the view holders also read this list when a close button is clicked.
     */
    private List<TagData<?>> data = new ArrayList<>();
    /**
     * May be null, in which case close clicks do nothing.
     */
    private FilterInput.FiltersApplyListener filtersApplyListener;

    public OffersFilterTagAdapter(FilterInput.FiltersApplyListener filtersApplyListener) {
        this.filtersApplyListener = filtersApplyListener;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flowlayout_orders_filter, parent, false);
        return new TagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {

        // createTags never adds null entries, so in practice this check always passes.
        if (data.get(position) != null) {
            holder.bindItem(data.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setFilterInput(@NonNull FilterInput filterInput) {
        // Replaces the whole list and redraws every item, so no earlier tag survives a new filter.
        data.clear();
        data.addAll(createTags(filterInput));
        notifyDataSetChanged();
    }

    /**
     * Adds at most one tag per type, in the fixed order article, name, category, period, barcode;
     * empty strings and null values produce no tag. For example, article "A1" with a null name and
     * category gives a single article tag.
     */
    private List<TagData<?>> createTags(@NonNull FilterInput filterInput) {

        List<TagData<?>> filterTags = new ArrayList<>();

        if (!TextUtils.isEmpty(filterInput.getArticle())) {
            filterTags.add(new TagData<>(filterInput.getArticle(), OffersFilterType.FILTER_ARTICLE));
        }

        if (!TextUtils.isEmpty(filterInput.getName())) {
            filterTags.add(new TagData<>(filterInput.getName(), OffersFilterType.FILTER_NAME));
        }

        if (filterInput.getCategory() != null) {
            filterTags.add(new TagData<>(filterInput.getCategory(), OffersFilterType.FILTER_CATEGORY));
        }

        // A period with only one bound still gets a tag: a missing start becomes new Date(0), the
        // epoch start, and a missing end becomes the end of today from DatePickerDialogUtil. These
        // substituted dates are stored in the tag, so a filter rebuilt from the tags on close
        // carries them as real bounds.
        if (filterInput.getPeriodStart() != null || filterInput.getPeriodEnd() != null) {
            Date periodStart;
            if (filterInput.getPeriodStart() == null) {
                periodStart = new Date(0);
            } else {
                periodStart = filterInput.getPeriodStart();
            }
            Date periodEnd;
            if (filterInput.getPeriodEnd() == null) {
                periodEnd = DatePickerDialogUtil.getEndOfDay(DatePickerDialogUtil.getTodayCalendar().getTime());
            } else {
                periodEnd = filterInput.getPeriodEnd();
            }
            Pair<Date, Date> period = new Pair<>(periodStart, periodEnd);
            filterTags.add(new TagData<>(period, OffersFilterType.FILTER_CREATED_PERIOD));
        }

        if (!TextUtils.isEmpty(filterInput.getBarcode())) {
            filterTags.add(new TagData<>(filterInput.getBarcode(), OffersFilterType.FILTER_BARCODE));
        }

        return filterTags;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text) TextView text;
        @Bind(R.id.close) ImageButton close;
        /**
         * The tag last bound to this holder; the close handler removes this exact instance.
         */
        private TagData<?> item;

        TagViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Removing a tag re-applies the filter built from the remaining tags
            close.setOnClickListener((v) -> {
                if (filtersApplyListener != null) {

                    // Copies the list so the adapter's own data stays unchanged. remove matches by
                    // identity, because TagData does not override equals, and removes nothing if
                    // the holder was never bound.
                    List<TagData<?>> tagDatas = new ArrayList<>(data);
                    tagDatas.remove(item);

                    // Starts from an empty builder, so any criterion without a remaining tag is
                    // null in the new filter.
                    FilterInput.Builder builder = new FilterInput.Builder();
                    for (TagData<?> tagData : tagDatas) {

                        switch (tagData.getType()) {
                            case FILTER_ARTICLE: {
                                builder.setArticle((String) tagData.getValue());
                                break;
                            }
                            case FILTER_NAME: {
                                builder.setName((String) tagData.getValue());
                                break;
                            }
                            case FILTER_CATEGORY: {
                                builder.setCategory((CatalogCategory) tagData.getValue());
                                break;
                            }
                            case FILTER_CREATED_PERIOD: {
                                // This cast relies on createTags pairing FILTER_CREATED_PERIOD
                                // only with a Pair of two dates.
                                Pair<Date, Date> value = (Pair<Date, Date>) tagData.getValue();
                                builder.setPeriodStart(value.first);
                                builder.setPeriodEnd(value.second);
                                break;
                            }
                            case FILTER_BARCODE: {
                                builder.setBarcode((String) tagData.getValue());
                                break;
                            }
                        }
                    }
                    filtersApplyListener.onFiltersApplied(builder.build());
                }
            });
        }

        void bindItem(@NonNull TagData<?> item) {
            this.item = item;
            // The text comes from getItemStringValue, so the holder shows a type-specific label
            // rather than the raw value.
            text.setText(getItemStringValue(item));
        }

        /**
         * Each case passes the tag value to its own string resource as format arguments: a
         * category contributes its title, and a period contributes both dates formatted with
         * Formats.DATE_FORMAT_REQUEST_INSTANCE.
         */
        private String getItemStringValue(@NonNull TagData<?> item) {

            String tag = "";
            Context context = itemView.getContext();
            switch (item.getType()) {
                case FILTER_ARTICLE: {
                    tag = context.getString(R.string.offers_filter_tag_article, item.getValue());
                    break;
                }
                case FILTER_NAME: {
                    tag = context.getString(R.string.offers_filter_tag_name, item.getValue());
                    break;
                }
                case FILTER_CATEGORY: {
                    CatalogCategory catalogCategoryFilter = (CatalogCategory) item.getValue();
                    tag = context.getString(R.string.offers_filter_tag_category, catalogCategoryFilter.getTitle());
                    break;
                }
                case FILTER_CREATED_PERIOD: {

                    Pair<Date, Date> pair = (Pair<Date, Date>) item.getValue();
                    Date startCreatedPeriod = pair.first;
                    Date endCreatedPeriod = pair.second;
                    String startDate = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(startCreatedPeriod);
                    String endDate = Formats.DATE_FORMAT_REQUEST_INSTANCE.format(endCreatedPeriod);
                    tag = context.getString(R.string.offers_filter_tag_create_period, startDate, endDate);
                    break;
                }
                case FILTER_BARCODE: {
                    tag = context.getString(R.string.offers_filter_tag_barcode, item.getValue());
                    break;
                }
            }

            return tag;
        }
    }

    /**
     * Pairs a criterion value with its type. The type decides how the value is cast, both when the
     * tag is rendered and when a FilterInput is rebuilt from the tags.
     */
    private static class TagData<T> {

        private T value;
        private OffersFilterType type;

        TagData(T value, OffersFilterType type) {
            this.value = value;
            this.type = type;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }

        public OffersFilterType getType() {
            return type;
        }

        public void setType(OffersFilterType type) {
            this.type = type;
        }
    }

    /**
     * One constant per FilterInput criterion; both switch statements in TagViewHolder handle all
     * five.
     */
    private enum OffersFilterType {
        FILTER_ARTICLE,
        FILTER_NAME,
        FILTER_CATEGORY,
        FILTER_CREATED_PERIOD,
        FILTER_BARCODE,
    }
}
