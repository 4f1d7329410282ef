/*
 * Left-column quote adapter that inflates a shared name/code/mark row layout for every item. A
 * single helper instance does the inflating and, when a subclass calls it from
 * handleConvertItemView, fills the row. It sets the name and code text and shows a mark icon only
 * when one maps to the given mark. It hides the code line when the code is empty and fits the text
 * sizes to the row.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.UIUtils;

/**
 * 简单的适配器，如果使用Leftadapter而又需要复用外框的时候可以继承此类，
 * 外框布局可以调用此类的getHelper().getView()返回。
 * 调用getHelper().handleItemView()实现item处理。其他调用同{@link LeftAdapter}
 */
public abstract class AbsSimpleLeftAdapter<T> extends LeftAdapter<T> {

    /**
     * One helper per adapter, holding no state; getHelper always returns this same instance.
     */
    private SimpleLeftAdapterHelper mHelper = new SimpleLeftAdapterHelper();

    public AbsSimpleLeftAdapter(Context context, IConvert<T> convert) {
        super(context, convert);
    }

    @Override
    public int getDefaultItemColorAttr() {
        int colorAttr = super.getDefaultItemColorAttr();
        // LeftAdapter's constructor already sets this attribute, so the fallback applies only if
        // it was later reset to 0 through setDefaultItemColorAttr.
        return colorAttr == 0 ? R.attr.quote_list_item_title : colorAttr;
    }

    @Override
    protected View createConvertItemView(LayoutInflater inflater) {
        return mHelper.getView(inflater);
    }

    @Override
    protected abstract boolean handleConvertItemView(LeftViewHold viewHold, T data);

    //子类必须调用helper来实现子View的处理，如数据加载，改变布局等。
    public final SimpleLeftAdapterHelper getHelper() {
        return mHelper;
    }


    public static class SimpleLeftAdapterHelper {

        public View getView(LayoutInflater inflater) {
            // Inflated without a parent; LeftAdapter.createConvertView attaches the list layout
            // params and the fixed row size afterwards.
            return inflater.inflate(R.layout.item_stock_quote_left_content, null);
        }

        public boolean handleItemView(View itemView, String name, String code, String mark, float nameTextSize) {
            // The short overload always fits the name to nameTextSize.
            return handleItemView(itemView, name, code, mark, nameTextSize, true);
        }

        public boolean handleItemView(View itemView, String name, String code, String mark, float nameTextSize, boolean autoFitNameSize) {
            TextView nameTv = (TextView) itemView.findViewById(dz.astock.gdd.R.id.title_id);
            TextView codeTv = (TextView) itemView.findViewById(R.id.code_id);
            ImageView markImgv = (ImageView) itemView.findViewById(R.id.mark_id);
            nameTv.setText(name);
            codeTv.setText(code);
            //自适应大小
            UIUtils.autoFitTextSize(codeTv);
            // A mark icon id of 0 means no icon, and GONE then removes the image from the layout
            // so it takes no space.
            int markId = BUtils.getMarkIcon(mark);
            if (markId != 0) {
                markImgv.setImageResource(markId);
                markImgv.setVisibility(View.VISIBLE);
            } else {
                markImgv.setVisibility(View.GONE);
            }
            // A null or empty code hides the code line and left-aligns the name in the space it
            // leaves.
            if (TextUtils.isEmpty(code)) {
                codeTv.setVisibility(View.GONE);
                //调整name的对齐方式
                nameTv.setGravity(Gravity.START);
            } else {
                codeTv.setVisibility(View.VISIBLE);
                //调整code的对齐方式
                codeTv.setGravity(Gravity.START | Gravity.TOP);
            }
            // With autoFitNameSize false, the name keeps its current text size.
            if (autoFitNameSize) {
                UIUtils.autoFitTextSize(nameTv, nameTextSize);
            }
            // Always returns true, so LeftAdapter.handleConvertView never falls back to IConvert
            // for rows filled this way.
            return true;
        }

        public boolean handleItemView(View itemView, String name, String code, String tag) {
            // The default name size is 16, with fitting on; the tag argument is used as the mark.
            return handleItemView(itemView, name, code, tag, 16);
        }

        public void setNameCodePadding(View itemView, int start, int top, int end, int bottom) {
            TextView nameTv = (TextView) itemView.findViewById(dz.astock.gdd.R.id.title_id);
            TextView codeTv = (TextView) itemView.findViewById(R.id.code_id);
            // Name and code get identical padding so that their text edges stay aligned.
            nameTv.setPadding(start, top, end, bottom);
            codeTv.setPadding(start, top, end, bottom);
        }
    }
}
