/*
 * One page of a guide pager, built by getInstance from an image resource, its page index and the
 * total page count. initLayout shows that image and may stretch it to fit. On the last page only,
 * it shows two buttons and places them by screen proportion. The buttons report to the hosting
 * context through Callback.nextStep: code 0 for start login, code 1 for see again.
 */
package com.cyvivio.app.main.launcher.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.listener.Callback;

import net.valvarex.toolkit.UIUtils;

/**
 * Description:引导页
 * <p>
 */

public class GuideFragment extends BaseFragment {

    /**
     * Bundle keys for the image resource, the page index and the page count, in that order.
     */
    private static final String ARG = "arg";
    private static final String ARG1 = "arg1";
    private static final String ARG2 = "arg2";

    private int imageResId;

    private int position;
    private int length;

    /**
     * The values go into fragment arguments, not fields, so they survive the system recreating the
     * fragment.
     */
    public static GuideFragment getInstance(int imageResId, int position, int length) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG, imageResId);
        args.putInt(ARG1, position);
        args.putInt(ARG2, length);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);

        // With no bundle all three stay 0, so position 0 never equals length - 1 (-1) and the
        // buttons stay hidden.
        if (bundle != null) {
            imageResId = bundle.getInt(ARG);
            position = bundle.getInt(ARG1);
            length = bundle.getInt(ARG2);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout(View rootView) {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.guide_item_id);
        View stepButtonLayout = rootView.findViewById(R.id.guide_button_layout_id);
        imageView.setImageResource(imageResId);

        //当父容器的边界与图片的比例不同时，大于0.03的情况按照图片拉伸的方式处理
        Pair<Float, Float> widthHeightRate = UIUtils.calculateWidthHeightRate(getContext());
        // Stretches the image with FIT_XY only when the first ratio exceeds the second and the
        // second is at least 0.03; otherwise the layout's scale type is kept.
        if (widthHeightRate.first > widthHeightRate.second && widthHeightRate.second >= 0.03f) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        //返回和启动按钮
        if (position == length - 1) {
            stepButtonLayout.setVisibility(View.VISIBLE);
            View returnBtn = rootView.findViewById(R.id.guide_see_again_id);
            View passBtn = rootView.findViewById(R.id.guide_pass_id);

            returnBtn.setOnClickListener(v -> seeAgain());

            passBtn.setOnClickListener(v -> startLogin());

            //按屏幕宽高比例调整按钮位置
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stepButtonLayout.getLayoutParams();
            if (layoutParams != null) {
                if (widthHeightRate.first < widthHeightRate.second) {
                    // When the first ratio is smaller the buttons sit half the reported height
                    // above the bottom; otherwise at 0.375 of it. For a height of 1920 that is 960
                    // or 720.
                    layoutParams.bottomMargin = BUtils.getHeight() / 2;
                } else {
                    layoutParams.bottomMargin = (int) (BUtils.getHeight() * 0.375f);
                }
                stepButtonLayout.setLayoutParams(layoutParams);
            }
        } else {
            // INVISIBLE rather than GONE, so the button area still takes its space.
            stepButtonLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void startLogin() {
        // Does nothing if the context is not a Callback, including when getContext() is null after
        // detach, since instanceof is false for null.
        if (getContext() instanceof Callback) {
            ((Callback) getContext()).nextStep(0, "startLogin");
        }
    }

    private void seeAgain() {
        if (getContext() instanceof Callback) {
            ((Callback) getContext()).nextStep(1, "seeAgain");
        }
    }
}
