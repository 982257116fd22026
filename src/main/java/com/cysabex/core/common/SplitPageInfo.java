/*
 * Holds pagination state: currentPage and pageSize (defaults 1 and 10) and totalRowsAmount are set
 * from outside. Every other getter recomputes its value from these three on each call, so nothing
 * is cached and the order of setting does not matter. A page bar of at most five numbers is placed
 * around the current page.
 */
package com.cysabex.core.common;

import java.io.Serializable;

/**
 * 分页信息：当前页与每页条数由请求绑定，其余由总条数推算
 */
public class SplitPageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 页码栏中显示的页码个数 */
    private static final int PAGE_WINDOW = 5;

    private int currentPage = 1;

    private int pageSize = 10;

    private int totalRowsAmount;

    /** 只有一页时是否仍显示分页栏 */
    private boolean defaultShow;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRowsAmount() {
        return totalRowsAmount;
    }

    public void setTotalRowsAmount(int totalRowsAmount) {
        this.totalRowsAmount = totalRowsAmount;
    }

    public boolean isDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(boolean defaultShow) {
        this.defaultShow = defaultShow;
    }

    public int getTotalPages() {
        // Ceiling division with a floor of 1: for example, 23 rows at 10 per page gives (23+9)/10
        // = 3, and 0 rows gives 1.
        return Math.max(1, (totalRowsAmount + pageSize - 1) / pageSize);
    }

    public int getPageRowBegin() {
        // 1-based index of the first row on the page, or 0 when there are no rows; page 3 of size
        // 10 starts at row 21.
        return totalRowsAmount == 0 ? 0 : (currentPage - 1) * pageSize + 1;
    }

    public int getPageRowEnd() {
        // Capped by the total, so the last page of 23 rows ends at row 23, not 30.
        return Math.min(currentPage * pageSize, totalRowsAmount);
    }

    public boolean getHasPrevious() {
        return currentPage > 1;
    }

    public int getPreviousPage() {
        return getHasPrevious() ? currentPage - 1 : 1;
    }

    public boolean getHasNext() {
        return currentPage < getTotalPages();
    }

    public int getNextPage() {
        return getHasNext() ? currentPage + 1 : getTotalPages();
    }

    /** 页码栏的第一个页码：尽量使当前页居中 */
    public int getStartPage() {
        // Steps back from the end so the bar still shows five numbers near the last page. With
        // current 8 of 8 pages, the end is 8 and the start is max(1, 8-4) = 4.
        return Math.max(1, getEndPage() - PAGE_WINDOW + 1);
    }

    /** 页码栏的最后一个页码 */
    public int getEndPage() {
        // Starts two pages before the current one (clamped to 1), spans five pages and is capped
        // at the total. For current page 7 of 20, the end is min(20, 5+4) = 9.
        return Math.min(getTotalPages(), Math.max(currentPage - PAGE_WINDOW / 2, 1) + PAGE_WINDOW - 1);
    }
}
