package com.melmetec.icore.views.breadcrumbtoolbar;

/**
 * One level shown in a {@link BreadcrumbToolbar}: its title and the id of the category it stands
 * for.
 */
public class BreadcrumbToolbarItem {

    private final String title;
    private final long id;

    public BreadcrumbToolbarItem(String title, long id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }
}
