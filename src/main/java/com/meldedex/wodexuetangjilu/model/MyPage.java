/*
 * Pagination model holding the current page, page size, total records and a window of page links.
 * The four-argument constructor stores its inputs and calls calculate, which derives page count,
 * last and next page, and the window's start and end pages.
 */
package com.meldedex.wodexuetangjilu.model;

public class MyPage {
    private Long page;
    public void setPage(Long page) {
        this.page = page;
    }
    public Long getPage() {
        return page;
    }
    /**
     * 每页大小
     */
    private Long pageSize;
    /**
     * 总页数
     */
    private Long pageCount;
    /**
     * 最大记录数
     */
    private Long total;
    /**
     * 最后一页
     */
    private Long lastPage;
    /**
     * 下一页
     */
    private Long nextPage;
    /**
     * 页窗口大小
     */
    private Long windowSize;
    /**
     * 开始页
     */
    private Long startPage;
    /**
     * 结束页
     */
    private Long endPage;

    public MyPage(long page, Long pageSize, Long total, Long windowSize) {
        this.page = page;
        this.pageSize = pageSize;
        this.total = total;
        this.windowSize = windowSize;
        calculate();
    }

    public void calculate() {
        // Rounds up, e.g. total 95 with pageSize 10 gives 10 pages; total 0 gives 0.
        pageCount = (long) Math.ceil((double) total / pageSize);
        final long first = 1;
        lastPage = pageCount;
        // On the last page nextPage stays there, e.g. page 10 of 10 gives 10.
        nextPage = Math.min(page + 1, lastPage);
        startPage = Math.max(page - (windowSize / 2), first);
        endPage = Math.min(startPage + windowSize, lastPage);
        // Example with windowSize 4 and 10 pages: page 5 gives start 3 and end 7; page 9 gives end
        // 10 and start 7, then the gap 3 is below 4, so start moves back to 6.
        if (endPage - startPage < windowSize) {
            startPage = Math.max(endPage - windowSize, first);
        }
    }

    /**
     * Leaves every field null; the derived fields are filled only once calculate runs with page,
     * pageSize, total and windowSize set.
     */
    public MyPage() {
    }

    public Long getNextPage() {
        return nextPage;
    }

    public Long getPageCount() {
        return pageCount;
    }

    public Long getPageSize() {
        return pageSize;
    }
}
