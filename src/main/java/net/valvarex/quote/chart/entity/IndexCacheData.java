/*
 * Small cache entry for an index (id, name, desc and a main-skill flag) that converts to and from
 * JSON and can be passed in Android parcels.
 */
package net.valvarex.quote.chart.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class IndexCacheData implements Parcelable {
  public String id;
  public String name;
  public String desc;
  /**
   * Defaults to true, and toAttrs applies the same default when "flag" is missing.
   */
  public boolean isMainSkill = true;

  public IndexCacheData() {
  }

  public IndexCacheData(String id, boolean isMainSkill) {
    this.id = id;
    this.isMainSkill = isMainSkill;
  }

  /**
   * Null or empty strings are written as "", and isMainSkill is stored under the key "flag".
   */
  public JSONObject toJson() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("id", TextUtils.isEmpty(id) ? "" : id);
      obj.put("desc", TextUtils.isEmpty(desc) ? "" : desc);
      obj.put("name", TextUtils.isEmpty(name) ? "" : name);
      obj.put("flag", isMainSkill);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj;
  }

  /**
   * A null obj leaves every field unchanged; missing keys give "" for the strings and true for the
   * flag.
   */
  public void toAttrs(JSONObject obj) {
    if (obj != null) {
      id = obj.optString("id", "");
      desc = obj.optString("desc", "");
      name = obj.optString("name", "");
      isMainSkill = obj.optBoolean("flag", true);
    }
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them; the one-element array must
   * match the length that was written.
   */
  private IndexCacheData(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.desc = in.readString();
    boolean[] barray = new boolean[1];
    in.readBooleanArray(barray);
    this.isMainSkill = barray[0];
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * isMainSkill is written as a one-element boolean array, which the parcel constructor reads
   * back.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.desc);
    dest.writeBooleanArray(new boolean[]{isMainSkill});
  }

  public static final Creator<IndexCacheData> CREATOR = new Creator<IndexCacheData>() {
    public IndexCacheData createFromParcel(Parcel source) {
      return new IndexCacheData(source);
    }

    public IndexCacheData[] newArray(int size) {
      return new IndexCacheData[size];
    }
  };
}
