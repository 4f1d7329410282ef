/*
 * Parses an index's line data from a JSON string into IndexLines and IndexLineData, normalizing
 * each line's color, width style, type code and per-point values according to its Kind. The Lines
 * text is passed through a language transfer first. Any exception ends parsing, and lines
 * completed before it stay in Lines. The nested classes extend JsonBean, so the parsed result can
 * also go through its reflective JSON conversion.
 */
package net.valvarex.quote.chart.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.toolkit.LanguageTransfer;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class KlineIndexBean extends JsonBean
{
    public String IndexName;
    /**
     * Not cleared by fromJsonString, so parsing twice into one bean appends the second set of
     * lines.
     */
    public ArrayList< IndexLines> Lines = new ArrayList<IndexLines>();

    @SuppressWarnings("ConstantConditions")
    public void fromJsonString(String string,boolean isTw)
    {
        try
        {


            // IndexName and Lines are required; if either is missing the whole parse is abandoned
            // and Lines is left untouched.
            JSONObject json = new JSONObject(string);
            IndexName = json.getString("IndexName");
            JSONArray jsonArray=json.getJSONArray("Lines");
            String[] defaultPenColor=getDefaultColors();
            int pencolorSize = defaultPenColor.length;

            try
            {
                // The transferred text is parsed again; if the transfer or the reparse throws, the
                // exception is logged and the original array is used.
                if (isTw)
                {
                    string = LanguageTransfer.TRANSFER_TOTW.formatValue(jsonArray.toString());
                } else
                {
                    string = LanguageTransfer.TRANSFER_TOCN.formatValue(jsonArray.toString());
                }

                jsonArray = new JSONArray(string);
            } catch (Exception e)
            {
                LogUtils.ERROR.e("KlineIndexBean", "指标内容简繁转换异常，原因是：" + e, e);
            }




            for(int i = 0; i<jsonArray.length(); i++)
            {
                JSONObject j=(JSONObject) jsonArray.get(i);
                IndexLines indexLine=new IndexLines();

                // These fields are read with get plus a String cast, so each must exist and be a
                // JSON string; a number here throws and stops the parse. LTypeEx and ValueNum fall
                // back to "" when missing.
                indexLine.LName=(String) j.get("LName");
                indexLine.LType=(String) j.get("LType");
                indexLine.LTypeEx=j.optString("LTypeEx");
                indexLine.DStyle=(String) j.get("DStyle");
                indexLine.Kind=(String) j.get("Kind");
                indexLine.LColor=(String) j.get("LColor");
                indexLine.LWidth=(String) j.get("LWidth");
                indexLine.LThick=(String) j.get("LThick");
                indexLine.EData=j.getString("EData");
                indexLine.ValueNum=j.optString("ValueNum");
                indexLine.indexName=IndexName;
                JSONArray array=j.getJSONArray("Data");

                // Kind and LType must be integer text, otherwise NumberFormatException stops the
                // parse; LineType keeps the original type even after LType is remapped below.
                int lineKind=Integer.parseInt(indexLine.Kind);
                int LineType=Integer.parseInt(indexLine.LType);

                // Lines without a color cycle through the 12 default colors by position; for
                // example, the line at index 13 takes entry 1.
                if(TextUtils.isEmpty(indexLine.LColor))
                {
                    if(i<pencolorSize)
                    {
                        indexLine.LColor=defaultPenColor[i];
                    }else
                    {
                        indexLine.LColor=defaultPenColor[i%pencolorSize];
                    }
                }else
                {
                    indexLine.LColor= UIUtils.colorParseToHex((String) j.get("LColor"));
                }

                // DStyle is split on spaces. For Kind 3, 4 or 5 with two or more tokens, EData
                // becomes the first two tokens when the first is "1" or "1.00", and otherwise "-1
                // " plus the second; "2.00 5" gives EData "-1 5" and LThick "2.00". For Kind 7,
                // EData becomes the first token.
                if (!TextUtils.isEmpty(indexLine.DStyle)) {
                    String widthSplit[] = indexLine.DStyle.split(" ");
                    if (lineKind == 3 || lineKind == 4 || lineKind == 5) {
                        if (widthSplit.length > 1) {
                            if ("1.00".equals(widthSplit[0]) || "1".equals(widthSplit[0]))
                                indexLine.EData = widthSplit[0] + " " + widthSplit[1];
                            else
                                indexLine.EData = "-1 " + widthSplit[1];
                        }
                        indexLine.LThick = widthSplit[0];
                    } else if (lineKind == 7) {
                        indexLine.EData = widthSplit[0];
                    }
                }

                // Maps Kind to a stored type code: Kind 0 with type 0 gives "10", 1 gives "9", 3
                // to 5 give "11" with ValueNum "2", 6 gives "12", 7 gives "13" and 8 gives "14";
                // other kinds keep the parsed LType.
                if (lineKind >= 0)
                {
                    if (lineKind == 0 && LineType == 0)
                    {
                        indexLine.LType = "10";
                    } else if (lineKind == 1)
                    {
                        indexLine.LType = "9";
                    } else if (lineKind == 3 || lineKind == 4 || lineKind == 5)
                    {
                        indexLine.LType = "11";
                        indexLine.ValueNum = "2";
                    } else if (lineKind == 6)
                    {
                        indexLine.LType = "12";
                    } else if (lineKind == 7)
                    {
                        indexLine.LType = "13";
                    } else if (lineKind == 8)
                    {
                        indexLine.LType = "14";
                    }
                }

            for (int j1 = 0; j1<array.length(); j1++)
            {
                JSONObject jj=(JSONObject) array.get(j1);
                IndexLineData data=new IndexLineData();
                boolean loose;
                // Only keys that exist with non-null values are copied; the other values stay
                // null.
                if (!jj.isNull("Value1"))
                    data.Value1 = jj.getString("Value1");
                if (!jj.isNull("Value2"))
                    data.Value2 = jj.getString("Value2");
                if (!jj.isNull("Value3"))
                    data.Value3 = jj.getString("Value3");
                if (!jj.isNull("Value4"))
                    data.Value4 = jj.getString("Value4");
                if (!jj.isNull("ValueText"))
                    data.ValueText = jj.getString("ValueText");
                if (!jj.isNull("loose"))
                    data.loose = jj.getString("loose");
                // True when "loose" is missing or null, so !loose means a loose value is present.
                loose = jj.isNull("loose");

                // For Kind 3 to 5, a present loose value replaces Value2 only; without it, both
                // Value1 and Value2 get the fixed large number.
                if (lineKind == 3 || lineKind == 4 || lineKind == 5) {
                    if (!loose)
                        data.Value2 = jj.getString("loose");
                    else {// 如果么有就搞一个超大数
                        data.Value2 = "1.40737488355327E14";
                        data.Value1 = "1.40737488355327E14";
                    }
                }
                // Kind 6 copies loose into Value1 and Value2, except that a loose of 0 becomes
                // "1"; a non-numeric loose throws and stops the parse.
                if (lineKind == 6) {
                    if (!loose) {
                        if (Double.parseDouble(jj.getString("loose")) == 0) {
                            data.Value1 = "1";
                            data.Value2 = "1";
                        } else {
                            data.Value1 = jj.getString("loose");
                            data.Value2 = jj.getString("loose");
                        }
                    } else {// 如果么有就搞一个超大数
                        data.Value1 = "1.40737488355327E14";
                        data.Value2 = "1.40737488355327E14";
                    }
                }
                // Kinds 7 and 12 take loose when it is present, and NewIndexMathTool.INVALID_VALUE
                // otherwise.
                if (lineKind == 7) {
                    if (!loose) {
                        data.Value1 = jj.getString("loose");
                        data.Value2 = jj.getString("loose");
                    } else {// 如果么有就搞一个超大数
                        data.Value1 = String.valueOf(NewIndexMathTool.INVALID_VALUE);
                        data.Value2 = String.valueOf(NewIndexMathTool.INVALID_VALUE);
                    }
                }
                if (lineKind == 12) {
                    if (!loose) {
                        data.Value1 = jj.getString("loose");
                    } else {// 如果么有就搞一个超大数
                        data.Value1 = String.valueOf(NewIndexMathTool.INVALID_VALUE);
                    }
                }

                // For a Kind 0, type 0 line, a Value1 of zero marks the point invalid: Value2 to
                // Value4 always become INVALID_VALUE, and Value1 does too unless ValueText is
                // "valid". Value1 must be numeric here, so a missing Value1 on such a line stops
                // the parse.
                if(lineKind==0&&Double.parseDouble(data.Value1)==0&&LineType==0)
				{
					if(!"valid".equals(data.ValueText)) {
						data.Value1 = String.valueOf(NewIndexMathTool.INVALID_VALUE);
					}
                    data.Value2=String.valueOf(NewIndexMathTool.INVALID_VALUE);
                    data.Value3=String.valueOf(NewIndexMathTool.INVALID_VALUE);
                    data.Value4=String.valueOf(NewIndexMathTool.INVALID_VALUE);
				}

                indexLine.Data.add(data);
            }
            Lines.add(indexLine);
            }

        }
        catch (Exception e)
        {
            LogUtils.ERROR.d("KlineIndexBean","fromJsonString exception",e);
        }
    }
    
    /**
     * Returns a new array on each call; its length sets the cycle used for lines without a color.
     */
    private String[] getDefaultColors()
    {
        return new String[]{"0x555555", "0x365FB3", "0xFF00FF", "0x10D010", "0x0000FF", "0xAAAAAA", "0xD01010", "0x5050D0", "0x68228B", "0x365FB3", "0x10D010", "0xF4A64A"};
    }

    /**
     * One parsed line; LType, LColor, EData and LThick hold the values as normalized by
     * fromJsonString.
     */
    public static class IndexLines extends JsonBean
    {
        public String          LName;
        public String          Kind;
        public String          LThick;
        public String          LColor;
        public String          EData;
        public String          DStyle;                                    // 线宽样式
        public String          LType;
        public String          LTypeEx;
        public String          ValueNum;
        public ArrayList<IndexLineData> Data = new ArrayList<IndexLineData>();
        public String          indexName;                                 //指标名称
        public String          LWidth;                                    //线宽
    }

    /**
     * One data point; values stay as strings, and any not set are null.
     */
    public static class IndexLineData extends JsonBean
    {
        public String Value1;
        public String Value2;
        public String Value3;
        public String Value4;
        public String ValueText;
        public String loose;
    }
}
