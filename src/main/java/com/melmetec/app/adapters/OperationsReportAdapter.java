/*
 * Shows operations as cards in a RecyclerView. Each operation's ids are resolved against
 * dictionary lists handed to the constructor: operation types and subtypes, incoming services,
 * statuses and shifts. setData copies new operations into the adapter's own list and refreshes.
 * onBindViewHolder fills a row through bindData and opens OperationDetailActivity on tap. Every
 * lookup is a linear scan that falls back to an empty string when nothing matches.
 */
package com.melmetec.app.adapters;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.OperationDetailActivity;
import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.dictionaries.OperationSubType;
import com.melmetec.icore.model.dictionaries.OperationType;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.OperationStatus;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OperationsReportAdapter extends RecyclerView.Adapter<OperationsReportAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.operationNumber)
        TextView operationNumber;
        @Bind(R.id.operationType)
        TextView operationType;
        @Bind(R.id.shiftNumber)
        TextView shiftNumber;
        @Bind(R.id.sum)
        TextView sum;
        @Bind(R.id.operationStatus)
        TextView operationStatus;
        @Bind(R.id.serviceIn)
        TextView serviceIn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initItemView(itemView);
        }

        private void initItemView(View view) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int insetShadow = (int) itemView.getResources().getDimension(R.dimen.cardview_inset_shadow);
            // A negative top margin of twice the card elevation plus inset shadow pulls each card
            // up over the previous card's shadow. For example, elevation 2.0 and inset 1 give 2 *
            // 3.0 = 6, so the margin is -6.
            layoutParams.topMargin = (int) -(2 * (cardView.getCardElevation() + insetShadow));
        }

        void bindData(@NonNull final Operation operation) {
            time.setText(Formats.DATE_FORMAT_OFFER_INSTANCE.format(operation.getTimeCreate()));
            String operationNumberText = "";
            // Resolved from the shift list by id, giving an empty string when the shift is not
            // there.
            String shiftNumberText = getShiftNumber(operation.getShiftId());
            // On phones, the operation number and shift are wrapped in labelled format strings and
            // the sum is made bold. On tablets, the raw operation number is shown and the shift
            // text stays the bare number.
            if (!App.getInstance().isTablet()) {
                operationNumberText = String.format(itemView.getContext().getString(R.string.operations_report_operation_number),
                        operation.getOperationNumber());
                shiftNumberText = itemView.getContext().getString(R.string.item_operation_report_shift_number, shiftNumberText);
                sum.setTypeface(null, Typeface.BOLD);
            } else {
                operationNumberText = operation.getOperationNumber();
            }
            operationNumber.setText(operationNumberText);
            shiftNumber.setText(shiftNumberText);
            String title = getOperationType(operation);
            operationType.setText(title);
            // The amount is formatted for the operation's currency and then prefixed with the
            // operation sign and a space.
            BigDecimal amount = new BigDecimal(operation.getSum());
            String representedAmount = Util.representAmount(amount, operation.getCurrencyId().intValue());
            sum.setText(String.format("%s %s", operation.getOperationSign(), representedAmount));
            operationStatus.setText(getOperationStatusName(operation.getStatusId().intValue()));
            serviceIn.setText(getServiceIn(operation.getServiceInSlug()));
        }
    }

    /**
     * Stays null until the first setData. getItemCount guards against that, so binding only
     * happens once the list exists.
     */
    private List<Operation> data;
    private List<OperationType> operationTypes;
    private List<OperationSubType> subTypes;
    private List<ServiceIn> serviceIns;
    private List<OperationStatus> operationStatuses;
    private List<Shift> shifts;

    public OperationsReportAdapter(List<OperationType> operationTypes, List<OperationSubType> subTypes,
                                   List<ServiceIn> serviceIns, List<OperationStatus> operationStatuses, List<Shift> shifts) {
        this.operationTypes = operationTypes;
        this.subTypes = subTypes;
        this.serviceIns = serviceIns;
        this.operationStatuses = operationStatuses;
        this.shifts = shifts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operation_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves a recycled holder showing its previous content and click listener.
        if (data.get(position) != null) {
            holder.bindData(data.get(position));
            holder.itemView.setOnClickListener(view -> {
                // Reads the entry at the position captured when this row was bound.
                OperationDetailActivity.start(holder.itemView.getContext(), data.get(position));
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setData(List<Operation> data) {
        // The adapter keeps its own list, so later changes to the caller's list only show after
        // another setData. A null argument throws from addAll.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    private String getOperationType(Operation operation) {
        OperationType typeResult = null;
        String titleResult = "";
        for (OperationType type : operationTypes) {
            // There is no break, so if several types share an id, the last match wins.
            if (operation.getTypeId().intValue() == type.getId()) typeResult = type;
        }
        if (typeResult == null) return titleResult;
        // Types 3 and 4 take their title from the subtype: 4 searches entry subtypes and 3
        // searches non-entry ones. Any other type uses its own title.
        if (typeResult.getId() == 4 || typeResult.getId() == 3) {
            if (typeResult.getId() == 4) titleResult = getEntryType(operation.getSubtypeId());
            else if (typeResult.getId() == 3) titleResult = getWithdrawType(operation.getSubtypeId());
        } else {
            titleResult = typeResult.getTitle();
        }
        return titleResult;
    }

    @NonNull
    private String getEntryType(int subtypeId) {
        for (OperationSubType subType : subTypes) {
            // Returns the first subtype that matches both the id and the entry flag, so one id can
            // name different entry and withdraw subtypes.
            if (subtypeId == subType.getId() && subType.isEntry()) return subType.getTitle();
        }
        return "";
    }

    @NonNull
    private String getWithdrawType(int subtypeId) {
        for (OperationSubType subType : subTypes) {
            if (subtypeId == subType.getId() && !subType.isEntry()) return subType.getTitle();
        }
        return "";
    }

    @NonNull
    private String getServiceIn(String serviceInSlug) {
        for (ServiceIn serviceIn : serviceIns) {
            // A null slug on the operation matches nothing and gives an empty string.
            if (serviceIn.getSlug().equals(serviceInSlug)) return serviceIn.getTitle();
        }
        return "";
    }

    @NonNull
    private String getOperationStatusName(int operationStatusId) {
        String operationStatusName = "";
        for (OperationStatus op : operationStatuses) {
            // Like the type lookup, keeps the last match instead of stopping at the first.
            if (op.getId() == operationStatusId) operationStatusName = op.getTitle();
        }
        return operationStatusName;
    }

    @NonNull
    private String getShiftNumber(long shiftId) {
        String shiftNumber = "";
        for (Shift s : shifts) {
            // The same last-match scan; the shift number becomes text, so number 12 gives "12".
            if (s.getId() == shiftId) shiftNumber = String.valueOf(s.getNumber());
        }
        return shiftNumber;
    }

}
