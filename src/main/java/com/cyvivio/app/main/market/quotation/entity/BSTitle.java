/*
 * Holds one titled signal entry. Gson maps its text fields to short JSON keys in two parallel
 * sets, "s…" and "t…". It also holds a total count, type and display codes, and two string lists
 * of main and secondary technical signals.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class BSTitle {
    public BSTitle() {
    }

    /**
     * Copies each given list into a new ArrayList, so later changes to the caller's lists don't
     * reach this object, and turns a null list into an empty one. The no-arg constructor leaves
     * both lists null instead.
     */
    public BSTitle(String label, long bsIndex, List<String> main, List<String> sub) {
        this.name = label;
        this.newType = bsIndex;
        if (null != main) {
            this.mainSkills = new ArrayList<String>(main.size());
            this.mainSkills.addAll(main);
        } else {
            this.mainSkills = new ArrayList<String>(0);
        }
        if (null != sub) {
            this.subSkills = new ArrayList<String>(sub.size());
            this.subSkills.addAll(sub);
        } else {
            this.subSkills = new ArrayList<String>(0);
        }
    }

    @SerializedName("sname")
    public String name;
    @SerializedName("sdesc")
    public String desc;
    @SerializedName("scon")
    public String con;
    @SerializedName("sinfo")
    public String info;

    @SerializedName("tname")
    public String twName;
    @SerializedName("tdesc")
    public String twDesc;
    @SerializedName("tcon")
    public String twCon;
    @SerializedName("tinfo")
    public String twInfo;

    @SerializedName("totalcount")
    public int totalCount;

    public long newType;

    public List<String> mainSkills;//主要技术信号
    public List<String> subSkills;//次要技术信号

    public int klineCycleId;

    public int type;
    public int show;

}
