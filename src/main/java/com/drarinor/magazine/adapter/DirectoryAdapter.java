/*
 * Renders a list of MagDir entries as two kinds of row, section titles and subtitles.
 * getItemViewType maps each entry's dir type to a view type, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder colours the text with theme colours resolved through
 * QMUIResHelper. The row at position 10 gets a fixed parenthetical notice in the accent colour
 * appended after its own text. Subtitle rows also show a position marker when their entry is
 * checked.
 */
package com.drarinor.magazine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.model.MagDir;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final static int TYPE_TITLE = 0;
    private final static int TYPE_ITEM = 1;

    private ArrayList<MagDir> dataList;
    private Context context;
    private LayoutInflater mInflater;

    public DirectoryAdapter(ArrayList<MagDir> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.recycler_directory_subtitle, parent, false);
            return new ItemHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = mInflater.inflate(R.layout.recycler_directory_title, parent, false);
            return new TitleHolder(view);
        }
        // Not reached while getItemViewType returns only the two constants above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MagDir d = dataList.get(position);
        String s = d.getTitle();

        // Colours are resolved from theme attributes on every bind, so they follow the theme of
        // the given context.
        int normalColor = QMUIResHelper.getAttrColor(context, R.attr.colorFontText);
        int grayColor = QMUIResHelper.getAttrColor(context, R.attr.colorFontDisable);
        int redColor = QMUIResHelper.getAttrColor(context, R.attr.colorAccent);


        if (holder instanceof TitleHolder) {
            TitleHolder mHolder = (TitleHolder) holder;
            // Only position 10 gets the appended notice. The title text keeps the normal colour
            // through a span, and the notice is spanned separately in the accent colour.
            if (position == 10) {
                Spannable str = new SpannableString(s);
                // SPAN_EXCLUSIVE_EXCLUSIVE over the whole string colours only these characters, so
                // the text appended afterwards keeps its own colour.
                str.setSpan(new ForegroundColorSpan(normalColor), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.titleTv.setText(str);

                Spannable span1 = new SpannableString("(以下内容为会员专享)");
                span1.setSpan(new ForegroundColorSpan(redColor), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append adds to the text just set, so the title and the notice share one
                // TextView.
                mHolder.titleTv.append(span1);
            } else {
                // Other positions set plain text plus a colour for the whole view, which replaces
                // anything a recycled holder showed for position 10.
                mHolder.titleTv.setText(s);
                mHolder.titleTv.setTextColor(normalColor);
            }
        }

        if (holder instanceof ItemHolder) {
            ItemHolder mHolder = (ItemHolder) holder;
            // Same rule as for title rows, except that the item's own text uses the disabled
            // colour.
            if (position == 10) {
                Spannable str = new SpannableString(s);
                str.setSpan(new ForegroundColorSpan(grayColor), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.itemTv.setText(str);

                Spannable span = new SpannableString("(以下内容为会员专享)");
                span.setSpan(new ForegroundColorSpan(redColor), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.itemTv.append(span);
            } else {
                mHolder.itemTv.setText(s);
                mHolder.itemTv.setTextColor(grayColor);
            }

            // Both branches set the visibility, because a recycled holder may still show the
            // marker left by a previously checked entry.
            if (d.isChecked()) {
                mHolder.positionImage.setVisibility(View.VISIBLE);
            } else {
                mHolder.positionImage.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Dir type 0 gives a title row; every other value, including 1, gives an item row.
        MagDir d = dataList.get(position);
        int type = d.getDirType();
        if (type == 0) {
            return TYPE_TITLE;
        } else if (type == 1) {
            return TYPE_ITEM;
        }

        return TYPE_ITEM;
    }

    /**
     * Holder for subtitle rows: the text plus a marker image that is toggled by isChecked.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView itemTv;
        ImageView positionImage;

        public ItemHolder(View view) {
            super(view);
            itemTv = view.findViewById(R.id.tv_subtitle);
            positionImage = view.findViewById(R.id.iv_position);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        public TitleHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.tv_title);

        }
    }
}
