package com.cyvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.widget.dialog.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The program's start (README: mvn -B -Pstart test). Robolectric is the host: it launches the
 * manifest's MAIN/LAUNCHER activity, runs the main looper as time goes by, opens each activity the
 * app starts, and writes a PNG of every screen and dialog that comes up under the build
 * directory's screens/. It goes on as a user would: agrees in the privacy dialog, signs in on the
 * login page with an account made at the stub servers, agrees to the risk disclosure, and waits on
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final long RUN_MILLIS = Long.getLong("start.millis", 10000);
    private static final long STEP_MILLIS = 30000;
    private static final String MOBILE = "13800138000";
    private static final String PASSWORD = "abc123";

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final File outDir = new File(System.getProperty("start.out", buildDir() + "/screens"));
    private int shot = 0;
    private Object lastDialog;

    @Test
    public void start() throws Exception {
        // The stub servers (stubs/server), in-process; the app talks to them.
        ServerTestSupport.stubs();
        outDir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        provideBoundServices(app);
        open(launcher.setClassName(app, info.activityInfo.name));

        runUntil("the privacy dialog", () -> lastDialog instanceof PrivacyDialog);
        ((Dialog) lastDialog).findViewById(R.id.privacy_confirm).performClick();

        runUntil("the login page", () -> topActivity() instanceof LoginActivity);
        Activity login = topActivity();
        ServerTestSupport.register(MOBILE, PASSWORD);
        ((EditText) login.findViewById(R.id.et_account)).setText(MOBILE);
        ((EditText) login.findViewById(dz.astock.gdd.R.id.et_password)).setText(PASSWORD);
        CheckBox protocol = login.findViewById(R.id.btn_contract_protocol_cb_id);
        if (!protocol.isChecked()) {
            protocol.performClick();
        }
        login.findViewById(R.id.btn_login).performClick();

        // A new account has not signed the risk disclosure yet: the user agrees to it.
        runUntil("the risk disclosure", () -> lastDialog instanceof Dialog
                && ((Dialog) lastDialog).findViewById(R.id.dialog_rp_content_id) != null);
        ((Dialog) lastDialog).findViewById(R.id.confirm).performClick();

        runUntil("the main screen", () -> topActivity() instanceof MainActivity);
        long end = System.currentTimeMillis() + RUN_MILLIS;
        runUntil("the end", () -> System.currentTimeMillis() > end);
        Activity top = topActivity();
        screenshot(top.getWindow().getDecorView(), top.getClass().getSimpleName() + "-end");
    }

    /** Lets the app run (opening what it starts, taking each new dialog) until the condition holds. */
    private void runUntil(String what, BooleanSupplier condition) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + STEP_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the start did not reach " + what + "; top: " + topActivity());
            }
            // Real time for the app's threads (network), virtual time for its delayed messages.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                shadowOf(Looper.getMainLooper()).idle();
                screenshot(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
            }
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            screenshot(activity.getWindow().getDecorView(), cls.getSimpleName());
        }
    }

    /**
     * The system's part of bindService: each manifest service whose own class implements onBind is
     * created and its binder handed to whoever binds it.
     */
    private static void provideBoundServices(Application app) throws Exception {
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (pkg.services == null) {
            return;
        }
        for (ServiceInfo service : pkg.services) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.name);
            if (!cls.getMethod("onBind", Intent.class).getDeclaringClass().getName().startsWith(app.getPackageName())) {
                continue;
            }
            Intent bind = new Intent(app, cls);
            IBinder binder = Robolectric.buildService(cls, bind).create().get().onBind(bind);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, cls), binder);
        }
    }

    private Activity topActivity() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private void screenshot(View view, String name) throws Exception {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(outDir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen " + file);
    }

    /** The build directory (-Dbuild.dir): the pom puts its native/ on java.library.path. */
    private static String buildDir() {
        for (String entry : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File dir = new File(entry);
            if (dir.getName().equals("native") && new File(dir.getParentFile(), "test-classes").isDirectory()) {
                return dir.getParent();
            }
        }
        return "target";
    }
}
