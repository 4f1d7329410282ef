/*
 * Builds a vertical menu entry entirely in code: an icon with a small red badge to its right at
 * the top of the icon's container, above a centered label. Selection state lives in isChecked, and
 * setChecked swaps both the icon and the label color between normal and selected values. Each
 * color or icon setter stores its values and then calls setChecked with the current state, so
 * changes appear at once without losing the selection. Icons come either from theme attributes
 * resolved to drawables when they are set, or from drawable resource ids loaded on every state
 * change.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

/**
 * 带图标的菜单栏
 **/
public class MenuItem extends LinearLayout {
    /**
     * The icon gets a fixed id so that the badge's RIGHT_OF rule can refer to it.
     */
    private static final int ID_ICON = 12345678;//图标元素ID
    private TextView mNameView;
    private ImageView mIconView;
    private TextView mRedPointView;

    /**
     * These defaults apply only once setChecked runs; until then the label keeps the color set in
     * initView.
     */
    private int normalColor = Color.WHITE;
    private int selectedColor = Color.WHITE;
    private int normalIconId = -1;//默认图标
    private int selectedIconId = -1;//选中的图标
    private Drawable normalIcon = null;
    private Drawable selectedIcon = null;

    private boolean isChecked = false;
    /**
     * When true, the icon ids are theme attribute ids and the Drawable fields hold their resolved
     * images; when false, the ids are drawable resource ids.
     */
    private boolean isAttrIcons = false;

    public MenuItem (Context context) {
        super(context);
        initView(context);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        //添加图标控件
        RelativeLayout layout = new RelativeLayout(context);
        LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(rl_params);

        ImageView iconImg = new ImageView(context);
        iconImg.setId(ID_ICON);
        iconImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.topMargin = UIUtils.dp2px(context, 5);
        iconImg.setLayoutParams(params);

        //添加新消息提示控件
        TextView redPoint = new TextView(context);
        // The badge is a square sized from red_cycle_wh, drawn as a circle by its background
        // shape, and pinned to the container's top edge just right of the icon.
        int width = (int) UIUtils.getDimen(context, R.dimen.red_cycle_wh);
        RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams(width, width);
        redParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        redParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        redParams.rightMargin = UIUtils.dp2px(context, 3);
        redPoint.setBackgroundResource(R.drawable.shape_circle_red);
        redPoint.setLayoutParams(redParams);

        layout.addView(iconImg);
        layout.addView(redPoint);

        //添加显示文本的控件
        TextView nameTv = new TextView(context);
        nameTv.setTextSize(14);
        nameTv.setTextColor(Color.parseColor("#333333"));
        nameTv.setText(UIUtils.getString(context, R.string.none));
        nameTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.topMargin = UIUtils.dp2px(context, 3);
        nameTv.setLayoutParams(tp);

        mIconView = iconImg;
        mNameView = nameTv;
        mRedPointView = redPoint;

        // The badge starts hidden. showRedPoint and clearRedPoint toggle it between VISIBLE and
        // GONE, and GONE also frees the space it takes up in the container.
        mRedPointView.setVisibility(GONE);
        // The icon container is added first, so the label sits below it in this vertical layout.
        this.addView(layout);
        this.addView(nameTv);
    }

    public void setTextColorResource(int normalColorId, int selectedColorId) {
        Resources res = getContext().getResources();
        // The resource ids are resolved to color ints right away; the stored ints are then reused
        // on every state change.
        normalColor = res.getColor(normalColorId);
        selectedColor = res.getColor(selectedColorId);
        setChecked(isChecked);
    }

    public void setTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        setChecked(isChecked);
    }

    /**
     * Sets the label size in raw pixels, which bypasses sp scaling.
     */
    public void setTextSizePixel(float textSizePixel) {
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixel);
    }

    /**
     * 设置图标图片
     */
    public void setImageResource(boolean attrIcons, int normalRes, int selectedRes) {
        this.isAttrIcons = attrIcons;
        this.normalIconId = normalRes;
        this.selectedIconId = selectedRes;

        // Attribute icons are resolved once here, while resource-id icons are loaded by id in
        // setChecked each time.
        if (attrIcons) {
            normalIcon = UIUtils.getDrawableByAttr(getContext(), normalRes);
            selectedIcon = UIUtils.getDrawableByAttr(getContext(), selectedRes);
        }

        setChecked(isChecked);
    }

    public void setText(String text) {
        mNameView.setText(text);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        // Example: after setImageResource(false, a, b), setChecked(true) loads drawable b with the
        // selected color, and setChecked(false) loads a with the normal color.
        if (checked) {
            if (isAttrIcons) {
                mIconView.setImageDrawable(selectedIcon);
            } else {
                mIconView.setImageResource(selectedIconId);
            }
            mNameView.setTextColor(selectedColor);

        } else {
            if (isAttrIcons) {
                mIconView.setImageDrawable(normalIcon);
            } else {
                mIconView.setImageResource(normalIconId);
            }
            mNameView.setTextColor(normalColor);
        }
    }

    /**
     * 单位像素
     */
    public void setImageSize (int width, int height) {
        // The cast holds because initView gave the icon RelativeLayout params. The pixel width and
        // height replace the wrap-content sizes.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIconView.getLayoutParams();
        params.width = width;
        params.height = height;
        mIconView.setLayoutParams(params);
    }

    /**
     * 有未读消息时显示红点
     */
    public void showRedPoint() {
        mRedPointView.setVisibility(VISIBLE);
    }

    /**
     * 已读会红点消失
     */
    public void clearRedPoint() {
        mRedPointView.setVisibility(GONE);
    }
}
