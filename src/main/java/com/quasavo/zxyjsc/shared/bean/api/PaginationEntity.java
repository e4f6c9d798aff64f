/*
 * Holds one page and its paging counts; E is the type of ex, which differs from list to list.
 */
package com.quasavo.zxyjsc.shared.bean.api;

import java.util.ArrayList;

/**
 * One page of a paged list, with the paging figures and an extra object E that some lists carry.
 */
public class PaginationEntity<T, E> {
    /**
     * Starts empty, so a new page has no items rather than null.
     */
    public ArrayList<T> list = new ArrayList<>();
    public int total;
    public int totalPage;
    public int totalRecord;
    public E ex;
}
