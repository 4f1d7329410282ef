/*
 * Builds list rows for the right-hand column area. Each row is a horizontal LinearLayout holding
 * one child view per title; createConvertView creates the children and handleConvertView fills
 * them. Item size comes from the IConvert when one is given, otherwise from the defaults. Each
 * cell goes first to the subclass's handleConvertItemView and falls back to the IConvert when that
 * returns false. The IConvert also maps column titles to field indexes, which subclasses use to
 * pick what each column shows.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.cyvivio.R;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

public abstract class RightAdapter<T> extends ContentAdapter<T> {
    private static final String TAG = "RightAdapter";
    protected IConvert<T> mIConvert;

    public RightAdapter(Context context, IConvert<T> iConvert) {
        super(context);
        mIConvert = iConvert;
        setDefaultItemColorAttr(R.attr.quote_list_item_title);
        if (iConvert != null) {
            setItemSize(iConvert.getItemWidth(), iConvert.getItemHeight());
        } else {
            setItemSize(getDefaultItemWidth(), getDefaultItemHeight());
        }
    }

    @Override
    protected ViewHold createViewHold() {
        return new RightViewHold();
    }

    @Override
    protected View createConvertView(ViewHold hold, T t) {
        int itemHeight = getItemHeight();
        int itemWidth = getItemWidth();
        LinearLayout layout = new LinearLayout(mContext);
        // An item height of 0 makes the row match its parent instead of taking a fixed height.
        layout.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : itemHeight));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int count = getTitleList().size();
        RightViewHold rightHold = ((RightViewHold) hold);
        // A null item view is skipped, so itemViews can hold fewer entries than there are titles.
        for (int i = 0; i < count; i++) {
            View view = createConvertItemView(LayoutInflater.from(mContext));
            if (view != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // A width or height of 0 keeps MATCH_PARENT for that dimension.
                if (itemWidth != 0) layoutParams.width = itemWidth;
                if (itemHeight != 0) layoutParams.height = itemHeight;
                view.setLayoutParams(layoutParams);
                layout.addView(view);
                rightHold.itemViews.add(view);
            }
        }
        // The holder is stored as the row's tag, so it and its itemViews stay attached to the row
        // view.
        layout.setTag(hold);
        return layout;
    }

    @Override
    protected void handleConvertView(ViewHold hold, T t) {
        RightViewHold rightHold = (RightViewHold) hold;
        List<String> titles = getTitleList();
        for (int i = 0, count = titles.size(); i < count; i++) {
            // Each column is filled in its own try block, so an exception in one, including an
            // index past itemViews, is logged and the remaining columns are still set.
            try {
                View itemView = rightHold.itemViews.get(i);
                // The IConvert handles the cell only when the subclass returns false.
                if (!handleConvertItemView(itemView, i, t, titles.get(i))) {
                    if (mIConvert != null) {
                        mIConvert.handleConvertItemView(itemView, i, t, titles.get(i), true);
                    }
                }
            } catch (Exception e) {
                LogUtils.ERROR.d(TAG, "设值失败。", e);
            }
        }
    }

    /**
     * Returns -1 when no IConvert is set.
     */
    public final int getIndexByTitle(String title) {
        if (mIConvert != null) {
            return mIConvert.getIndexByTitle(title);
        }
        return -1;
    }

    /**
     * The column position maps to its title, and then to the converter's index for that title.
     */
    protected int getIndexByPosition(int colPosition) {
        return getIndexByTitle(findTitleBy(colPosition));
    }

    protected abstract View createConvertItemView(LayoutInflater inflater);

    protected abstract boolean handleConvertItemView(View view, int colPosition, T data, String title);

    static class RightViewHold extends ViewHold {
        List<View> itemViews = new ArrayList<>();
    }
}
