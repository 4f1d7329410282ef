/*
 * Abstract serializable base for XML nodes: each subclass writes itself through toXmlString, and
 * the shared helpers build attributes, concatenate child nodes and escape angle brackets.
 */
package net.valvarex.quote.chart.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public abstract class Node implements Serializable {

    public abstract String toXmlString();

    final String checkNull(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    /**
     * Skips only null values: checkNull("id", "7") gives ` id="7"` with a leading space, and an
     * empty value gives id="".
     */
    final String checkNull(String key, String value) {
        return isNotNull(value) ? " " + key + "=\"" + value + "\"" : "";
    }

    /**
     * A null or empty list gives "".
     */
    final String toXmlString(List<?extends Node> nodes) {
        StringBuilder builder = new StringBuilder();
        if (nodes != null && nodes.size() > 0) {
            for (Node node : nodes) {
                builder.append(node.toXmlString());
            }
        }
        return builder.toString();
    }

    final boolean isNotNull(String param) {
        return param != null;
    }

    final boolean isNull(String param) {
        return param == null;
    }

	/**
	 * Example: "a<b" becomes "a&lt;b"; null or empty input gives "".
	 */
	final String changeGtLt(String param) {
		return !TextUtils.isEmpty(param)?param.replace("<", "&lt;").replace(">", "&gt;"):"";
	}

}
