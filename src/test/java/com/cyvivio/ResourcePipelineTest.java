package com.cyvivio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources aapt linked are the ones Robolectric loads for the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void appResourcesResolveThroughGeneratedR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.cyvivio", app.getPackageName());
        assertEquals("股票行情", app.getString(R.string.app_name));
    }
}
