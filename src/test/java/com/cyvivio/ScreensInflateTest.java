/*
 * Opens every activity the app's manifest lists under Robolectric, plus the fragments
 * BaseFragmentActivity and BaseContainerActivity host by flag or by name, and sorts each fault
 * into resource faults, which fail the test, or other faults, which are only printed. An activity
 * that needs extras is started the way the app starts it: a starter runs against a plain host
 * activity, and each intent it sends to the target is replayed with its extras. Each opened screen
 * is then walked again and again, clicking its navigation menu and turning its pagers, until a
 * pass finds no new fragment, menu or pager. The fault lists, the fragment names and the identity
 * set of visited objects are shared by every screen of one run.
 */
package com.cyvivio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.app.base.BaseContainerActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.base.LockScreenTipsActivity;
import com.cyvivio.app.base.MoreImagesShownActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.info.activity.AStockInfoContentActivity;
import com.cyvivio.app.main.info.activity.AStockInfoListActivity;
import com.cyvivio.app.main.info.activity.HKInfoContentActivity;
import com.cyvivio.app.main.info.activity.HKStockInfoContentActivity;
import com.cyvivio.app.main.info.activity.HKStockInfoListActivity;
import com.cyvivio.app.main.info.activity.SpecialInfoContentActivity;
import com.cyvivio.app.main.info.bean.InfoTabItemBean;
import com.cyvivio.app.main.market.activity.MoreHotListActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.activity.StockDetailLandscapeActivity;
import com.cyvivio.app.main.market.activity.SymbolListActivity;
import com.cyvivio.app.main.market.feature.DataSpeakingDetailsActivity;
import com.cyvivio.app.main.market.feature.DescriptionActivity;
import com.cyvivio.app.main.market.feature.FinancePickingStockResultActivity;
import com.cyvivio.app.main.market.feature.FutureIndexTriggerActivity;
import com.cyvivio.app.main.market.feature.FutureIndexWarningActivity;
import com.cyvivio.app.main.market.feature.GreatMasterActivity;
import com.cyvivio.app.main.market.feature.HistoryStockCallOutActivity;
import com.cyvivio.app.main.market.feature.LivingRecordActivity;
import com.cyvivio.app.main.market.feature.TeacherArticleDetailActivity;
import com.cyvivio.app.main.market.feature.TodayLivingActivity;
import com.cyvivio.app.main.market.feature.entity.DataShow;
import com.cyvivio.app.main.market.feature.entity.Living;
import com.cyvivio.app.main.market.feature.entity.LivingTitle;
import com.cyvivio.app.main.market.template.activity.IndexBarManagerActivity;
import com.cyvivio.app.main.market.template.activity.IndexTemplateBarManagerActivity;
import com.cyvivio.app.main.market.warning.activity.WAdditionActivity;
import com.cyvivio.app.main.market.warning.activity.WModificationActivity;
import com.cyvivio.app.main.market.warning.activity.WarningQueryActivity;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.optional.activity.OptionalEditActivity;
import com.cyvivio.app.main.user.activity.DialogActivity;
import com.cyvivio.app.main.user.activity.ForgetPasswordActivity;
import com.cyvivio.app.main.user.activity.PayPwdSetActivity;
import com.cyvivio.app.main.user.activity.RegisterActivity;
import com.cyvivio.app.main.user.activity.RegisterResetPwdActivity;
import com.cyvivio.app.main.userset.activity.ProtocolActivity;
import com.cyvivio.app.main.userset.activity.UserProtocolActivity;
import com.cyvivio.app.main.web.activity.BarrichClassWebActivity;
import com.cyvivio.app.main.web.activity.LiveClassWebActivity;
import com.cyvivio.app.main.web.activity.PdfActivity;
import com.cyvivio.app.main.web.activity.SpecialLiveClassWebActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.app.main.web.bean.CommandBean;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.app.widget.SectionLayout;
import com.cyvivio.util.AppManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** Every activity of the manifest, and every fragment its hosts create, inflates with the app's resources. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensInflateTest.Wallpaper.class)
public class ScreensInflateTest {

    /** Robolectric's own wallpaper shadow does not load on SDK 35 (it names a class of a later SDK). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Returns a plain dark-grey drawable, so code that asks WallpaperManager for the wallpaper
         * gets a non-null drawable.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(Color.DKGRAY);
        }
    }

    /**
     * Resource faults, one entry per failing screen or logged throwable; synchronized because
     * record also runs from the default uncaught-exception handler on other threads, and a
     * non-empty list fails the test.
     */
    private final List<String> failures = Collections.synchronizedList(new ArrayList<>());
    /** Faults of the code, not of its resources: printed for their owners. */
    private final List<String> others = Collections.synchronizedList(new ArrayList<>());
    /**
     * Class names of every fragment met, kept sorted by the TreeSet and only printed at the end;
     * nothing asserts on them.
     */
    private final Set<String> fragments = new TreeSet<>();
    /**
     * Fragments, menus and pagers already handled, compared by identity rather than equals, so
     * each instance is paged once and a walk pass reports found only for instances it has not met
     * before.
     */
    private final Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void everyScreenAndFragmentInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's crash handler ends the process; a crash on another thread is a failure here.
        Thread.setDefaultUncaughtExceptionHandler((thread, t) -> record(thread.getName(), t));
        // Runs before any screen is opened, so every screen below starts after this sign-in and
        // binding.
        ServerTestSupport.signIn("13600000001", "abc123");
        ServerTestSupport.bindMainService(app);

        Map<Class<?>, List<Consumer<Activity>>> starters = starters();
        // GET_ACTIVITIES fills the activities array with the package's declared activities. A
        // manifest entry with no matching class makes Class.forName throw, which ends the test
        // instead of being recorded. An activity with no starter opens once with an empty Bundle.
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            open(info.name, new Bundle(), starters.getOrDefault(Class.forName(info.name), Collections.emptyList()));
        }
        // The fragments BaseFragmentActivity hosts by flag and BaseContainerActivity by name.
        for (Field field : AppManager.class.getDeclaredFields()) {
            // Only int fields whose names start with FLAG_ count; getInt(null) reads a static
            // field, and setAccessible lets private ones be read, so each flag opens
            // BaseFragmentActivity once with its value under "type".
            if (field.getName().startsWith("FLAG_") && field.getType() == int.class) {
                field.setAccessible(true);
                Bundle bundle = new Bundle();
                bundle.putInt("type", field.getInt(null));
                open(BaseFragmentActivity.class.getName(), bundle, Collections.emptyList());
            }
        }
        // Each of these five names opens BaseContainerActivity once, passed under "to".
        for (String name : new String[] {AppManager.BIG_VIEW_PRODUCT_ORDER, AppManager.SIGN_AGREEMENT,
                AppManager.HS_BLOCK, AppManager.ACCOUNT_SECURITY, AppManager.PRODUCT_PAY_RESULT}) {
            Bundle bundle = new Bundle();
            bundle.putString("to", name);
            open(BaseContainerActivity.class.getName(), bundle, Collections.emptyList());
        }
        // Only failures decides the outcome; the fragment names and the other faults are printed
        // for reading.
        System.out.println("fragments reached: " + fragments);
        System.out.println("not resource faults:\n" + String.join("\n", others));
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** How the app starts the activities that need extras, with stocks and items of the stub market. */
    private static Map<Class<?>, List<Consumer<Activity>>> starters() throws Exception {
        // The page URL points at the stub server, so the web screens load from it; PdfActivity
        // reuses it with .html swapped for .pdf.
        String page = ServerTestSupport.stubs().getBaseUrl() + "page.html";
        BaseStock stock = new BaseStock(1, "600000", "浦发银行", "浦發銀行", "SPDB", 0);
        InfoTabItemBean news = new InfoTabItemBean();
        news.id = 1;
        news.strId = "1";
        news.title = "资讯";
        SectionLayout.Section section = new SectionLayout.Section(54000);
        section.title = "行业板块";
        DataShow dataShow = new DataShow();
        dataShow.setOrgVersionId(1);
        dataShow.setOrgVersionName("数据");
        dataShow.setOrgVersionEarnRateVoItemList(Arrays.asList(new DataShow.DSItem(1, 10, 5f),
                new DataShow.DSItem(2, 8, 3f)));
        LivingTitle living = new LivingTitle(1, "直播", "", 1, "", "", "");
        // Keyed by activity class; an activity absent here is opened by open with empty extras.
        Map<Class<?>, List<Consumer<Activity>>> starters = new HashMap<>();
        put(starters, LockScreenTipsActivity.class, c -> LockScreenTipsActivity.start(c, 100, "标题", "内容"));
        put(starters, MoreImagesShownActivity.class, c -> MoreImagesShownActivity.Companion.start(c,
                new ArrayList<>(Collections.singletonList(page)), 0));
        put(starters, AStockInfoContentActivity.class, c -> AStockInfoContentActivity.startActivity(c, "1",
                "600000.SH", "/info/query_news_info"));
        put(starters, AStockInfoListActivity.class, c -> AStockInfoListActivity.startActivity(c, "600000.SH",
                "/info/query_news_list", "/info/query_news_info", R.string.info_tab_a_news));
        put(starters, HKInfoContentActivity.class, c -> HKInfoContentActivity.startActivity(c, news));
        put(starters, SpecialInfoContentActivity.class, c -> HKInfoContentActivity.startActivity(c, news,
                SpecialInfoContentActivity.class));
        put(starters, HKStockInfoContentActivity.class, c -> HKStockInfoContentActivity.startActivity(c, 1));
        put(starters, HKStockInfoListActivity.class, c -> HKStockInfoListActivity.startActivity(c, "00700", "1", 2));
        put(starters, MoreHotListActivity.class, c -> MoreHotListActivity.start(c, section, 57032));
        // A stock, an index and a block: each gets its own pages.
        List<BaseStock> stocks = Arrays.asList(stock, new BaseStock(0, "000001", "上证指数", "上證指數", "SSE", 0),
                new BaseStock(57000, "BK0475", "银行", "銀行", "BANK", 0));
        put(starters, StockDetailActivity.class, c -> StockDetailActivity.start(c, new Bundle(), stocks, 0, null));
        // Two starts, at index 0 and index 2 of the list, open the landscape screen once for the
        // stock and once for the block; the intents of each start are inflated separately.
        put(starters, StockDetailLandscapeActivity.class,
                c -> StockDetailLandscapeActivity.start(c, stocks, 0, 0, false, "MA", "VOL", 0, "", 0),
                c -> StockDetailLandscapeActivity.start(c, stocks, 2, 0, false, "MA", "VOL", 0, "", 0));
        put(starters, SymbolListActivity.class, c -> SymbolListActivity.start(c, 1, 1, "上证A股"));
        put(starters, DataSpeakingDetailsActivity.class, c -> DataSpeakingDetailsActivity.Companion.start(c, dataShow));
        put(starters, DescriptionActivity.class, c -> DescriptionActivity.start(c, "策略", "说明"));
        put(starters, FinancePickingStockResultActivity.class, c -> FinancePickingStockResultActivity.start(c,
                new CommandBean("{'content':'openFinancialStockPickingStockTable','params':{'id':'1','sname':'低估值',"
                        + "'tname':'低估值','scondition':'市盈率<20','tcondition':'市盈率<20','count':'1'}}")));
        put(starters, FutureIndexTriggerActivity.class, c -> FutureIndexTriggerActivity.start(c, "触发设置"));
        put(starters, FutureIndexWarningActivity.class, c -> FutureIndexWarningActivity.start(c, 1));
        put(starters, GreatMasterActivity.class, c -> GreatMasterActivity.Companion.start(c, living));
        put(starters, HistoryStockCallOutActivity.class, c -> HistoryStockCallOutActivity.Companion.start(c, "策略", 1));
        put(starters, LivingRecordActivity.class, c -> LivingRecordActivity.Companion.start(c, living));
        put(starters, TeacherArticleDetailActivity.class, c -> TeacherArticleDetailActivity.Companion.startActivity(c, 1));
        put(starters, TodayLivingActivity.class, c -> TodayLivingActivity.Companion.start(c, new Living(1, "老师", "直播",
                "", "", null, 0, 1, false, 1, "", 1, null)));
        put(starters, IndexBarManagerActivity.class, c -> IndexBarManagerActivity.Companion.start(c,
                IndexCacheType.DEFAULT_TREND));
        put(starters, IndexTemplateBarManagerActivity.class, c -> IndexTemplateBarManagerActivity.Companion.start(c,
                IndexCacheType.DEFAULT_KLINE, 0));
        put(starters, WAdditionActivity.class, c -> WAdditionActivity.start(c, stock));
        WarningBean alert = new WarningBean();
        alert.marketId = 1;
        alert.code = "600000";
        alert.stockName = "浦发银行";
        put(starters, WModificationActivity.class, c -> WModificationActivity.start(c, "设置预警", alert));
        put(starters, WarningQueryActivity.class, c -> WarningQueryActivity.start(c, null));
        put(starters, OptionalEditActivity.class, c -> OptionalEditActivity.Companion.start(c, 0));
        put(starters, DialogActivity.class, c -> DialogActivity.start(c, "提示"));
        put(starters, ForgetPasswordActivity.class, c -> ForgetPasswordActivity.startActivity(c, "FROM_MODIFICATION_PWD"));
        put(starters, PayPwdSetActivity.class, c -> PayPwdSetActivity.Companion.start(c, 0));
        put(starters, RegisterActivity.class, c -> RegisterActivity.startActivity(c, "from_login", "from launcher"));
        // Two starts, with 0 and with 1, give two separate inflations of the same screen.
        put(starters, RegisterResetPwdActivity.class, c -> RegisterResetPwdActivity.Companion.start(c, 0),
                c -> RegisterResetPwdActivity.Companion.start(c, 1));
        put(starters, ProtocolActivity.class, c -> ProtocolActivity.start(c, "服务协议", true, 5));
        put(starters, UserProtocolActivity.class, c -> UserProtocolActivity.start(c, "用户协议"));
        put(starters, WebActivity.class, c -> WebActivity.startWebActivity(c, page, "网页"));
        put(starters, BarrichClassWebActivity.class, c -> BarrichClassWebActivity.Companion
                .startBarrichClassWebActivity(c, page));
        put(starters, LiveClassWebActivity.class, c -> LiveClassWebActivity.startLiveClassWebActivity(c, page,
                R.string.app_name));
        put(starters, SpecialLiveClassWebActivity.class, c -> SpecialLiveClassWebActivity.Companion.startSelf(c, page));
        // With page ending in page.html, the PDF screen gets the same base URL ending in page.pdf.
        put(starters, PdfActivity.class, c -> PdfActivity.Companion.start(c, page.replace(".html", ".pdf"), "文件", 0));
        return starters;
    }

    @SafeVarargs
    private static void put(Map<Class<?>, List<Consumer<Activity>>> starters, Class<?> activity,
            Consumer<Activity>... starts) {
        // Arrays.asList keeps the starters in argument order, which is the order open inflates
        // them in; a second put for the same class replaces the first.
        starters.put(activity, Arrays.asList(starts));
    }

    /**
     * Opens one activity directly with the given extras when it has no starter, or else once for
     * each Bundle a starter sends to it. After the main looper idles, all intents the starter
     * started are drained, and only those whose component class equals this activity's name are
     * kept. A starter that throws is recorded, yet any bundles it sent before throwing are still
     * inflated. Each label joins the simple class name with the Bundle's text, so two starts of
     * one screen are told apart.
     */
    private void open(String activity, Bundle extras, List<Consumer<Activity>> starters) {
        String label = activity.substring(activity.lastIndexOf('.') + 1);
        if (starters.isEmpty()) {
            inflate(activity, label + extras, extras);
        }
        for (Consumer<Activity> starter : starters) {
            // The extras the app's own starter puts in.
            List<Bundle> started = new ArrayList<>();
            try {
                // A plain Activity is the context the starter calls with; Robolectric's shadow of
                // it records the intents it starts instead of launching them.
                Activity from = Robolectric.buildActivity(Activity.class).setup().get();
                starter.accept(from);
                // Runs work the starter posted to the main looper before the started intents are
                // read.
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                    // Intents with no component, or with another class, are skipped; a start that
                    // sends none to this activity leads to no inflation.
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity)) {
                        started.add(intent.getExtras());
                    }
                }
            } catch (Throwable t) {
                record(label + " starter", t);
            }
            for (Bundle bundle : started) {
                inflate(activity, label + bundle, bundle);
            }
        }
    }

    /**
     * Builds the activity from an explicit intent and takes it through setup and one simulated
     * second of main-looper time. It then walks the screen and takes it through pause, stop and
     * destroy. A screen whose content view holds no child is a failure unless it is already
     * finishing, since a screen that finishes itself at start may show nothing. Any throwable from
     * the build, the walk or the teardown goes through record under the label.
     */
    private void inflate(String activity, String label, Bundle extras) {
        // Cleared first, so the log check at the end sees only what this screen logged.
        ShadowLog.clear();
        try {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity).putExtras(extras);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(activity), intent).setup();
            // idleFor advances the looper clock by one second, so tasks posted with delays up to
            // then also run, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            if (content.getChildCount() == 0 && !controller.get().isFinishing()) {
                failures.add(label + ": nothing inflated");
            }
            visit(controller.get());
            // Teardown runs inside the try, so faults in onPause, onStop or onDestroy are caught
            // under this label too; the idle then runs what they posted.
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) {
            record(label, t);
        }
        // A throwable passed to a Log call counts as well, even when the app caught it; each one
        // goes through the same sorting as a thrown one.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null) {
                record(label + " logged", item.throwable);
            }
        }
    }

    /** Pages through every pager and walks every fragment the activity holds. */
    private void visit(Activity activity) {
        // Repeats because each step can make work for the other: turning a pager adds fragments,
        // and new fragments add views with pagers. The loop ends after a pass in which neither the
        // fragment walk nor the paging reports anything new.
        boolean more = true;
        while (more) {
            more = false;
            if (activity instanceof FragmentActivity) {
                more |= visit(((FragmentActivity) activity).getSupportFragmentManager());
            }
            more |= page(activity.getWindow().getDecorView());
        }
    }

    /**
     * Returns true only when it meets a fragment not seen before, so a repeated pass over the same
     * fragments returns false. Child managers are walked even for fragments already seen, since
     * their children can appear on a later pass. Only added fragments are asked, because
     * getChildFragmentManager throws for a fragment that has no host.
     */
    private boolean visit(FragmentManager manager) {
        boolean found = false;
        for (Fragment fragment : manager.getFragments()) {
            if (visited.add(fragment)) {
                fragments.add(fragment.getClass().getName());
                found = true;
            }
            if (fragment.isAdded()) {
                found |= visit(fragment.getChildFragmentManager());
            }
        }
        return found;
    }

    /**
     * The recursion reads a group's children after paging it, so pages a pager has just attached
     * are walked in the same call, along with any menu or pager inside them. Each view is paged at
     * most once, since visited.add returns false for an instance already handled.
     */
    private boolean page(View view) {
        boolean found = false;
        if (view instanceof NavigationMenu && visited.add(view)) {
            // The main screen's tabs, shown the way its bottom menu shows them.
            NavigationMenu menu = (NavigationMenu) view;
            for (int i = 0; i < menu.getChildCount(); i++) {
                // Each click is followed by a simulated second on the main looper, so a tab's
                // content can load before the next tab is clicked.
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            found = true;
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null && visited.add(view)) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Passing false turns the page without the smooth-scroll animation, so it changes
                // at once; the idle then runs what the new page posts.
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            found = true;
        } else if (view instanceof ViewPager2 && ((ViewPager2) view).getAdapter() != null && visited.add(view)) {
            ViewPager2 pager = (ViewPager2) view;
            for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            found = true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found |= page(group.getChildAt(i));
            }
        }
        return found;
    }

    /** A missing or wrong resource: not found, not inflatable, a view id missing or of another type. */
    private void record(String where, Throwable t) {
        // Walks the cause chain from the outermost throwable inward; the first cause that looks
        // like a resource fault files the whole trace under failures. For example, a
        // RuntimeException wrapping an InflateException is a failure, while an
        // IllegalStateException whose causes match none of the tests goes to others.
        // String.valueOf turns a null message into the text null, so contains and matches never
        // get null. The NullPointerException test looks for a quoted android.view or
        // android.widget type, which helpful NPE messages name.
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            String message = String.valueOf(cause.getMessage());
            if (cause instanceof Resources.NotFoundException || cause instanceof InflateException
                    || message.contains("findViewById") || message.contains("Missing required view")
                    || cause instanceof ClassCastException && message.matches("(?s).*(android|widget|LayoutParams).*")
                    || cause instanceof NullPointerException && message.matches("(?s).*\"android\\.(view|widget)\\..*")) {
                failures.add(where + ": " + describe(t));
                return;
            }
        }
        others.add(where + ": " + describe(t));
    }

    /**
     * Prints the full stack trace and keeps at most its first 40 lines, split on newline, so long
     * cause chains are cut off at that point.
     */
    private static String describe(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        String[] lines = out.toString().split("\n");
        StringBuilder text = new StringBuilder();
        for (int i = 0, n = 0; i < lines.length && n < 40; i++, n++) {
            text.append(lines[i]).append('\n');
        }
        return text.toString();
    }
}
