/*
 * Lists membership price options. Each row shows a month count, the current price, an optional
 * struck-through original price with a remark, and a recharge button. The adapter itself is the
 * click listener for every row's button. Binding stores the row's position in the button tag, and
 * onClick reads that tag back and passes the view and position to the listener set through
 * setOnButtonClickListener.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.model.MemberPriceVO;

import java.util.List;

public class MemberPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<MemberPriceVO> dataList;
    private Context context;
    private LayoutInflater mInflater;
    private MyButtonClickListener clickListener;

    public MemberPriceAdapter(List<MemberPriceVO> dataList, Context mContext) {
        this.dataList = dataList;
        this.context = mContext;
        // One inflater is built from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_memrber_price, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberPriceVO priceVO = dataList.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // The month count and real price are joined into display strings, with a month suffix
        // after the count and a yen sign before the price.
        itemHolder.tvMonthNum.setText(priceVO.getMonthNum() + "个月");
        itemHolder.tvCurrentPrice.setText("¥" + priceVO.getRealPrice());
        // The original price and the remark are filled in only when the line price is non-null and
        // is not exactly the string "0.0".
        if (priceVO.getLinePrice() != null && !priceVO.getLinePrice().equals("0.0")) {
            itemHolder.tvOriginalPrice.setText(priceVO.getLinePrice());
            // setFlags replaces the paint's flags with the strike-through flag rather than adding
            // it to the existing flags.
            itemHolder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            itemHolder.tvMonthRemark.setVisibility(View.VISIBLE);
            itemHolder.tvMonthRemark.setText(priceVO.getPriceRemark());
        }
        // The tag holds the position as of this bind, and onClick later reads it back as the row
        // index.
        itemHolder.btnRecharge.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only one listener is kept, so a later call replaces it, and a null listener means clicks are
     * not passed on.
     */
    public void setOnButtonClickListener(MyButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MyButtonClickListener {
        public void onClick(View v, int position);
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed straight to int, so it must hold the Integer set in onBindViewHolder.
        int position = (int)view.getTag();
        if (clickListener != null) {
            clickListener.onClick(view, position);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvMonthNum;
        TextView tvMonthRemark;
        TextView tvCurrentPrice;
        TextView tvOriginalPrice;
        public Button btnRecharge;

        public ItemHolder(View itemView) {
            super(itemView);
            tvMonthNum = itemView.findViewById(R.id.tv_month_num);
            tvMonthRemark = itemView.findViewById(R.id.tv_month_intro);
            tvCurrentPrice = itemView.findViewById(R.id.tv_month_current);
            tvOriginalPrice = itemView.findViewById(R.id.tv_month_original);
            btnRecharge = itemView.findViewById(R.id.btn_recharge);
            // All buttons share the adapter as their listener, so each click is told apart only by
            // the tag set at bind time.
            btnRecharge.setOnClickListener(MemberPriceAdapter.this);
        }
    }
}
