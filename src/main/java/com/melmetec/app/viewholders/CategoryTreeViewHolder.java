/*
 * Renders one catalog category as a node of a tree view and turns taps on it into expand, select
 * and edit requests. createNodeView inflates the row, binds the annotated views, sets the arrow
 * icon from the node's expanded state and attaches the listeners. Selection is drawn through
 * highlightSelectedNode. On tablets a tap on the name both selects the node and asks the listener
 * to edit it; elsewhere a long press opens a confirmation dialog first.
 */
package com.melmetec.app.viewholders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.unnamed.b.atv.model.TreeNode;

public class CategoryTreeViewHolder extends TreeNode.BaseNodeViewHolder<CatalogCategory> {
    /**
     * May be null; startEdit then drops edit requests without doing anything.
     */
    private SelectCategoryToEditListener selectCategoryToEditListener;

    @Bind(R.id.name) TextView name;
    @Bind(R.id.arrowIcon) ImageButton arrowIcon;
    @Bind(R.id.nameContainer) View nameContainer;

    //--------------------------------------------------------------------------------
    //Constructors
    //--------------------------------------------------------------------------------
    public CategoryTreeViewHolder(Context context, SelectCategoryToEditListener selectCategoryToEditListener) {
        super(context);
        this.selectCategoryToEditListener = selectCategoryToEditListener;
    }

    //--------------------------------------------------------------------------------
    //OVERRIDE MEMBERS
    //--------------------------------------------------------------------------------
    @Override
    public View createNodeView(final TreeNode node, CatalogCategory item) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_category_tree, null, false);
        // Binding must come before toggle and the listeners below, since arrowIcon and name stay
        // null until this call.
        ButterKnife.bind(this, view);
        toggle(node.isExpanded());

        //Set click listener for expand/collapse button
        arrowIcon.setOnClickListener(v -> {
            getTreeView().toggleNode(node);
        });

        //Set click listener for category name (text view), some logic depending on display device
        name.setOnClickListener(v -> {
            // Every tap selects the node; only on a tablet does the same tap also start editing,
            // with no dialog.
            selectNode(node);
            if (App.getInstance().isTablet() && node.getValue() instanceof CatalogCategory) {
                startEdit((CatalogCategory) node.getValue());
            }
        });

        if (!App.getInstance().isTablet()) {
            enableLongClickToEdit(node);
        }

        bindData(item);
        return view;
    }

    private void selectNode(final @NonNull TreeNode node) {
        // Clearing every selection first keeps at most one node selected in the tree.
        getTreeView().deselectAll();
        node.setSelected(true);
        highlightSelectedNode(node.isSelected());
    }

    private void enableLongClickToEdit(final @NonNull TreeNode node) {
        // Returning false leaves the long press unconsumed, so Android still runs the name's click
        // listener on release, which also selects the node.
        name.setOnLongClickListener(v -> {
            if (node.getValue() instanceof CatalogCategory) {
                createAndShowEditConfirmDialog((CatalogCategory) node.getValue());
            }
            return false;
        });
    }

    private void bindData(@NonNull CatalogCategory item) {
        name.setText(item.getTitle());
        // Leaf categories, with an empty child list, hide the arrow but keep its space, so their
        // names stay aligned with siblings that have one.
        if (item.getCategories().isEmpty()) {
            arrowIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void toggle(boolean active) {
        // Expanded nodes show a down arrow and collapsed ones a right chevron, both 14dp in the
        // success colour; a new drawable is built on each call.
        arrowIcon.setImageDrawable(
                active
                        ?
                        new IconicsDrawable(context)
                                .icon(GoogleMaterial.Icon.gmd_keyboard_arrow_down).sizeDp(14).colorRes(R.color.colorSuccess)
                        :
                        new IconicsDrawable(context)
                                .icon(GoogleMaterial.Icon.gmd_chevron_right).sizeDp(14).colorRes(R.color.colorSuccess)
        );
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        // Ignores the flag and repaints the highlight from the node's current selected state.
        highlightSelectedNode(mNode.isSelected());
    }

    private void highlightSelectedNode(boolean isSelected) {
        // Selected rows get white text on a drawable background; the false branch restores black
        // text and removes the background, fully undoing the highlight.
        if (isSelected) {
            name.setTextColor(ContextCompat.getColor(context, R.color.white));
            nameContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_cart_header_amount));
        } else {
            name.setTextColor(ContextCompat.getColor(context, R.color.black));
            nameContainer.setBackground(null);
        }
    }


    //--------------------------------------------------------------------------------
    //CATEGORY EDITOR ACTIONS
    //--------------------------------------------------------------------------------
    private void createAndShowEditConfirmDialog(@NonNull CatalogCategory catalogCategoryToEdit) {
        // Top-level categories, whose parent id is 0, get no dialog, so a long press on them does
        // nothing.
        if (catalogCategoryToEdit.getParentId() != 0L) { //If category is not a global one - then allow to edit
            // The positive action calls startEdit with this same category; no negative action is
            // passed.
            CommonDialogBuilder.createPositiveNegativeDialog(context,
                    "Catalog: " + catalogCategoryToEdit.getTitle(),
                    context.getString(R.string.category_editor_action_edit),
                    context.getString(R.string.cancel),
                    "Редактировать",
                    () -> startEdit(catalogCategoryToEdit),
                    null
            ).show();
        }
    }

    private void startEdit(@NonNull CatalogCategory catalogCategoryToEdit) {
        if (selectCategoryToEditListener != null) {
            selectCategoryToEditListener.onEditClicked(catalogCategoryToEdit);
        }
    }

    //--------------------------------------------------------------------------------
    //Callback for category edit requests
    //--------------------------------------------------------------------------------
    public interface SelectCategoryToEditListener {
        /**
         * Receives the category chosen for editing, either from a tablet tap or from a confirmed
         * long-press dialog.
         */
        void onEditClicked(@NonNull CatalogCategory category);
    }
}
