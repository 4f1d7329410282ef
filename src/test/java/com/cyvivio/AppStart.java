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

/**
 * The program's start (README: mvn -B -Pstart test). Robolectric is the host: it launches the
 * manifest's MAIN/LAUNCHER activity, runs the main looper as time goes by, opens each activity the
 * app starts, and writes a PNG of every screen and dialog that comes up under target/screens/.
 * It clicks nothing: the app goes on by itself as far as it goes without a user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Stub servers (stubs/server), started in-process when they are on the class path. */
    private static final String STUB_SERVERS = "com.cyvivio.stubs.StubServers";
    private static final long RUN_MILLIS = Long.getLong("start.millis", 20000);

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final File outDir = new File(System.getProperty("start.out", "target/screens"));
    private int shot = 0;
    private Object lastDialog;

    @Test
    public void start() throws Exception {
        startStubServers();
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

        long end = System.currentTimeMillis() + RUN_MILLIS;
        while (System.currentTimeMillis() < end) {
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
                screenshot(dialog.getWindow().getDecorView(), "dialog");
            }
        }
        Activity top = topActivity();
        if (top != null) {
            screenshot(top.getWindow().getDecorView(), top.getClass().getSimpleName() + "-end");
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

    private static void startStubServers() throws Exception {
        Class<?> stubs;
        try {
            stubs = Class.forName(STUB_SERVERS);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] no stub servers on the class path; the app talks to " + System.getProperty("cyvivio.server"));
            return;
        }
        stubs.getMethod("startAll").invoke(null);
    }
}
