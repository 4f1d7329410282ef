/*
 * Left-column base adapter that fixes each row's size so it lines up with the right-hand side.
 * Rows are sized from IConvert when one is given, otherwise from the defaults: a quarter of the
 * screen width and 45 dp. The adapter wraps the subclass's item view with those sizes and keeps it
 * in a LeftViewHold. When the subclass does not handle a row, filling it falls back to IConvert.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.cyvivio.R;

public abstract class LeftAdapter<K> extends ContentAdapter<K> {

    private IConvert<K> mIConvert;

    public LeftAdapter(Context context, IConvert<K> convert) {
        super(context);
        mIConvert = convert;

        // Set before sizing so that getDefaultItemColorAttr is non-zero from the start.
        setDefaultItemColorAttr(R.attr.quote_list_item_title);
        if (convert != null) {
            setItemSize(convert.getFirstColumnWidth(), convert.getItemHeight());
        } else {
            setItemSize(getDefaultItemWidth(), getDefaultItemHeight());
        }
    }

    @Override
    protected final ViewHold createViewHold() {
        return new LeftViewHold();
    }

    @Override
    protected final View createConvertView(ViewHold viewHold, K data) {

        //子View的宽高，这里主要是为了左右两边能够一致
        int w = getItemWidth();
        int h = getItemHeight();

        View convertView = createConvertItemView(LayoutInflater.from(mContext));
        if (convertView != null) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
            // A zero width or height leaves that side at MATCH_PARENT.
            if (w != 0) lp.width = w;
            if (h != 0) lp.height = h;
            convertView.setLayoutParams(lp);

            LeftViewHold hold = (LeftViewHold) viewHold;
            hold.itemView = convertView;
            // Same holder that ContentAdapter.getView tags again, so the two calls agree.
            convertView.setTag(hold);
        }
        return convertView;
    }

    @Override
    protected final void handleConvertView(ViewHold viewHold, K data) {
        LeftViewHold hold = (LeftViewHold) viewHold;
        //如果子类处理不成功，则使用默认的处理逻辑
        if (!handleConvertItemView(hold, data)) {
            if (mIConvert != null) {
                // Fallback call with position 0, an empty title and false; if there is no
                // IConvert, the row is left as it is.
                mIConvert.handleConvertItemView(hold.itemView, 0, data, "", false);
            }
        }
    }


    /**
     * 填valueView数据，数值数据一般直接从数据转换而来，所以这里需要在子类实现，如果没有实现，则使用默认的IConvert的handleConvertItemView转换
     */
    protected abstract boolean handleConvertItemView(LeftViewHold viewHold, K data);

    //创建左边的大列表View，交由子类实现复用框架
    protected abstract View createConvertItemView(LayoutInflater inflater);


    public static class LeftViewHold extends ViewHold {
        public View itemView;
    }
}
