/*
 * Draws a horizontal underline along the bottom edge of a text view, sized by one of three stretch
 * modes: the measured text width, the full view width, or a fixed width-by-height box. The
 * underline paint is built once in init and recoloured on every onDraw, from the shader if one is
 * set, otherwise from underlineColor or the current text color. Underline visibility also drives
 * the view's selected state, and after setTextColorList it swaps the text color between the normal
 * and checked values. The two-color gradient setter defers its work with post so that it reads the
 * view's measured size later rather than during the call.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

public class UnderlineTextView extends AppCompatTextView {
    public static final int TEXT = 0;//字体宽
    public static final int ALL = 1;//及整行宽。
    public static final int FIXED_SIZE = 2;//固定大小 ,给固定值。

    /**
     * When non-null this takes precedence over underlineColor at draw time.
     */
    private Shader shader;//线的颜色
    private Drawable underlineBackground;

    private Paint underlinePaint;//Paint

    private int stretchMode = TEXT;//拉伸模式

    private boolean isUnderlineVisible = true;//是否选中
    /**
     * Integer.MAX_VALUE marks the color as unset, so onDraw falls back to the current text color.
     */
    private int underlineColor = Integer.MAX_VALUE;//线的颜色

    /**
     * Used in FIXED_SIZE mode and by the gradient setter; there a zero width or height makes the
     * gradient span the whole view along that axis.
     */
    private int fixedWidth = 0;//固定大小,宽
    private int fixedHeight = 1;//固定大小,高。

    /**
     * Both text colors use Integer.MAX_VALUE as unset, and setUnderlineVisible applies a color
     * only once it has been set.
     */
    private int normalColor = Integer.MAX_VALUE;//正常字体颜色
    private int checkedColor = Integer.MAX_VALUE;//选中的字体颜色

    public UnderlineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the XML attributes when present, then sets the selected state from the initial
     * visibility before building the paint, so state-based drawables already match before the
     * first draw.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
            // Without attributes the field keeps its MAX_VALUE sentinel, while views inflated from
            // XML default to the text color read at this moment.
            underlineColor = a.getColor(R.styleable.UnderlineTextView_utv_underline_color, getCurrentTextColor());
            isUnderlineVisible = a.getBoolean(R.styleable.UnderlineTextView_utv_show_underline, true);//默认选中
            stretchMode = a.getInt(R.styleable.UnderlineTextView_utv_stretch_mode, 0);

            // When attributes are present, a missing fixed height reads as 0 instead of the field
            // default of 1, so a FIXED_SIZE line declared in XML needs both sizes given.
            fixedHeight = a.getDimensionPixelSize(R.styleable.UnderlineTextView_utv_fixed_height, 0);
            fixedWidth = a.getDimensionPixelSize(R.styleable.UnderlineTextView_utv_fixed_width, 0);
            a.recycle();
        }
        //初始化
        setSelected(isUnderlineVisible);

        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.FILL);
        // The 6px round-capped stroke sets the thickness in ALL and TEXT modes; FIXED_SIZE draws a
        // filled rectangle and ignores it.
        underlinePaint.setStrokeWidth(6f);//设置宽度
        underlinePaint.setColor(getCurrentTextColor());//设置颜色
        underlinePaint.setAntiAlias(true);//抗锯齿
        underlinePaint.setStrokeCap(Paint.Cap.ROUND);//锚点
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isUnderlineVisible) {
            setBackgroundColor(Color.TRANSPARENT);
            if (shader != null) {
                underlinePaint.setShader(shader);
            } else {
                int color = (underlineColor == Integer.MAX_VALUE) ? getCurrentTextColor() : underlineColor;
                underlinePaint.setColor(color);
            }
            if (stretchMode == ALL) {
                //下划线计算
                float underline_width = underlinePaint.getStrokeWidth();

                //画笔的宽度取决于终点位置 - 起点位置
                float line_width = getWidth();
                // Places the stroke centre half a stroke above the bottom so the line sits flush
                // with the edge: height 40 and stroke 6 give y 37, covering 34 to 40.
                float line_height = getHeight() - underline_width / 2;
                float startX = 0;
                canvas.drawLine(startX, line_height, startX + line_width, line_height, underlinePaint);
            } else if (stretchMode == TEXT) {
                //下划线计算。
                float underline_width = underlinePaint.getStrokeWidth();//下划线宽度

                // Measures the whole text as one string with the text paint, with a floor of 10dp
                // so a short or empty label still gets a visible line.
                float line_width = Math.max(UIUtils.dp2px(getContext(), 10.0f), getPaint().measureText(getText().toString()));
                float startX = getLineX(line_width);

                float line_height = getHeight() - underline_width / 2;
                canvas.drawLine(startX, line_height, startX + line_width, line_height, underlinePaint);
            } else if (stretchMode == FIXED_SIZE) {
                //下划线计算。
                float underline_width = fixedWidth;//下划线宽度
                float startX = getLineX(underline_width);
                // The rectangle's bottom is the view's bottom and its top is fixedHeight above it;
                // a fixedWidth of 0 gives an empty rectangle.
                canvas.drawRect(startX, getHeight() - fixedHeight, startX + underline_width, getHeight(), underlinePaint);
            }
        }
        if (underlineBackground != null) {
            //背景样式必须放到最后，否则会改变下划线的样式
            setBackground(underlineBackground);
        }
    }

    /**
     * Returns the left x of a line realWidth wide from the horizontal gravity: the start padding
     * for START, flush against the end padding for END, otherwise centred with padding ignored.
     * For a 300px view, a 100px line and 10px end padding, END gives 190 and centre gives 100.
     */
    private float getLineX(float realWidth) {
        float startX;
        if ((getGravity() & Gravity.START) == Gravity.START) {//begin
            //特殊处理
            startX = getPaddingStart();
        } else if ((getGravity() & Gravity.END) == Gravity.END) {//Gravity.END
            startX = getWidth() - getPaddingEnd() - realWidth;
        } else {//center
            startX = (getWidth() - realWidth) / 2;
        }
        return startX;
    }

    /**
     * 设置下划线是否显示
     */
    public void setUnderlineVisible(boolean underlineVisible) {
        isUnderlineVisible = underlineVisible;
        // The selected state mirrors visibility, so selector drawables see the same flag the
        // underline uses.
        setSelected(isUnderlineVisible);
        invalidate();
        if (isUnderlineVisible) {
            if (checkedColor != Integer.MAX_VALUE) {
                setTextColor(checkedColor);
            }
        } else {
            if (normalColor != Integer.MAX_VALUE) {
                setTextColor(normalColor);
            }
        }
    }

    /**
     * 是否有下划线
     */
    public boolean isUnderlineVisible() {
        return isUnderlineVisible;
    }


    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    /**
     * 设置下划线的{@link Shader}
     */
    public void setShader(Shader shader) {
        this.shader = shader;
        invalidate();
    }

    public void setStretchMode(int stretchMode) {
        this.stretchMode = stretchMode;
        invalidate();
    }

    /**
     * 给下划线设置渐变颜色。
     *
     * @param startColor 起始颜色
     * @param endColor   结束颜色
     */
    public void setShader(final int startColor, final int endColor) {
        // The gradient box is fixedWidth wide and centred horizontally when a fixed width is set,
        // otherwise it spans the full width; for example, width 200 and fixedWidth 40 give x from
        // 80 to 120. Vertically it covers the bottom fixedHeight pixels, or the full height when
        // that is 0.
        post(() -> {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            int x1;
            int y1;
            if (fixedWidth == 0) {
                x1 = 0;
            } else {
                x1 = (w - fixedWidth) / 2;
            }
            if (fixedHeight == 0) {
                y1 = 0;
            } else {
                y1 = h - fixedHeight;
            }
            int x2;
            int y2;
            if (fixedWidth == 0) {
                x2 = w;
            } else {
                x2 = x1 + fixedWidth;
            }
            if (fixedHeight == 0) {
                y2 = h;
            } else {
                y2 = y1 + fixedHeight;
            }

            Shader shader = new LinearGradient(x1, y1, x2, y2, new int[]{startColor, endColor},
                    new float[]{0f, 1f}, Shader.TileMode.CLAMP);
            setShader(shader);
        });
    }

    /**
     * 固定宽高。只有拉伸模式{@link #FIXED_SIZE}此方法才有效。
     *
     * @param width  宽
     * @param height 高。
     */
    public void setFixedWidthHeight(int width, int height) {
        // Negative sizes are clamped to 0.
        this.fixedWidth = Math.max(width, 0);
        this.fixedHeight = Math.max(height, 0);
        invalidate();
    }

    /**
     * 设置两种字体颜色
     *
     * @param normalColor  正常字体颜色
     * @param checkedColor 选中的字体颜色
     */
    public void setTextColorList(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        // Re-applies the current visibility so the matching new text color takes effect at once.
        setUnderlineVisible(isUnderlineVisible);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineBackground(Drawable drawable) {
        this.underlineBackground = drawable;
        invalidate();
    }

    /**
     * Stores the sizes as given, without clamping or invalidating, so they show on the next
     * redraw.
     */
    public void setFixedSize(int fixedWidth, int fixedHeight) {
        this.fixedWidth = fixedWidth;
        this.fixedHeight = fixedHeight;
    }
}
