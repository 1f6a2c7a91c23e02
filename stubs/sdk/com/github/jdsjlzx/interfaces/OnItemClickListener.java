// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * @param position the position in the wrapped adapter
     */
    void onItemClick(View view, int position);
}
