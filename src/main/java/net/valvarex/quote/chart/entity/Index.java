/*
 * Describes one chart index: its metadata strings plus lists of default params, params and lines.
 * copy duplicates these element by element, and toXmlString writes them as an index element with
 * nested children. getTitle and getTitle2 build display labels from the params' default values.
 */
package net.valvarex.quote.chart.entity;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;

@SuppressWarnings("ALL")
public class Index extends Node {
    public String id = "";
    public String desc;
    public String name;
    public String kind;
    public String password;
    public String hotkey;
    public String flag;
    public String content;
    public String help;
    public String paramhelp;
    public String time;
    public String often;
    public String protectedStr;
    public List<DefaultParam> defaultParamList;
    public List<Param> paramList;
    public List<Line> lineList;

    public String idTW;

    public String parentName;
    public String indexStockType;
    public String effectiveTime;
    public String xday;
    public String permitUser;

    public Index() {
    }

    /**
     * Treats flag's numeric value as a bit set and tests bit 20 (value 1048576); for example flag
     * "1048577" gives true and "3" gives false.
     */
    public boolean isMainSkillType() { //是否是主力链条类型
        return (NumberUtils.toLong(flag) & (1 << 20)) != 0;
    }

    public boolean isOften(){
        return "1".equals(often);
    }

    /**
     * Builds new lists filled by each element's own copy(), so adding or removing entries on the
     * copy does not reach this index; null lists stay null in the copy, and idTW is not carried
     * over.
     */
    public Index copy()
    {
        Index from = this;
        Index to = new Index();
        to.parentName 	    = from.parentName;
        to.id 				= from.id;
        to.desc 			= from.desc;
        to.name 			= from.name;
        to.kind 			= from.kind;
        to.password 		= from.password;
        to.hotkey 			= from.hotkey;
        to.flag 			= from.flag;
        to.content 		    = from.content;
        to.help 			= from.help;
        to.paramhelp 	    = from.paramhelp;
        to.time 			= from.time;
        to.often 	        = from.often;
        to.protectedStr     = from.protectedStr;
        to.indexStockType   = from.indexStockType;
        to.effectiveTime    = from.effectiveTime;
        to.xday = from.xday;
        to.permitUser = from.permitUser;
        if (from.paramList != null) {
            to.paramList = new ArrayList<Param>(from.paramList.size());
            for(Param fromOne: from.paramList) {
                Param toOne = fromOne.copy();
                to.paramList.add(toOne);
            }
        }
        if (from.lineList != null) {
            to.lineList = new ArrayList<Line>(from.lineList.size());
            for(Line fromLine: from.lineList) {
                Line toLine = fromLine.copy();
                to.lineList.add(toLine);
            }
        }
        if (from.defaultParamList != null) {
            to.defaultParamList = new ArrayList<DefaultParam>(from.defaultParamList.size());
            for(DefaultParam fromDef: from.defaultParamList) {
                DefaultParam defToAdd = fromDef.copy();
                to.defaultParamList.add(defToAdd);
            }
        }
        return to;
    }

    @Override
    public String toXmlString() {
        // Attributes from checkNull(key, value) are left out only when null, so an empty value
        // still writes key=""; id defaults to "" and so always appears. parentName, xday and idTW
        // are not written.
        StringBuilder builder = new StringBuilder("<index ");
        builder.append(checkNull("id", id));
        builder.append(checkNull("desc", desc));
        builder.append(checkNull("name", name));
        builder.append(checkNull("kind", kind));
        builder.append(checkNull("password", password));
        builder.append(checkNull("hotkey", hotkey));
        builder.append(checkNull("flag", flag));
        builder.append(checkNull("paramhelp", paramhelp));
        builder.append(checkNull("time", time));
        builder.append(checkNull("often", often));
        builder.append(checkNull("protected", protectedStr));
        builder.append(checkNull("indexStockType", indexStockType));
        builder.append(checkNull("EffectiveTime", effectiveTime));
        builder.append(checkNull("permitUser", permitUser));

        // content and help are always written, with < and > escaped and null turned into an empty
        // value; only content is trimmed.
        builder.append(" content=\"").append(changeGtLt(content).trim()).append("\" ");
        builder.append(" help=\"").append(changeGtLt(help)).append("\" >");

        // Children follow in a fixed order: default params, then params, then lines.
        builder.append(toXmlString(defaultParamList));
        builder.append(toXmlString(paramList));
        builder.append(toXmlString(lineList));
        builder.append("</index>");
        return builder.toString();
    }

    /**
     * Example: name "MA" with param defaults "5" and "10.5" gives "MA(5,10)", since each default
     * is truncated to int; with no params the name is returned alone.
     */
    public String getTitle() {
        return name + getParamString();
    }

    private String getParamString() {
        StringBuilder builder = new StringBuilder();
        if (this.hasParams()) {
            builder.append("(");
            int size = this.paramList.size();
            for (int i = 0; i < size; i++) {
                builder.append((int) NumberUtils.toDouble(paramList.get(i).defaultStr));
                if (i != size - 1) {
                    builder.append(",");
                }
            }
            builder.append(")");
        }
        return builder.toString();
    }

    /**
     * Unlike getTitle, appends a single param value with no parentheses, e.g. "MA5" for index 0 of
     * the example above; an out-of-range index or no params gives "".
     */
    public String getTitle2(int fakeIndex) {
        int getParamBy = getParamBy(fakeIndex);
        if(getParamBy != Integer.MAX_VALUE){
            return name + getParamBy;
        }else{
            return "";
        }



    }

    /**
     * Integer.MAX_VALUE marks "no such param"; because the double-to-int cast saturates, a default
     * of that size or larger also makes getTitle2 return "".
     */
    private int getParamBy(int fakeIndex){
        if (this.hasParams() && fakeIndex >= 0 && fakeIndex < this.paramList.size()) {
            return (int) NumberUtils.toDouble(paramList.get(fakeIndex).defaultStr);
        }
        return Integer.MAX_VALUE;

    }

    /**
     * @return whether has parameters
     */
    public boolean hasParams()
    {
        return paramList != null && paramList.size() > 0;
    }

}
