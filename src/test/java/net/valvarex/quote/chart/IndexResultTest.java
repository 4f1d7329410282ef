/*
 * Builds indicator-engine JSON by hand and parses it with NewIndexMathTool.getIndexResult. It then
 * checks how IndexResult classifies lines, how a zero on a plain line becomes the invalid marker,
 * the value range over a window of points, and the HTML legend. A second test checks that
 * converting a requested cycle code to the engine's code and back gives the same number.
 */
package net.valvarex.quote.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The indicator engine's result as the chart reads it: line kinds, invalid values, range and title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexResultTest {

    /**
     * One line object: colour and widths are fixed, name, Kind, LType and DStyle vary, and data is
     * an already comma-joined list of point objects.
     */
    private static String line(String name, String kind, String lType, String dStyle, String data) {
        return "{\"LName\":\"" + name + "\",\"LType\":\"" + lType + "\",\"DStyle\":\"" + dStyle + "\",\"Kind\":\"" + kind
                + "\",\"LColor\":\"0xFF0000\",\"LWidth\":\"1\",\"LThick\":\"1\",\"EData\":\"\",\"Data\":[" + data + "]}";
    }

    @Test
    public void linesBarsAndInvalidValuesAreSortedOut() {
        String json = "{\"IndexName\":\"MACD\",\"Lines\":["
                + line("DIF", "0", "0", "", "{\"Value1\":\"1.5\"},{\"Value1\":\"0\"},{\"Value1\":\"-2\"}") + ","
                + line("BAR", "3", "0", "2 0", "{\"Value1\":\"3\",\"loose\":\"1\"},{\"Value1\":\"4\",\"loose\":\"2\"},{\"Value1\":\"5\"}")
                + "]}";
        IndexResult result = NewIndexMathTool.getIndexResult(json);
        assertEquals("MACD", result.getSkillType());
        IndexCellBean dif = result.findIndexCellBy("DIF");
        assertTrue(dif.isLine());
        // an engine 0 on a plain line means "no value"
        assertTrue(dif.values1[1] >= NewIndexMathTool.INVALID_VALUE);
        IndexCellBean bar = result.lines.get(1);
        assertTrue(bar.isStickLine());
        assertTrue("wide bars (width 2) have no gaps", !bar.isStickLineHasSpace());
        assertTrue(bar.isStickLineFill());
        // values2 holds the loose value of the first point, 1.
        assertEquals(1.0, bar.values2[0], 0);

        // range over bars 0..1 leaves out the invalid 0 of DIF; bars reach 1..4
        assertArrayEquals(new double[]{4, 1}, result.getMaxMin(0, 2, false), 1e-9);
        // a bar without its second value is no bar at all
        assertArrayEquals(new double[]{4, -2}, result.getMaxMin(0, 3, false), 1e-9);
        // Over points 0 and 1, DIF gives 1.5 and the bars give 3 and 4 with second values 1 and 2,
        // hence 4 and 1 above; passing true instead gives a minimum of 0 for the same window.
        assertArrayEquals(new double[]{4, 0}, result.getMaxMin(0, 2, true), 1e-9);

        // Legend for point 0: colour 0xFF0000 becomes #FF0000, values get two decimals, and
        // entries are joined by a space.
        assertEquals("<font color=\"#FF0000\">DIF:1.50</font> <font color=\"#FF0000\">BAR:3.00</font>",
                result.getLineHtmlText(0, 2));
        // At point 1 DIF holds the invalid value, shown as --.
        assertTrue(result.getLineHtmlText(1, 2).contains("DIF:--"));
    }

    @Test
    public void cycleCodesGoBackAndForth() {
        // Ten request codes, each of which must map to the engine code and back unchanged.
        for (int request : new int[]{1, 4, 2, 5, 6, 3, 7, 10, 11, 20}) {
            assertEquals(request, KlineType.getKlineTypeByIndex(NewIndexMathTool.getIndexKlineType(request)));
        }
    }
}
