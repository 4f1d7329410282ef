/*
 * Round-trips a small indicator definition document through IndexManager: parse a stream into a
 * Group, edit one parameter's default in memory, write the Group to the app's files directory with
 * putGroup, and parse that file again. The checks after rereading show that the version, parameter
 * attributes, lines, content and group membership survive. The second test contrasts getGroup,
 * which throws IllegalStateException on malformed input, with getGroupFromAssets, which returns an
 * empty group for malformed or null input.
 */
package net.valvarex.quote.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.Param;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The indicator definition file: read, a parameter changed as the parameter screen does, written back and read again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexManagerTest {

    /**
     * Two group2 sections with one index each: MA with full parameter attributes and a line, KDJ
     * with a bare parameter, so both rich and sparse elements go through the round trip.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>"
            + "<XMLDATA version=\"3.1\" app=\"a\" data=\"d\" codetype=\"c\"><group1 name=\"all\">"
            + "<group2 name=\"trend\"><index id=\"MA\" name=\"MA\" flag=\"0\" content=\"MA1:MA(CLOSE,P1);\" help=\"h\">"
            + "<param name=\"P1\" desc=\"days\" max=\"250\" min=\"1\" default=\"5\" />"
            + "<line y=\"0\" /></index></group2>"
            + "<group2 name=\"osc\"><index id=\"KDJ\" content=\"K:SMA(RSV,M1,1);\"><param name=\"N\" default=\"9\" /></index></group2>"
            + "</group1></XMLDATA>";

    private final IndexManager manager = new IndexManager() { };

    @Test
    public void readsChangesAndWritesBackTheDefinitionFile() throws Exception {
        Group group = manager.getGroup(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), false);
        // The size 2 matches the two group2 sections.
        assertEquals(2, group.indexGroupList.size());
        Index ma = group.findIndexBy("MA");
        assertEquals("trend", ma.parentName);
        // The title joins the id with the parameter's default: MA and 5 give MA(5).
        assertEquals("MA(5)", ma.getTitle());
        ma.paramList.get(0).defaultStr = "10";

        Context context = RuntimeEnvironment.getApplication();
        final String[] written = new String[1];
        // The callback gets a code and message; code 0 counts as success, and the whole text is
        // the failure message otherwise.
        manager.putGroup(context, group, "sys_index_test.xml", (code, msg) -> written[0] = code + ":" + msg);
        assertTrue(written[0], written[0].startsWith("0:"));

        // Read back from filesDir under the same name that putGroup was given.
        Group again = manager.getGroup(new FileInputStream(new File(context.getFilesDir(), "sys_index_test.xml")), false);
        assertEquals("3.1", again.version);
        Index ma2 = again.findIndexBy("MA");
        Param p = ma2.paramList.get(0);
        assertEquals("10", p.defaultStr);
        assertEquals("250", p.max);
        // The line's y attribute comes back as the string 0.
        assertEquals("0", ma2.lineList.get(0).y);
        assertEquals("MA1:MA(CLOSE,P1);", ma2.content);
        assertNotNull(again.findIndexBy("KDJ"));
        assertEquals("osc", again.findIndexBy("KDJ").parentName);
    }

    @Test
    public void brokenFileThrowsButBrokenAssetGivesEmptyGroup() {
        // A document cut off inside an open tag.
        byte[] broken = "<XMLDATA><group1".getBytes(StandardCharsets.UTF_8);
        try {
            manager.getGroup(new ByteArrayInputStream(broken), false);
            throw new AssertionError("a broken file must not parse");
        } catch (IllegalStateException expected) {
            // the caller reports it
        }
        // The same bytes through the asset variant, then a null stream.
        assertTrue(manager.getGroupFromAssets(new ByteArrayInputStream(broken), false).indexGroupList.isEmpty());
        assertTrue(manager.getGroupFromAssets(null, false).indexGroupList.isEmpty());
    }
}
