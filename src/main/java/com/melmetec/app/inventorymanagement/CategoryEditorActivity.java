/*
 * Lets the user browse the catalog category hierarchy as a tree and create or edit categories in a
 * CategoryEditorFragment on the same screen. onCreate adds the fragment and an empty tree, then
 * loadCategories synchronizes categories, reads them from the repository and rebuilds the tree
 * under one master node. Tree rows report edits through onEditClicked, the create button opens the
 * editor for a new category, and the fragment returns through onBackToTreeView, optionally asking
 * for a reload. Photos picked via createChangePhotoDialog come back in onResultUriSuccess and go
 * to the fragment; tablets show tree and editor side by side, phones show one at a time.
 */
package com.melmetec.app.inventorymanagement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.BasePhotoEditActivity;
import com.melmetec.app.R;
import com.melmetec.app.cataloghelper.SynchronizeHelper;
import com.melmetec.app.fragments.CategoryEditorFragment;
import com.melmetec.app.models.CatalogCategoryWrapper;
import com.melmetec.app.viewholders.CategoryTreeViewHolder;
import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.utils.Util;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class CategoryEditorActivity extends BasePhotoEditActivity
        implements CategoryTreeViewHolder.SelectCategoryToEditListener,
        CategoryEditorFragment.BackToTreeViewListener {

    /**
     * Passed by createChangePhotoDialog and matched again in onResultUriSuccess, so the picked
     * image is routed to the editor fragment.
     */
    protected final static int REQUEST_BROWSE_IMAGE = 1;

    /**
     * Does nothing when the caller already is this activity, so a second copy is never stacked on
     * top of itself.
     */
    public static void start(@NonNull Context context) {
        if (!(context instanceof CategoryEditorActivity)) {
            Intent intent = new Intent(context, CategoryEditorActivity.class);
            context.startActivity(intent);
        }
    }

    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;

    @Bind(R.id.create_category)
    protected Button createCategory;

    @Bind(R.id.loadingTree)
    protected ProgressBar loadingTreeProgress;

    @Bind(R.id.treeViewContainer)
    protected ViewGroup treeViewContainer;

    @Bind(R.id.reload_categories_container)
    protected View reloadCategoriesContainer;

    @Bind(R.id.tree_category_container)
    protected View treeCategoryContainer;

    @Bind(R.id.fragment_container)
    protected ViewGroup fragmentContainer;

    /**
     * Replaced by a new tree on every successful load; init first sets an empty one so
     * createCategoryClicked can call getSelected before any load has finished.
     */
    private AndroidTreeView treeView;

    private Subscription categoriesSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        keepScreenOn();
        lockScreenOrientation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_editor);
        // Binding must follow setContentView so the annotated fields find their views; init and
        // loadCategories below use them.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.inventory_management_manage_category);
        }

        // init must run first: it adds the editor fragment and the empty tree that later steps
        // look up.
        init();
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        Util.safetyUnsubscribe(categoriesSubscription);
        super.onDestroy();
    }

    /**
     * The fragment is added under the tag that getEditorFragment searches for, so both strings
     * must stay equal. commit is asynchronous, so the fragment may not be findable at once, and
     * every caller of getEditorFragment checks for null.
     */
    private void init() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CategoryEditorFragment categoryEditorFragment = CategoryEditorFragment.newInstance();
        fragmentTransaction.replace(R.id.fragment_container, categoryEditorFragment, "TAG_CATEGORY_EDIT_INFO_BLOCK_FRAGMENT");
        fragmentTransaction.commit();

        // Starts in tree mode with the editor hidden.
        setTreeAndEditorFragmentVisibility(false);

        treeView = new AndroidTreeView(this);
        loadingTreeProgress.setVisibility(View.GONE);
    }

    /**
     * The create button stays disabled and the reload panel hidden while a sync attempt is
     * running.
     */
    private void loadCategories() {
        long profileId = App.getInstance().getSettings().getProfileId();

        reloadCategoriesContainer.setVisibility(View.GONE);
        createCategory.setEnabled(false);

        if (categoriesSubscription != null) {
            categoriesSubscription.unsubscribe();
        }

        SynchronizeHelper helper = new SynchronizeHelper(this);
        // onNext rebuilds the tree from every category the repository holds; onError shows the
        // reload panel, keeps creation disabled and toasts the error; onCompleted hides the panel
        // and enables creation.
        categoriesSubscription = helper.synchronizeObservable(SynchronizeHelper.SynchronizeType.ONLY_CATALOG_CATEGORIES, false)
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                List<CatalogCategory> categoryList =
                                        App.getInstance().getRepository().readSync(CatalogCategory.class);

                                initTreeView(categoryList);
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                Throwable throwable = (Throwable) o;
                                reloadCategoriesContainer.setVisibility(View.VISIBLE);
                                createCategory.setEnabled(false);

                                App.getInstance().getErrorHandler().toastError(throwable);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                reloadCategoriesContainer.setVisibility(View.GONE);
                                createCategory.setEnabled(true);
                            }
                        });
    }

    /**
     * Rebuilds from scratch: old views are removed first, so when no category has parent id 0 the
     * container stays empty and the fragment is not given the list.
     */
    private void initTreeView(@NonNull List<CatalogCategory> categoryList) {
        CatalogCategoryWrapper.buildCategoryTree(categoryList);
        treeViewContainer.removeAllViews();

        TreeNode root = TreeNode.root();

        treeView = new AndroidTreeView(this, root);

        TreeNode masterNode = null;

        // The loop stops at the first category with parent id 0, so only that one becomes the root
        // shown under the hidden tree root.
        for (CatalogCategory category : categoryList) {
            if (category.getParentId() == 0) {
                masterNode = new TreeNode(category)
                        .setViewHolder(new CategoryTreeViewHolder(this, this));
                break;
            }
        }

        if (masterNode != null) {
            fillParentNode(masterNode);
            root.addChild(masterNode);

            treeView.setSelectionModeEnabled(true);
            treeView.setUse2dScroll(true);
            treeView.setUseAutoToggle(false);
            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            treeViewContainer.addView(treeView.getView());

            treeView.expandLevel(1);

            // The fragment receives the full flat list on every successful reload, not just the
            // tree.
            CategoryEditorFragment fragment = getEditorFragment();
            if (fragment != null) {
                fragment.bindCategories(categoryList);
            }
        }
    }

    /**
     * Depth-first: each category from getCategories() gets its own node and view holder, is
     * attached to its parent and then filled the same way, so a whole subtree is built before the
     * next sibling. A node whose value is not a CatalogCategory stays a leaf.
     */
    private void fillParentNode(@NonNull TreeNode parent) {
        if (parent.getValue() instanceof CatalogCategory) {
            CatalogCategory category = (CatalogCategory) parent.getValue();

            for (CatalogCategory childRaw : category.getCategories()) {
                CatalogCategory child = childRaw;
                TreeNode childNode = new TreeNode(child)
                        .setViewHolder(new CategoryTreeViewHolder(this, this));

                parent.addChild(childNode);
                fillParentNode(childNode);
            }
        }
    }

    @OnClick(R.id.reload_categories)
    protected void reloadCategoryClicked() {
        loadCategories();
    }

    @OnClick(R.id.create_category)
    protected void createCategoryClicked() {
        updateTitle(getString(R.string.category_editor_create));

        // -1 is sent when nothing is selected; otherwise the first selected node's category id is
        // used, so selecting a category with id 7 passes 7 as the preselected location.
        long catalogCategoryId = -1;
        List<TreeNode> selectedNodeList = treeView.getSelected();
        if (!selectedNodeList.isEmpty() && selectedNodeList.get(0).getValue() instanceof CatalogCategory) {
            CatalogCategory catalogCategory = (CatalogCategory) selectedNodeList.get(0).getValue();
            catalogCategoryId = catalogCategory.getId();
        }

        CategoryEditorFragment fragment = getEditorFragment();
        if (fragment != null) {
            // The editor opens only when the fragment is found; otherwise just the title changes
            // and the screen stays in tree mode.
            setTreeAndEditorFragmentVisibility(true);
            fragment.clearAndSelectLocationCategory(catalogCategoryId);
        }
    }

    @Override
    public void onEditClicked(@NonNull CatalogCategory catalogCategoryToEdit) {
        updateTitle(getString(R.string.category_editor_action_edit));
        startEditing(catalogCategoryToEdit);
    }

    private void startEditing(@NonNull CatalogCategory catalogCategoryToEdit) {
        CategoryEditorFragment fragment = getEditorFragment();
        if (fragment != null) {
            setTreeAndEditorFragmentVisibility(true);
            fragment.bindDataToEdit(catalogCategoryToEdit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts like back, so an open editor is cancelled instead of leaving the screen; every
        // item reports true, handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return true;
        }

        return true;
    }

    @Override
    public void onResultUriSuccess(@NonNull Uri uri, int originalRequestCode) {
        // Other request codes are ignored.
        switch (originalRequestCode) {
            case REQUEST_BROWSE_IMAGE: {
                bindPhoto(uri);
                break;
            }
        }
    }

    private void bindPhoto(@NonNull Uri uri) {
        CategoryEditorFragment categoryEditorFragment = getEditorFragment();

        if (categoryEditorFragment != null) {
            categoryEditorFragment.bindPhotoData(uri);
        }
    }

    @Nullable
    protected CategoryEditorFragment getEditorFragment() {
        // Null while the tagged fragment is not registered yet or when the tag belongs to another
        // fragment type.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_CATEGORY_EDIT_INFO_BLOCK_FRAGMENT");
        CategoryEditorFragment categoryEditorFragment = fragment != null && fragment instanceof CategoryEditorFragment
                ? (CategoryEditorFragment) fragment
                : null;

        return categoryEditorFragment;
    }

    public void createChangePhotoDialog() {
        createChangePhotoDialog(REQUEST_BROWSE_IMAGE);
    }

    @Override
    public void onBackPressed() {
        // The editor container's visibility serves as the mode flag: it is VISIBLE only while
        // editing, so back then cancels the edit through the fragment and otherwise closes the
        // activity.
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            CategoryEditorFragment fragment = getEditorFragment();
            if (fragment != null) {
                fragment.cancel();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackToTreeView(boolean needReload) {
        // Returns to tree mode and re-syncs only when the fragment reports that data changed.
        updateTitle(getString(R.string.inventory_management_manage_category));

        setTreeAndEditorFragmentVisibility(false);

        if (needReload) {
            loadCategories();
        }
    }

    private void setTreeAndEditorFragmentVisibility(boolean shouldShowEditorFragment) {
        if (shouldShowEditorFragment) {
            showEditorFragment();
        } else {
            hideEditorFragment();
        }
    }

    /**
     * On tablets the editor becomes INVISIBLE and keeps its space in the layout, on phones GONE;
     * either way it is no longer VISIBLE, which onBackPressed relies on.
     */
    private void hideEditorFragment() {
        treeCategoryContainer.setVisibility(View.VISIBLE);

        if (App.getInstance().isTablet()) {
            fragmentContainer.setVisibility(View.INVISIBLE);
        } else {
            fragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * On tablets the tree stays beside the editor; on phones the editor takes the whole area.
     */
    private void showEditorFragment() {
        fragmentContainer.setVisibility(View.VISIBLE);

        if (App.getInstance().isTablet()) {
            treeCategoryContainer.setVisibility(View.VISIBLE);
        } else {
            treeCategoryContainer.setVisibility(View.GONE);
        }
    }

    private void updateTitle(@NonNull String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
