// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
