/*
 * An ImageView that draws its image with rounded corners or as a circle, depending on the type
 * attribute. In CLIP_BOTH mode, or when there is no drawable, the canvas is clipped to a path with
 * curved corners from the four radii, and the normal ImageView drawing fills it. SHADER_ROUND and
 * SHADER_CIRCLE turn the drawable into a scaled BitmapShader and paint either a rounded rect over
 * mRoundRect or a circle of mRadius. The sizes come from several callbacks: onMeasure squares the
 * view in circle mode, onSizeChanged builds the rect, and onLayout stores the size that the clip
 * path uses. Drawing errors are caught and logged.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyvivio.R;

import net.valvarex.toolkit.log.LogUtils;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Zero also means "not set": checkRadius swaps a zero corner for the shared radius, so one
     * corner cannot be set to square while the shared radius is non-zero.
     */
    private static final int DEFAULT_RADIUS = 0;
    //圆角
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;
    /**
     * Shared radius from rciv_radius; it fills in every corner left at 0 and sets a lower limit
     * for the shader-mode radius.
     */
    private int attrRadius;
    private Path mPath;
    private Matrix mMatrix;
    private Paint mBitmapPaint;
    private RectF mRoundRect;
    /**
     * Circle radius, half of mWidth; it is set only by onMeasure in SHADER_CIRCLE mode.
     */
    private int mRadius;
    private int mWidth;
    /**
     * The single radius used for all four corners in SHADER_ROUND drawing: the largest corner
     * radius or the shared one, whichever is bigger.
     */
    private int mBorderRadius;
    private static final int CLIP_BOTH = 0;
    private static final int SHADER_ROUND = 1;
    private static final int SHADER_CIRCLE = 2;
    private int type;
    /**
     * View size copied in onLayout for getNewPath; it is 0 before the first layout.
     */
    private float height = 0;
    private float width = 0;
    /**
     * 为true时，SHADER_ROUND模式下不按控件尺寸缩放图片
     */
    private boolean doNotScaleWhenShapeRound = false;

    public RoundCornerImageView(Context context) {
        super(context);
        init(context,null);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RoundCornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundCornerImageView);
        // 下标依次为：0 左下，1 左上，2 统一圆角，3 右下，4 右上，5 类型
        int attrRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_radius, DEFAULT_RADIUS);
        //支持四个角独立设置弧度
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_left_top_radius, DEFAULT_RADIUS);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_right_top_radius, DEFAULT_RADIUS);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_right_bottom_radius, DEFAULT_RADIUS);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_left_bottom_radius, DEFAULT_RADIUS);
        // Without the attribute, the type is SHADER_ROUND.
        type = typedArray.getInt(R.styleable.RoundCornerImageView_rciv_type, SHADER_ROUND);
        typedArray.recycle();

        this.attrRadius = attrRadius;
        leftTopRadius = checkRadius(leftTopRadius,attrRadius);
        leftBottomRadius = checkRadius(leftBottomRadius,attrRadius);
        rightTopRadius = checkRadius(rightTopRadius,attrRadius);
        rightBottomRadius = checkRadius(rightBottomRadius,attrRadius);

        // Only the shader modes use mBorderRadius, the matrix and the bitmap paint.
        if(type != CLIP_BOTH) {
            checkBorderRadiusPathBitmapPaint();
        }
    }

    private void checkBorderRadiusPathBitmapPaint(){
        // Example: shared radius 6, left-top 10, others unset, so checkRadius made the others 6,
        // the max is 10, and max(6, 10) keeps 10.
        mBorderRadius = Math.max(Math.max(leftTopRadius, leftBottomRadius),Math.max(rightTopRadius, rightBottomRadius));
        mBorderRadius = Math.max(attrRadius,mBorderRadius);
        if(mPath == null) {
            mPath = new Path();
        }
        if(mMatrix == null) {
            mMatrix = new Matrix();
        }
        if(mBitmapPaint == null) {
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
        }
    }

    /**
     * Sets every corner at once; in shader modes onDraw recomputes mBorderRadius as max(radius,
     * attrRadius), so a value below the XML radius is raised to it there.
     */
    public void setRadius(int radius) {
        this.leftTopRadius = radius;
        this.leftBottomRadius = radius;
        this.rightTopRadius = radius;
        this.rightBottomRadius = radius;
        this.mBorderRadius = radius;
        invalidate();
    }

    public void setDoNotScaleWhenShapeRound(boolean doNotScaleWhenShapeRound) {
        this.doNotScaleWhenShapeRound = doNotScaleWhenShapeRound;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Circle mode forces a square of the shorter side: 200x120 becomes 120x120, with mRadius
        // 60.
        if(type == SHADER_CIRCLE) {
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            mRadius = mWidth / 2;// 圆形
            setMeasuredDimension(mWidth, Math.min(getMeasuredWidth(), getMeasuredHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Clip-path drawing handles both CLIP_BOTH and the case of no drawable, without
            // building a shader.
            if (getDrawable() == null || type == CLIP_BOTH) {
                canvas.clipPath(getNewPath());
                super.onDraw(canvas);
                return;
            }
            checkBorderRadiusPathBitmapPaint();
            if (setUpShader()) {
                if (type == SHADER_ROUND) {
                    canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius, mBitmapPaint);
                } else {
                    // The circle is centred at (mRadius, mRadius), which fills the square set in
                    // onMeasure.
                    canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);
                }
            } else {
                canvas.clipPath(getNewPath());
                super.onDraw(canvas);
            }
        }catch (Exception e){
            LogUtils.ERROR.e("RoundCornerImageView,"+e.getMessage());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only SHADER_ROUND needs the rect; circle mode draws from mRadius instead.
        if(type ==SHADER_ROUND) {
            mRoundRect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    private Path getNewPath(){
        if(mPath == null) {
            mPath = new Path();
        }
        Path path = mPath;
        path.reset();
        // The outline goes clockwise from the end of the top-left corner; each corner is a
        // quadratic curve whose control point is the true corner, so it approximates an arc of
        // that corner's radius.
        path.moveTo(leftTopRadius, 0);
        path.lineTo(width-rightTopRadius, 0);
        path.quadTo(width,0, width, rightTopRadius);
        path.lineTo(width, height-rightBottomRadius);
        path.quadTo(width,height, width-rightBottomRadius, height);
        path.lineTo(leftBottomRadius, height);
        path.quadTo(0,height, 0, height - leftBottomRadius);
        path.lineTo(0, leftTopRadius);
        path.quadTo(0,0, leftTopRadius, 0);
        return path;
    }

    private boolean setUpShader(){
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        //生成一个着色器 BitmapShader 确定张铺方式 Shader.TileMode.CLAMP平铺最外面的像素直到填自满整个画布
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //计算缩放比例
        float scale = 1.0f;
        if (type == SHADER_CIRCLE) {
            // The shorter bitmap side is scaled to the view side: mWidth 120 with a 300x200 bitmap
            // gives 120/200 = 0.6.
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            if (bSize != 0 && mWidth != 0) {
                scale = mWidth * 1.0f / bSize;
            }
        }else if(type == SHADER_ROUND && !doNotScaleWhenShapeRound){
            try {
                float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                // The larger factor makes the bitmap cover the whole view, with the excess cut off
                // at the right or bottom. Example: a 300x150 view and a 100x100 bitmap give max(3,
                // 1.5) = 3.
                scale = Math.max(scaleX, scaleY);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // setScale replaces the matrix's previous transform, so the reused matrix carries nothing
        // over from earlier draws.
        mMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(bitmapShader);
        return true;
    }

    //将drawable 转bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands over its own bitmap; any other drawable is drawn into a new
            // ARGB_8888 bitmap at its intrinsic size on every draw.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports a non-positive width or height, which
        // createBitmap rejects with an exception that onDraw catches and logs.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the shared radius when the corner radius is the 0 default, and the corner's own
     * radius otherwise.
     */
    private int checkRadius(int radies, int radius){
        if(radies == DEFAULT_RADIUS){
            return radius;
        }else{
            return radies;
        }
    }
}
