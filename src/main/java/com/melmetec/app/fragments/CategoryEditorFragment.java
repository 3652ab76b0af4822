/*
 * Drives a form for creating or editing a catalog category: its name, its parent location chosen
 * from a spinner of the category tree, a color, an optional photo and catalog visibility. The host
 * must implement BackToTreeViewListener, which onAttach checks. The host fills the spinner through
 * bindCategories, then calls bindDataToEdit for an existing category or
 * clearAndSelectLocationCategory for a new one, and supplies picked photos through bindPhotoData.
 * Snapshot fields record the form after binding so cancel can ask before discarding changes.
 * Saving uploads the photo if there is one, calls create or update on the API client, and on
 * completion clears the form and asks the listener to reload.
 */
package com.melmetec.app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.adapters.BaseSpinnerAdapter;
import com.melmetec.app.inventorymanagement.CategoryEditorActivity;
import com.melmetec.app.models.CatalogCategoryWrapper;
import com.melmetec.app.util.CatalogColorer;
import com.melmetec.app.util.UriUtil;
import com.melmetec.icore.App;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.UploadedImageResponse;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.rarepebble.colorpicker.ColorPickerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CategoryEditorFragment extends BaseFragment {
    public static final String TAG_CATEGORY_EDIT_INFO_BLOCK_FRAGMENT = "TAG_CATEGORY_EDIT_INFO_BLOCK_FRAGMENT";
    @Bind(R.id.categoryName)
    protected EditText categoryName;
    @Bind(R.id.categoryNameLayout)
    protected TextInputLayout categoryNameLayout;
    @Bind(R.id.categoryLocation)
    protected Spinner categoryLocation;
    @Bind(R.id.colorValue)
    protected TextView colorValue;
    @Bind(R.id.colorPreview)
    protected View colorPreview;
    @Bind(R.id.attachContainer)
    protected FrameLayout attachContainer;
    @Bind(R.id.attach)
    protected ImageView attach;
    @Bind(R.id.remove)
    protected ImageView remove;
    @Bind(R.id.thumbnail)
    protected ImageView thumbnail;
    @Bind(R.id.showCategoryInCatalog)
    protected SwitchCompat showCategoryInCatalog;
    @Bind(R.id.save)
    protected Button save;
    @Bind(R.id.colorContainer)
    protected View colorContainer;
    private BaseSpinnerAdapter<CatalogCategoryWrapper> categorySpinnerAdapter;
    /**
     * Non-null means save updates this category, null means save creates a new one; clearData
     * resets it to null.
     */
    private CatalogCategory editingCategory = null;
    /**
     * Cached so repeated taps reopen the same dialog; clearData drops it so the next opening
     * builds a picker seeded from the current color.
     */
    private AlertDialog colorPickerDialog;

    // To control changes
    private String categoryNameOldText = "";
    /**
     * Set by bindInitData together with the name and color snapshots and compared in isModified;
     * the color default has the same form updateColor writes for white.
     */
    private int categoryLocationOldPosition = 0;
    private String colorValueOldText = "#ffffff";
    /**
     * A photo picked in this session. Non-null counts as a modification and triggers an upload on
     * save; an existing category's stored picture is only shown by URL and leaves this null.
     */
    private Uri photoUri;
    /**
     * Assigned in onAttach from the host context and told to return to the tree after cancel or a
     * successful save.
     */
    private BackToTreeViewListener backToTreeViewListener;
    /**
     * The running save request; released in onDestroy.
     */
    private Subscription saveSubscription;

    /**
     * The arguments bundle stays empty; all data is bound later through the public methods, once
     * the view exists.
     */
    public static CategoryEditorFragment newInstance() {
        Bundle args = new Bundle();
        CategoryEditorFragment fragment = new CategoryEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_editor, container, false);
    }

    /**
     * Views must be bound before init attaches listeners; a blank form then gets a random color
     * and shows the attach area instead of the remove button.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
        resetColor();
        hideAddBtnAndShowRemoveBtn(false);
    }

    // Sets initial data to compare data changing with them.
    private void bindInitData() {
        categoryNameOldText = categoryName.getText().toString();
        categoryLocationOldPosition = categoryLocation.getSelectedItemPosition();
        colorValueOldText = colorValue.getText().toString();
        // Any previously picked photo is forgotten, so a freshly bound form does not count as
        // modified because of it.
        photoUri = null;
        // New categories default to shown in the catalog; bindDataToEdit overrides this afterwards
        // with the edited category's own value.
        showCategoryInCatalog.setChecked(true);
    }

    private void init() {
        // Touching the field clears a pending error; returning false lets the EditText still
        // handle the touch itself (focus, cursor).
        categoryName.setOnTouchListener((v, event) -> {
            categoryNameLayout.setError(null);
            return false;
        });
        categoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The error is cleared only once text exists, so deleting all the text does not
                // remove it.
                if (charSequence.length() > 0) {
                    categoryNameLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The adapter starts empty and labels each item with the wrapper's getName.
        categorySpinnerAdapter = new BaseSpinnerAdapter<>(getContext(), new ArrayList<>(), o -> o.getName());
        categoryLocation.setAdapter(categorySpinnerAdapter);
        // Selection changes need no handling here because the selected item is read when saving.
        categoryLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void bindCategories(@NonNull List<CatalogCategory> categories) {
        // Replaces the spinner items with wrappers built from the list; this must happen before
        // clearAndSelectLocationCategory, which searches the adapter's current items by id.
        categorySpinnerAdapter.setData(CatalogCategoryWrapper.getTree(categories));
    }

    /**
     * clearAndSelectLocationCategory runs first and resets and snapshots the form; the fields are
     * filled after it and the name and color snapshots taken again, and editingCategory is
     * assigned last because clearData inside that call sets it to null.
     */
    public void bindDataToEdit(@NonNull CatalogCategory catalogCategoryToEdit) {
        clearAndSelectLocationCategory(catalogCategoryToEdit.getParentId());
        categoryName.setText(catalogCategoryToEdit.getTitle());
        // Places the cursor after the loaded title.
        categoryName.setSelection(categoryName.length());
        showCategoryInCatalog.setChecked(catalogCategoryToEdit.isShowInCatalog());

        String color = catalogCategoryToEdit.getColor();
        // A missing color falls back to opaque white; a string such as "#ff0000" parses to
        // 0xffff0000.
        int colorInt = color != null ? Color.parseColor(color) : 0xffffffff;

        updateColor(colorInt);
        categoryNameOldText = categoryName.getText().toString();
        colorValueOldText = colorValue.getText().toString();
        // The stored picture is shown from its URL while photoUri stays null, so saving without
        // picking a new photo uploads nothing and the remove button stays hidden.
        updatePhoto(catalogCategoryToEdit.getPictureUrl());
        editingCategory = catalogCategoryToEdit;
    }

    private void setEnabledAllViews(boolean isEnabled) {
        categoryName.setEnabled(isEnabled);
        categoryNameLayout.setEnabled(isEnabled);
        categoryLocation.setEnabled(isEnabled);
        if (categoryLocation.getSelectedView() != null) {
            categoryLocation.getSelectedView().setEnabled(isEnabled);
        }
        colorValue.setEnabled(isEnabled);
        colorPreview.setEnabled(isEnabled);
        attachContainer.setEnabled(isEnabled);
        showCategoryInCatalog.setEnabled(isEnabled);
        save.setEnabled(isEnabled);

        attach.setEnabled(isEnabled);
        remove.setEnabled(isEnabled);
        colorContainer.setEnabled(isEnabled);
    }

    /**
     * Clears data and selects category from spinner adapter
     *
     * @param catalogCategoryId the CatalogCategory id to selecting.
     */
    public void clearAndSelectLocationCategory(long catalogCategoryId) {
        // Finds the item by a linear scan that compares each wrapper's category id; items that are
        // not wrappers are skipped, and when nothing matches the selection stays at position 0 set
        // by clearData.
        clearData();
        for (int i = 0; i < categoryLocation.getAdapter().getCount(); i++) {
            Object catalogCategoryWrapper = categoryLocation.getAdapter().getItem(i);

            if (catalogCategoryWrapper instanceof CatalogCategoryWrapper &&
                    ((CatalogCategoryWrapper) catalogCategoryWrapper).getCatalogCategory().getId() == catalogCategoryId) {

                categoryLocation.setSelection(i);
                break;
            }
        }

        // The snapshot is taken after the selection so the chosen parent does not count as a
        // change.
        bindInitData();
    }
    //region Color

    @OnClick(R.id.colorContainer)
    protected void colorContainerClicked() {
        // The dialog is built lazily on first use and reused until clearData discards it.
        if (colorPickerDialog == null) {
            createAndColorPickerDialog().show();
        } else {
            colorPickerDialog.show();
        }
    }

    /**
     * Builds a picker seeded from the current hex text with alpha and hex entry hidden; every
     * change updates the dialog's label and the fragment's color at once, so dismissing the dialog
     * keeps the last color picked.
     */
    private AlertDialog createAndColorPickerDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.color_picker_dialog, null, false);
        ColorPickerView colorPickerView = (ColorPickerView) contentView.findViewById(R.id.colorPickerView);
        TextView hexValue = (TextView) contentView.findViewById(R.id.colorValue);
        colorPickerView.showAlpha(false);
        colorPickerView.showHex(false);
        // Parses the text last written by updateColor, for example "#1a2b3c".
        colorPickerView.setColor(Color.parseColor(colorValue.getText().toString()));
        View focusView = contentView.findViewById(R.id.focusView);

        colorPickerView.addColorObserver(observableColor -> {
            // Masking drops the alpha byte and %06x pads to six digits: 0xff0000ff becomes
            // "#0000ff".
            hexValue.setText(String.format("#%06x", observableColor.getColor() & 0xffffff));
            hexValue.setTextColor(observableColor.getColor());
            updateColor(observableColor.getColor());
        });

        colorPickerDialog = new CommonDialogBuilder(getContext()).createCustomViewDialog(contentView, null, getString(R.string.btn_ok));

        // After dismissal, focus moves to the layout's focusView when one is present.
        colorPickerDialog.setOnDismissListener(dialog -> {
            if (focusView != null) {
                focusView.requestFocus();
            }
        });
        return colorPickerDialog;
    }

    private void resetColor() {
        updateColor(CatalogColorer.randomColor());
    }

    /**
     * The hex text set here is the value sent to the API and compared in isModified; the alpha
     * byte is dropped, so 0xff1a2b3c shows as "#1a2b3c".
     */
    private void updateColor(int color) {
        String hexColorVal = String.format("#%06x", color & 0xffffff);
        colorValue.setText(hexColorVal);
        colorPreview.setBackgroundColor(color);
    }
    //endregion

    private void updatePhoto(@Nullable String pictureUrl) {
        // A null or empty URL hides the thumbnail; otherwise Picasso loads the image and fits it
        // to the view's size.
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            thumbnail.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(pictureUrl).fit().into(thumbnail);
        } else {
            thumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * A picked local photo is shown through its URI string and swaps the attach area for the
     * remove button.
     */
    public void bindPhotoData(@NonNull Uri uri) {
        photoUri = uri;
        updatePhoto(photoUri.toString());
        hideAddBtnAndShowRemoveBtn(true);
    }

    private void bindEmptyPhotoData() {
        photoUri = null;
        thumbnail.setVisibility(View.GONE);
        thumbnail.setImageDrawable(null);
        hideAddBtnAndShowRemoveBtn(false);
    }

    /**
     * Exactly one of the two is visible: a filled photo shows remove and hides attach, and an
     * empty one does the reverse.
     */
    private void hideAddBtnAndShowRemoveBtn(boolean isFilled) {
        int attachContainerVisibility = isFilled ? View.GONE : View.VISIBLE;
        int removeVisibility = isFilled ? View.VISIBLE : View.GONE;

        attachContainer.setVisibility(attachContainerVisibility);
        remove.setVisibility(removeVisibility);
    }

    @OnClick(R.id.remove)
    protected void removePhotoClicked() {
        bindEmptyPhotoData();
    }

    @OnClick(R.id.attach)
    protected void attachPhotoClicked() {
        // The tap does nothing unless the host is CategoryEditorActivity, which opens its photo
        // dialog.
        if (getActivity() instanceof CategoryEditorActivity) {
            ((CategoryEditorActivity) getActivity()).createChangePhotoDialog();
        }
    }

    @OnClick(R.id.cancel)
    protected void cancelClicked() {
        cancel();
    }

    /**
     * Public so the host can also call it, for example on a back action; when the form is
     * modified, only the dialog's positive action discards the changes, and the negative action
     * does nothing.
     */
    public void cancel() {
        if (isModified()) {
            CommonDialogBuilder.showPositiveNegativeDialog(
                    getActivity(),
                    getString(R.string.discard_changes_title),
                    getString(R.string.action_continue),
                    getString(R.string.cancel),
                    null,
                    () -> clearDataAndGoBack(false),
                    null);
        } else {
            clearDataAndGoBack(false);
        }
    }

    /**
     * Clears all data and goes back to the tree view with possibility to reload data.
     */
    private void clearDataAndGoBack(boolean needReload_) {
        // The form is cleared before the listener is notified so it is blank the next time it is
        // shown; needReload_ is true only after a successful save.
        clearData();
        backToTreeViewListener.onBackToTreeView(needReload_);
    }

    /**
     * Verifies that editing data is differed with original.
     */
    private boolean isModified() {
        // Compares the current fields with the snapshots from bindInitData; a picked photo alone
        // makes the form modified whatever the other fields hold.
        if (photoUri != null ||
                !categoryNameOldText.equals(categoryName.getText().toString()) ||
                categoryLocationOldPosition != categoryLocation.getSelectedItemPosition() ||
                (!colorValueOldText.equals(colorValue.getText().toString()))
                ) {

            return true;
        }
        return false;
    }

    /**
     * Returns the form to its blank create state; the switch set false here is turned back to true
     * by bindInitData when called through clearAndSelectLocationCategory.
     */
    private void clearData() {
        editingCategory = null;
        categoryName.setText("");
        categoryLocation.setSelection(0);
        bindEmptyPhotoData();
        resetColor();
        colorPickerDialog = null;
        showCategoryInCatalog.setChecked(false);
    }

    @OnClick(R.id.save)
    protected void saveClicked() {
        // The name is the only required field.
        if (isRequiredFieldsEmpty()) {
            highlightRequiredFields();
        } else {
            save();
        }
    }

    /**
     * Uploads photo and creates or updates the category.
     */
    private void save() {
        // editingCategory chooses between update and create; the profile id is read from the app
        // settings before the request chain is built.
        if (editingCategory != null) {
            save(R.string.category_editor_updating_category, R.string.category_editor_category_updated, uploadedImageResponse -> getUpdateCategoryObservable(uploadedImageResponse));
        } else {
            long userId = RetailApp.getInstance().getSettings().getProfileId();
            save(R.string.category_editor_creating_category, R.string.category_editor_offer_created_successful, uploadedImageResponse -> getCreateCategoryObservable(userId, uploadedImageResponse));
        }
    }

    /**
     * Shows a progress dialog, then uploads the image (or emits null), flatMaps into the create or
     * update request, runs on the io scheduler and delivers on the main thread. onNext only logs.
     * Completion dismisses the dialog, toasts successMessageResId and returns with reload true; an
     * error dismisses the dialog and toasts through the app error handler, leaving the form filled
     * so the user can retry.
     */
    private void save(int titleResId,
                      int successMessageResId,
                      Func1<UploadedImageResponse, Observable<Object>> getObservableFunc) {
        ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(getActivity(), getString(titleResId));
        progressDialog.show();

        saveSubscription = getUploadedImageResponseObservable()
                .flatMap(uploadedImageResponse -> getObservableFunc.call(uploadedImageResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object -> {
                            log.info(object.toString());
                        },
                        throwable -> {
                            progressDialog.dismiss();
                            App.getInstance().getErrorHandler().toastError(throwable);
                        },
                        () -> {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), successMessageResId, Toast.LENGTH_SHORT).show();
                            clearDataAndGoBack(true);
                        }
                );
    }

    private Observable<Object> getCreateCategoryObservable(long userId, @Nullable UploadedImageResponse uploadedImageResponse) {
        // The parent id sent is the selected wrapper's category id, or -1 when nothing is
        // selected; the uploaded file name fills two arguments, and both are null without a photo.
        CatalogCategoryWrapper selectedCatalogCategoryWrapper = (CatalogCategoryWrapper) categoryLocation.getSelectedItem();
        return App.getInstance()
                .getApiClient()
                .createCategory(
                        userId,
                        categoryName.getText().toString(),
                        selectedCatalogCategoryWrapper != null ? selectedCatalogCategoryWrapper.getCatalogCategory().getId() : -1,
                        colorValue.getText().toString(),
                        uploadedImageResponse != null ? uploadedImageResponse.getFileName() : null,
                        uploadedImageResponse != null ? uploadedImageResponse.getFileName() : null,
                        showCategoryInCatalog.isChecked()
                );
    }

    private Observable<Object> getUpdateCategoryObservable(@Nullable UploadedImageResponse uploadedImageResponse) {
        // editingCategory is non-null here because save() takes this branch only in that case;
        // parent and file arguments follow the same rules as creation.
        CatalogCategoryWrapper selectedCatalogCategoryWrapper = (CatalogCategoryWrapper) categoryLocation.getSelectedItem();
        return App.getInstance()
                .getApiClient()
                .updateCategory(
                        editingCategory.getId(),
                        categoryName.getText().toString(),
                        selectedCatalogCategoryWrapper != null ? selectedCatalogCategoryWrapper.getCatalogCategory().getId() : -1,
                        colorValue.getText().toString(),
                        uploadedImageResponse != null ? uploadedImageResponse.getFileName() : null,
                        uploadedImageResponse != null ? uploadedImageResponse.getFileName() : null,
                        showCategoryInCatalog.isChecked()
                );
    }

    private Observable<UploadedImageResponse> getUploadedImageResponseObservable() {
        // getImage runs when the observable is built, not on subscription; without a photo a
        // single null is emitted so the flatMap that follows still runs once.
        return Observable.just(getImage())
                .flatMap(typedFile -> {

                    if (typedFile == null) {
                        return Observable.just(null);
                    } else {
                        return App.getInstance()
                                .getApiClient()
                                .uploadImage(typedFile);
                    }
                });
    }

    @Nullable
    private TypedFile getImage() {
        // Converts the picked URI with UriUtil; null when no photo was picked.
        return photoUri != null ? UriUtil.getTypedFile(photoUri) : null;
    }

    /**
     * Highlights fields that can't be empty.
     */
    private void highlightRequiredFields() {
        // Shows the error and moves focus to the field, clearing focus first when it already holds
        // it.
        if (categoryName.getText().toString().isEmpty()) {
            categoryNameLayout.setError(getString(R.string.error_not_empty_field));
            if (categoryNameLayout.hasFocus()) {
                categoryNameLayout.clearFocus();
            }
            categoryNameLayout.requestFocus();
        }
    }

    /**
     * Checks required fields.
     *
     * @return true - if any field is empty.
     * false - if all fields filled.
     */
    private boolean isRequiredFieldsEmpty() {
        // True only when the name is empty.
        return categoryName.getText().toString().isEmpty()
                ;
    }

    @Override
    public void onDestroy() {
        safetyUnsubscribe(saveSubscription);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement BackToTreeViewListener fails at attach time with a
        // ClassCastException naming the context.
        try {
            backToTreeViewListener = (BackToTreeViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ActionsListener");
        }
    }

    /**
     * needReload is true after a successful save and false after cancel.
     */
    public interface BackToTreeViewListener {
        void onBackToTreeView(boolean needReload);
    }
}
