/*
 * Shows an onboarding pager of five full-screen image pages, picking one of two image sets from
 * screen proportions, with a page indicator that follows the selected page. The user leaves for
 * login either through the fragments' nextStep callback with position 0 or by dragging past the
 * last page. In the second case onPageScrolled counts callbacks reported on the last page, and
 * once scrolling settles to idle with at least three counted, startLogin runs. startLogin opens
 * LoginActivity, stores that first run is over and finishes this screen. The back key is
 * swallowed.
 */
package com.cyvivio.app.main.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.base.BaseViewPagerAdapter;
import com.cyvivio.app.main.launcher.fragment.GuideFragment;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.listener.Callback;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class GuideActivity extends BaseActivity implements Callback {
    private ViewPager viewPager;
    private CirclePagerGuideView pagerGuideView;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Counts consecutive onPageScrolled callbacks reported at the last position. It is reset by
     * any callback at another position and after login is triggered.
     */
    private int touchLastPositionCount = 0;
    private static final int MIN_TOUCH_LAST_POSITION_COUNT = 3;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp);
        pagerGuideView = findViewById(R.id.guide_pager_guide_id);
        // The indicator is hidden here, but fill and checked still keep its state in step with the
        // pager.
        pagerGuideView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        int[] imageResourceIds = getImages();
        final int length = imageResourceIds.length;

        for (int i = 0; i < length; i++) {
            // Each fragment receives its image, its own index and the total page count.
            Fragment fragment = GuideFragment.getInstance(imageResourceIds[i], i, length);
            fragments.add(fragment);
        }

        pagerGuideView.fill(length, 0);
        viewPager.setCurrentItem(0);
        // The limit equals the page count, so every guide page stays loaded.
        viewPager.setOffscreenPageLimit(length);
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the user drags on the last page, position stays at length - 1. With five
                // pages that is 4, so the count rises with each drag callback until a callback at
                // 0 to 3 resets it.
                if (position == length - 1) {
                    touchLastPositionCount += 1;
                } else {
                    touchLastPositionCount = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waits for the pager to settle before leaving, and resets the counter so another
                // idle state cannot fire a second time off the same count.
                if (state == ViewPager.SCROLL_STATE_IDLE && touchLastPositionCount >= MIN_TOUCH_LAST_POSITION_COUNT) {
                    startLogin();
                    touchLastPositionCount = 0;
                }
            }

            @Override
            public void onPageSelected(int position) {
                pagerGuideView.checked(position);
            }
        });
    }

    @Override
    public void nextStep(int position, String linkUrl) {
        // Position 0 means login and position 1 means return to the first page; other values are
        // ignored.
        if (position == 0) {//登录
            startLogin();
        } else if (position == 1) {//返回第一页
            viewPager.setCurrentItem(0, true);
        }
    }

    private void startLogin() {
        // Posting to the UI thread lets both the pager listener and the fragment callback call
        // this method in the same way.
        runOnUiThread(() -> {
            LoginActivity.startActivity(mActivity, "from launcher");
            AccountUtil.saveFirstRunning(mActivity, false);
            finish();
        });
    }

    private int[] getImages() {
        // When the first value of the pair is smaller than the second, the bg4620 set is used;
        // otherwise the bg5625 set is used.
        Pair<Float, Float> pair = UIUtils.calculateWidthHeightRate(this);
        float diffValue1 = pair.first;
        float diffValue2 = pair.second;

        // The try block covers only the debug log, so a failure here never affects which images
        // are chosen.
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float whRate1 = metrics.widthPixels * 1f / metrics.heightPixels;
            LogUtils.DEBUG.d(getClass().getSimpleName(),
                    "手机像素>>" + "width=" + metrics.widthPixels + ", height=" + metrics.heightPixels
                            + ", whRate=" + whRate1 + ", diffValue1=" + diffValue1 + ", diffValue2=" + diffValue2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (diffValue1 < diffValue2) {
            return new int[]{R.drawable.bg4620_guide1, R.drawable.bg4620_guide2
                    , R.drawable.bg4620_guide3, R.drawable.bg4620_guide4, R.drawable.bg4620_guide5};
        } else {
            return new int[]{R.drawable.bg5625_guide1, R.drawable.bg5625_guide2,
                    R.drawable.bg5625_guide3, R.drawable.bg5625_guide4, R.drawable.bg5625_guide5};
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true and is consumed; every other key goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }
}
