package com.cyvivio.scratch;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import com.cyvivio.R;
import com.cyvivio.databinding.*;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchShotTest {
    void shot(View v, String name) throws Exception {
        int w = 1080, h = 1920;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0xFF808080);
        v.draw(c);
        try (FileOutputStream o = new FileOutputStream("/tmp/shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        LayoutInflater i1 = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_White_Red));
        shot(ActivityLoginBinding.inflate(i1).getRoot(), "login-white");
        shot(ActivityCodeLoginBinding.inflate(i1).getRoot(), "codelogin-white");
        shot(i1.inflate(R.layout.activity_search, null), "search-white");
    }
}
