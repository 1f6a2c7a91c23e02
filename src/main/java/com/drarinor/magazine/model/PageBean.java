package com.drarinor.magazine.model;

import java.util.List;

/**
 * One page of a paged reply. Page numbers start at 1.
 */
public class PageBean<T> {
    private List<T> content;
    private int totalPages;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
