/*
 * Plain RecyclerView adapter for a list of ScanHistory entries. onCreateViewHolder inflates
 * recycler_scan_history rows and onBindViewHolder fills them from the list passed to the
 * constructor. The list is kept by reference, so a caller that changes it must notify the adapter
 * itself. Rows have no click handling.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.entity.ScanHistory;

import java.util.List;

public class ScanHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private LayoutInflater mInflater;
  /**
   * Shared with the caller; both getItemCount and binding read it directly, so its size and order
   * decide what is shown.
   */
  private List<ScanHistory> dataList;

  public ScanHistoryAdapter(List<ScanHistory> data, Context context) {
    this.dataList = data;
    this.context = context;
    this.mInflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.recycler_scan_history, parent, false);
    ItemHolder holder = new ItemHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The position comes from RecyclerView and is always below getItemCount, so get stays in range
    // while the list is unchanged.
    ScanHistory dir = dataList.get(position);
    ItemHolder itemHolder = (ItemHolder) holder;
    itemHolder.titleTv.setText(dir.getTitle());
    itemHolder.magNameTv.setText(dir.getMagName());
    itemHolder.magIssueTv.setText(dir.getIssue());
    // Only the first 16 characters of the created time are shown. A shorter or null string makes
    // this call throw instead of binding the row.
    itemHolder.scanTimeTv.setText(dir.getCreatedTime().substring(0, 16));
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  /**
   * Finds the four TextViews once per inflated row, so rebinding a recycled row does not repeat
   * findViewById.
   */
  class ItemHolder extends RecyclerView.ViewHolder {

    TextView titleTv;
    TextView magNameTv;
    TextView magIssueTv;
    TextView scanTimeTv;

    public ItemHolder(View itemView) {
      super(itemView);
      titleTv = itemView.findViewById(R.id.tv_title);
      magNameTv = itemView.findViewById(R.id.tv_mag_name);
      magIssueTv = itemView.findViewById(R.id.tv_mag_issue);
      scanTimeTv = itemView.findViewById(R.id.tv_scan_time);
    }
  }
}
