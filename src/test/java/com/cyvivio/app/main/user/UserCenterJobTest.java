/*
 * Walks the user-centre screens under Robolectric after signing in through the stub servers. The
 * static next helper takes the intent an activity last started, checks its target class and builds
 * that activity from it, so each screen is reached the way the app navigates; the settings test
 * reuses it. The test checks the account shown, then opens personal info and renames the nickname.
 * It checks the new name both in the stored account data and in the centre that is still open.
 * Finally it picks an album photo as the avatar and checks that it was uploaded, shown, and
 * returned by a later sign-in.
 */
package com.cyvivio.app.main.user;

import static com.cyvivio.app.main.ServerTestSupport.await;
import static com.cyvivio.app.main.ServerTestSupport.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.activity.ModifyNickNameActivity;
import com.cyvivio.app.main.user.activity.UserInfoActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.AppManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user center (the home avatar's page): the account shown, personal info, a new nickname and a new avatar kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobTest {

    /** The activity the given one started, created as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call consumes
        // one start. If nothing was started it gives null, and the next line then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building with the intent passes its extras to the new activity, and setup runs create,
        // start and resume so its views are ready to query.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void theUserCenterShowsTheAccountAndKeepsANewNicknameAndAvatar() throws Exception {
        // Signing in first makes this number the account on display. The assertions below expect
        // the name the stub reports for it.
        ServerTestSupport.signIn("13500000001", "abc123");
        // A bare activity acts as the caller because the start helper needs one. The intent that
        // start produces is then read back from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The start helper is called directly, and the host activity is built from the intent it
        // recorded rather than launched by the system.
        BaseFragmentActivity.Companion.start(caller, AppManager.FLAG_USER, null);
        BaseFragmentActivity center = next(caller, BaseFragmentActivity.class);
        // The name view is kept so the test can check later that the centre, still alive
        // underneath, refreshes it after the rename.
        TextView name = center.findViewById(R.id.tv_name);
        assertEquals("用户0001", name.getText().toString());
        assertEquals("13500000001", ((TextView) center.findViewById(R.id.tv_account)).getText().toString());

        center.findViewById(R.id.layout_personal).performClick();
        UserInfoActivity info = next(center, UserInfoActivity.class);
        assertEquals("用户0001", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13500000001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        info.findViewById(R.id.layout_nickname).performClick();
        ModifyNickNameActivity modify = next(info, ModifyNickNameActivity.class);
        assertEquals("用户0001", ((EditText) modify.findViewById(R.id.et_input)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_input)).setText("Trader");
        // The right header button saves the nickname. Saving goes through the server, so the test
        // waits until the screen finishes.
        modify.findViewById(R.id.btn_right).performClick();
        await(modify::isFinishing);
        assertEquals("Trader", AccountUtil.getUserInfo(modify).getNickName());
        // Idling the main looper runs whatever update was posted to the centre before its name is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trader", name.getText().toString());

        // A photo from the album becomes the avatar: uploaded to the server, kept there and shown in the user centre.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Clicking the head opens a chooser dialog. Its album option is awaited before it is
        // looked up and clicked.
        info.findViewById(R.id.layout_head).performClick();
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ServerTestSupport.awaitShown(chooser, "从相册选择");
        ServerTestSupport.viewWithText(chooser, "从相册选择").performClick();
        // Choosing the album starts an ACTION_PICK for a result. The test answers it with a small
        // file it writes to the cache directory.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(info.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), "an album photo".getBytes(StandardCharsets.UTF_8));
        // receiveResult hands the picked file's URI back to the info screen as the picker's OK
        // result.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView icon = center.findViewById(R.id.iv_icon);
        // A resource id of -1 means the drawable was not loaded from a resource, so the default
        // avatar has been replaced.
        awaitTicking(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == -1); // a picture, not the default one
        String pic = AccountUtil.getUserInfo(info).getPic();
        // The stored picture URL must point at the stub server, and the stub must hold non-empty
        // bytes under that URL.
        assertTrue(pic, pic.startsWith(ServerTestSupport.stubs().getBaseUrl()));
        assertTrue(ServerTestSupport.stubs().app.getUpload(pic).length > 0);
        // The server keeps it: the next sign-in brings it back.
        ServerTestSupport.signIn("13500000001", "abc123");
        // A fresh sign-in overwrites the stored account data, so getting the same URL back shows
        // the server kept it.
        assertEquals(pic, AccountUtil.getUserInfo(info).getPic());
    }
}
