package com.cyvivio.app.main.market.feature;

import static com.cyvivio.app.main.ServerTestSupport.awaitShown;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.market.feature.entity.Living;
import com.cyvivio.app.main.web.activity.PdfActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.util.AppManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pages built only after a server answer or a tab click: 大咖观点's (with its PDF article) and 老师介绍's teacher pages and the 期指预警 设置 tab. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPagesAndWarningSettingJobTest {

    /** The lines of the stub teacher data that start with this prefix, each split at "|". */
    private static List<String[]> teacherRows(String prefix) throws IOException {
        return ServerTestSupport.dataRows("/stub-teachers.txt", prefix);
    }

    @Test
    public void bigViewPointOpensOnTheTeacherWithHisArticlesAndVideosAndHisPdfArticleInThePdfViewer() throws Exception {
        // The account has bought 大咖文章 (dkwz), which opens the articles.
        ServerTestSupport.register("13300000001", "abc123");
        ServerTestSupport.stubs().app.grantRight("13300000001", "dkwz");
        ServerTestSupport.signIn("13300000001", "abc123");
        // The second teacher of the data, by his ucId as a web page's 名师 link passes it.
        String[] teacher = teacherRows("T|").get(1);
        Bundle bundle = new Bundle();
        bundle.putInt("arg_two", Integer.parseInt(teacher[2]));
        Application app = RuntimeEnvironment.getApplication();
        BaseFragmentActivity.Companion.start(app, AppManager.FLAG_HY_BIG_VIEW_POINT, bundle);
        Activity page = Robolectric.buildActivity(BaseFragmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View screen = page.getWindow().getDecorView();
        awaitShown(screen, teacher[3], String.format(page.getString(R.string.hy_certificate_no), teacher[4]), "文章", "视频");
        // Articles are his by ucId, videos by id.
        for (String[] article : teacherRows("A|" + teacher[2] + "|")) awaitShown(screen, article[3]);
        for (String[] video : teacherRows("V|" + teacher[1] + "|")) awaitShown(screen, video[3]);
        // The first teacher's articles are not his.
        assertNull(ServerTestSupport.viewWithText(screen, teacherRows("A|" + teacherRows("T|").get(0)[2] + "|").get(0)[3]));

        // His PDF article opens in the PDF viewer, fetched from the stub server, which shows it.
        String[] pdf = teacherRows("A|" + teacher[2] + "|").stream().filter(a -> a.length > 5 && a[5].equals(".pdf")).findFirst().get();
        View item = ServerTestSupport.viewWithText(screen, pdf[3]);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(ServerTestSupport.stubs().getBaseUrl() + "pdf/teacherWorks/" + pdf[2] + ".pdf", viewer.getStringExtra("url"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PdfActivity reader = Robolectric.buildActivity(PdfActivity.class, viewer).setup().get();
        awaitTicking(() -> reader.findViewById(R.id.progress_bar_id).getVisibility() == View.GONE);
        assertEquals(View.GONE, reader.findViewById(R.id.pdf_error_id).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void textLiveTeacherOpensHisIntroductionWithHisVideosThenArticles() throws Exception {
        ServerTestSupport.signIn("13300000003", "abc123");
        // A text-live message of the second teacher; its teacher id picks his tab.
        List<String[]> teachers = teacherRows("T|");
        String[] teacher = teachers.get(1);
        Living message = new Living(Integer.parseInt(teacher[1]), teacher[3], "", "", "", null, 0, 1, true, 1, "", 0, null);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.jumpGreatMasterActivity(main, message);
        Activity page = Robolectric.buildActivity(GreatMasterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        awaitShown(page.getWindow().getDecorView(), "老师介绍", teachers.get(0)[3], teacher[3]);
        ViewPager pager = page.findViewById(R.id.view_pager_id);
        awaitTicking(() -> pager.getCurrentItem() == 1);
        View his = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        // 视频 is the first tab: his videos by his id, with their times.
        awaitShown(his, teacher[3], "执业证书：" + teacher[4], teacher[7]);
        for (String[] video : teacherRows("V|" + teacher[1] + "|")) awaitShown(his, video[3], video[5]);
        assertNull(ServerTestSupport.viewWithText(his, teacherRows("V|" + teachers.get(0)[1] + "|").get(0)[3]));
        // 文章: his articles (by his ucId) replace the videos.
        his.findViewById(R.id.sgm_tab2_id).performClick();
        for (String[] article : teacherRows("A|" + teacher[2] + "|")) awaitShown(his, article[3], article[4]);
        assertFalse(ServerTestSupport.texts(his, new StringBuilder()).toString().contains(teacherRows("V|" + teacher[1] + "|").get(0)[3]));
    }

    /** Posts to the stub account server with this account's session, as the app's Volley calls do. */
    private static JSONObject postToServer(String path, JSONObject body) throws Exception {
        body.put("sessionCode", AccountUtil.getSessionCode(RuntimeEnvironment.getApplication()));
        HttpURLConnection post = (HttpURLConnection) new URL(ServerTestSupport.stubs().getBaseUrl() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = post.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static CheckBox box(Activity page, int section, int box) {
        return page.findViewById(section).findViewById(box);
    }

    @Test
    public void warningSettingsShowSaveAndResetTheSignalCyclesAtTheServer() throws Exception {
        ServerTestSupport.signIn("13300000002", "abc123");
        // The account's saved setting: 信号指标一 (index type 0) warns on its day signal going up.
        postToServer("quota_warn/set_config", new JSONObject().put("data",
                new JSONArray().put(new JSONObject().put("indexType", 0).put("up", "4").put("down", ""))));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        FutureIndexWarningActivity.start(main, FutureIndexWarningActivity.FIW_SIGNAL);
        FutureIndexWarningActivity page = Robolectric.buildActivity(FutureIndexWarningActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.fiw_setting_id).performClick();
        awaitTicking(() -> page.findViewById(R.id.fis_item_content_layout1_id) != null);
        CheckBox upDay = box(page, R.id.fis_item_content_layout1_id, R.id.fis_section_line1_cycle_day_id);
        awaitTicking(upDay::isChecked);
        // The user moves the warning to 信号指标二 going down on 120 minutes (its second box), and saves.
        upDay.performClick();
        CheckBox down120 = box(page, R.id.fis_item_content_layout2_id, R.id.fis_section_line2_cycle60_id);
        down120.performClick();
        page.findViewById(R.id.fis_bottom_save_id).performClick();
        awaitTicking(() -> page.getString(R.string.future_index_save_success).equals(ShadowToast.getTextOfLatestToast()));
        JSONArray saved = postToServer("quota_warn/get_config", new JSONObject()).getJSONArray("data");
        assertEquals(1, saved.length());
        assertEquals(1, saved.getJSONObject(0).getInt("indexType"));
        assertEquals("", saved.getJSONObject(0).getString("up"));
        assertEquals("3", saved.getJSONObject(0).getString("down"));
        // 恢复默认 clears every cycle on the page.
        page.findViewById(R.id.fis_bottom_reset_id).performClick();
        assertFalse(down120.isChecked());
    }
}
