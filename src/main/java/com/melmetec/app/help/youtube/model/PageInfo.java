/*
 * Holds the paging totals of a playlist reply; no shown code reads them.
 */
package com.melmetec.app.help.youtube.model;

public class PageInfo {

    private int totalResults;
    private int resultsPerPage;
}
