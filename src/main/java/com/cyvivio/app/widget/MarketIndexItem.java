/*
 * Renders one market index tile showing name, price, change and percent change, with text colors
 * and the tile background chosen by whether the change is up, down or neither.
 * updateView(BaseStock) stores the stock as the view tag and draws it; the no-argument updateView
 * redraws from that tag, so it needs an earlier call with a BaseStock. Per-state colors and
 * background ids live in nine fields that init fills from theme attributes and the public setters
 * may replace. None of them take effect until the next setData run applies them through
 * setNewColors.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.ArithmeticUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 市场-指数的item
 **/
public class MarketIndexItem extends LinearLayout {

    /**
     * State codes passed to setNewColors; any value other than UP or DOWN takes the neutral
     * default branch.
     */
    private static final int UP = 0;
    private static final int DOWN = 1;
    private static final int OTHER = 2;

    private View mRootLayout;
    private TextView mktName;
    private TextView mktValue;
    private TextView mktChange;
    private TextView mktChangePct;

    /**
     * These hold color ints rather than resource ids, since setRGColor hands them straight to
     * setTextColor; Integer.MAX_VALUE marks a color as unset.
     */
    private int nameColorIdUp = Integer.MAX_VALUE;
    private int nameColorIdDown = Integer.MAX_VALUE;
    private int nameColorIdEven = Integer.MAX_VALUE;
    private int changeColorIdUp = Integer.MAX_VALUE;
    private int changeColorIdDown = Integer.MAX_VALUE;
    private int changeColorIdEven = Integer.MAX_VALUE;
    /**
     * Drawable resource ids that are applied to the inner root layout, not to this view.
     */
    private int bgResourceIdUp = Integer.MAX_VALUE;
    private int bgResourceIdDown = Integer.MAX_VALUE;
    private int bgResourceIdEven = Integer.MAX_VALUE;

    /**
     * Zero turns name auto-fitting off; any other value is the starting text size, in sp, that is
     * set before each fit.
     */
    private float fitNameTextSize = 0;

    public MarketIndexItem(Context context) {
        super(context);
        init(context);
    }

    public MarketIndexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void updateView(BaseStock stock) {
        if (stock != null) {
            setTag(stock);

            setData(stock.name,stock.price,stock.getChange(),stock.getChangePct(),stock.dec);
        }
    }

    public void updateView(){
        Object tag = getTag();
        if(tag!=null) {
            BaseStock stock = (BaseStock) tag;
            setData(stock.name, stock.price, stock.getChange(), stock.getChangePct(), stock.dec);
        }
    }

    private void setData(String name,double price,double change,double changePct,int dec){
        mktName.setText(name);
        // Resetting to the base size before each fit makes every update start from the same size
        // rather than from the result of the previous fit.
        if(fitNameTextSize!=0){
            mktName.setTextSize(fitNameTextSize);
            UIUtils.autoFitTextSize(mktName);
        }
        mktValue.setText(QuoteUtils.getPrice(price, dec));

        // The percentage is written the same way in every case; only the change text and the
        // colors depend on the branches below.
        mktChangePct.setText(QuoteUtils.getPercentWithSign(changePct, dec));

        // NaN is tested first, so it never reaches the numeric comparisons. Example: change -0.25
        // is not NaN, not positive, and equals neither 0 nor -999999.99, so it falls to the last
        // branch and gets DOWN colors; change 0 gets OTHER colors and no plus sign.
        if (Double.isNaN(change)) {
            mktChange.setText("--");
            setNewColors(OTHER);
        } else if (ArithmeticUtil.isPositive(change)) {
            // Only positive values get an explicit plus sign prepended.
            mktChange.setText("+" + NumberUtils.format(change, dec, true));
            setNewColors(UP);
        } else if (ArithmeticUtil.isEqual(change, 0)) {
            mktChange.setText(NumberUtils.format(change, dec, true));
            setNewColors(OTHER);
        } else if (ArithmeticUtil.isEqual(change, -999999.99D)) {
            mktChange.setText("--");
            setNewColors(OTHER);
        } else {
            mktChange.setText(NumberUtils.format(change, dec, true));
            setNewColors(DOWN);
        }
    }

    private void setNewColors(int type) {
        int changeColorId = changeColorIdUp;
        int changeColorIdDown = this.changeColorIdDown;
        int changeColorIdEven = this.changeColorIdEven;
        // Value, change and percent share one color per state, while the name has its own color
        // and the background id goes to the inner root layout.
        switch (type) {
            case UP:
                setRGColor(mktChange, changeColorId);
                setRGColor(mktChangePct, changeColorId);
                setRGColor(mktValue, changeColorId);
                setRGColor(mktName, nameColorIdUp);
                mRootLayout.setBackgroundResource(bgResourceIdUp);
                break;
            case DOWN:
                setRGColor(mktChange, changeColorIdDown);
                setRGColor(mktChangePct, changeColorIdDown);
                setRGColor(mktValue, changeColorIdDown);
                setRGColor(mktName, nameColorIdDown);
                mRootLayout.setBackgroundResource(bgResourceIdDown);
                break;
            default:
                setRGColor(mktChange, changeColorIdEven);
                setRGColor(mktChangePct, changeColorIdEven);
                setRGColor(mktValue, changeColorIdEven);
                setRGColor(mktName, nameColorIdEven);
                mRootLayout.setBackgroundResource(bgResourceIdEven);
                break;
        }
    }

    private void setRGColor(TextView view, int colorId) {
        // Because MAX_VALUE is the unset marker, a color that was never configured leaves the
        // TextView's current color alone.
        if (colorId != Integer.MAX_VALUE) {
            view.setTextColor(colorId);
        }
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        View rootLayout = LayoutInflater.from(context).inflate(R.layout.item_market_index, this);
        mktName = rootLayout.findViewById(R.id.name);
        mktValue = rootLayout.findViewById(R.id.mkt_value);
        mktChange = rootLayout.findViewById(R.id.mkt_change);
        mktChangePct = rootLayout.findViewById(R.id.mkt_change_pct);
        mRootLayout = rootLayout.findViewById(R.id.root_layout_id);

        // With these defaults all three name colors are the even color and all three backgrounds
        // are the same selector, so only the numbers change color between states.
        int downColor = BUtils.getColorByAttr(getContext(), R.attr.down_color);
        int upColor = BUtils.getColorByAttr(getContext(), R.attr.up_color);
        int evenColor = BUtils.getColorByAttr(getContext(), R.attr.even_color);

        setChangePctRed(evenColor, upColor, R.drawable.bg_shape_white_selector);
        setChangePctDown(evenColor, downColor, R.drawable.bg_shape_white_selector);
        setChangePctEven(evenColor, evenColor, R.drawable.bg_shape_white_selector);

        // Fake bold makes the paint draw the value text heavier without needing a bold typeface.
        mktValue.getPaint().setFakeBoldText(true);//加粗
    }

    private int getColor(int color) {
        return UIUtils.getColor(getContext(), color);
    }

    /** 市场-指数：设置字体大小*/
    public void setValueTextSize(float size) {
        if (mktValue != null) {
            mktValue.setTextSize(size);
        }
    }

    /**
     * Stores the up-state name color, number color and background id. Like the down and even
     * setters, it only takes effect at the next data update.
     */
    public final void setChangePctRed(int nameColor, int changeColor, int backgroudReso) {
        this.nameColorIdUp = nameColor;
        this.changeColorIdUp = changeColor;
        this.bgResourceIdUp = backgroudReso;
    }

    public final void setChangePctDown(int nameColor, int changeColor, int backgroudReso) {
        this.nameColorIdDown = nameColor;
        this.changeColorIdDown = changeColor;
        this.bgResourceIdDown = backgroudReso;
    }

    public final void setChangePctEven(int nameColor, int changeColor, int backgroudReso) {
        this.nameColorIdEven = nameColor;
        this.changeColorIdEven = changeColor;
        this.bgResourceIdEven = backgroudReso;
    }

    /**
     * This override does not call the superclass. The id is stored for all three states and only
     * reaches the inner root layout at the next setNewColors, so this view's own background is
     * left unchanged.
     */
    @Override
    public void setBackgroundResource(int resid) {
        this.bgResourceIdUp = resid;
        this.bgResourceIdDown = resid;
        this.bgResourceIdEven = resid;
    }

    /**
     * Replaces all three name colors at once with a single color int, not a resource id.
     */
    public void setNameTextColor(int nameTextColor) {
        nameColorIdDown = nameTextColor;
        nameColorIdEven = nameTextColor;
        nameColorIdUp = nameTextColor;
    }


    /**
     * Takes effect at the next updateView; passing 0 turns fitting back off.
     */
    public void setFitNameTextSize(float fitNameTextSize) {
        this.fitNameTextSize = fitNameTextSize;
    }
}
