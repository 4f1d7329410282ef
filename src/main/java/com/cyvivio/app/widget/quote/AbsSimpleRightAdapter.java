/*
 * Base for right-column quote adapters whose rows use a shared single-title layout. Subclasses
 * must implement handleConvertItemView and may call the helper to inflate that layout and put a
 * title string into it. Item ids are declared stable.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;

/**
 * 简单的适配器，为了处理右边item比较简单的情况，可以继承此类，
 * 外框布局可以调用此类的getHelper().getView()返回。
 * 调用getHelper().handleItemView()实现item处理。其他调用同{@link RightAdapter}
 */
public abstract class AbsSimpleRightAdapter<T> extends RightAdapter<T> {

    private SimpleRightAdapterHelper mHelper = new SimpleRightAdapterHelper();

    public AbsSimpleRightAdapter(Context context, IConvert<T> convert) {
        super(context, convert);
    }

    @Override
    public boolean hasStableIds() {
        // ContentAdapter.getItemId returns the position itself, so each id is simply the row
        // index.
        return true;
    }

    @Override
    protected View createConvertItemView(LayoutInflater inflater) {
        return mHelper.getView(inflater);
    }

    @Override
    protected abstract boolean handleConvertItemView(View itemView, int position, T data, String title);

    @Override
    public int getDefaultItemColorAttr() {
        int colorAttr = super.getDefaultItemColorAttr();
        return colorAttr == 0 ? R.attr.quote_list_item_title : colorAttr;
    }

    //子类必须调用helper来实现子View的处理，如数据加载，改变布局等。
    public final SimpleRightAdapterHelper getHelper() {
        return mHelper;
    }

    public static class SimpleRightAdapterHelper {

        public View getView(LayoutInflater inflater) {
            // Inflated without a parent view.
            return inflater.inflate(R.layout.item_stock_quote_right_content, null);
        }

        public boolean handleItemView(View itemView, String title) {
            TextView textView = (TextView) itemView.findViewById(dz.astock.gdd.R.id.title_id);
            textView.setText(title);
            // Returns false no matter the input, unlike the left helper, which returns true.
            return false;
        }
    }
}
