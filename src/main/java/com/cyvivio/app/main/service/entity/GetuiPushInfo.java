/*
 * Parcelable carrier for one push message, which lets it travel inside an Intent or Bundle. All
 * six fields are written and read in one fixed order, and only the in-app address can be changed
 * after construction.
 */
package com.cyvivio.app.main.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message as the push service hands it on (JSON): its type, title, HTML content, the web
 * and in-app addresses, and the extra data (JSON text read into GetuiExdata).
 */
public class GetuiPushInfo implements Parcelable {

    private int infoType;
    private String infoTitle;
    private String infoContent;
    private String infoURL;
    private String infoURLApp;
    private String infoExdata;

    public GetuiPushInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: the int type, then the five
     * strings. Changing either order alone would shift every value into the wrong field.
     */
    protected GetuiPushInfo(Parcel in) {
        infoType = in.readInt();
        infoTitle = in.readString();
        infoContent = in.readString();
        infoURL = in.readString();
        infoURLApp = in.readString();
        infoExdata = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<GetuiPushInfo> CREATOR = new Creator<GetuiPushInfo>() {
        @Override
        public GetuiPushInfo createFromParcel(Parcel in) {
            return new GetuiPushInfo(in);
        }

        @Override
        public GetuiPushInfo[] newArray(int size) {
            return new GetuiPushInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(infoType);
        dest.writeString(infoTitle);
        dest.writeString(infoContent);
        dest.writeString(infoURL);
        dest.writeString(infoURLApp);
        dest.writeString(infoExdata);
    }

    @Override
    public int describeContents() {
        // 0, as the object holds no file descriptors.
        return 0;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public String getInfoURL() {
        return infoURL;
    }

    public String getInfoURLApp() {
        return infoURLApp;
    }

    public void setInfoURLApp(String infoURLApp) {
        this.infoURLApp = infoURLApp;
    }

    public String getInfoExdata() {
        return infoExdata;
    }
}
