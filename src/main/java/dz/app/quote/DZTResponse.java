package dz.app.quote;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A response of the quote services that parses its body into dataList. */
public abstract class DZTResponse<T> {

    public final List<T> dataList = new ArrayList<>();

    /** Reads the response body into dataList. */
    public abstract void parseBody(JSONObject body);
}
