/*
 * Root of an index configuration tree: it writes its header attributes and its IndexGroup children
 * into one XML document, and keeps a separate id-to-Index map for lookups.
 */
package net.valvarex.quote.chart.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class Group extends Node
{
    public String version; // version
    public String app;
    public String data; //
    public String codetype;
    public String name;

    public List<IndexGroup> indexGroupList = new ArrayList<IndexGroup>();
    public Map<String, Index> mIndexMap = new HashMap<String, Index>();

    public Group()
    {
    }

    /**
     * Looks only in mIndexMap, not in indexGroupList, so an Index is found only after it has been
     * put into the map; an unknown id gives null.
     */
    public Index findIndexBy(String id)
    {
        return mIndexMap.get(id);
    }

    @Override
    public String toXmlString()
    {
        StringBuilder builder = new StringBuilder();
        // Null or empty header attributes are written as empty strings, so every attribute always
        // appears; the children are written inside the group1 element.
        builder.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?><XMLDATA version=\"")
               .append(checkNull(version)).append("\" ")
               .append("app=\"").append(checkNull(app)).append("\" ")
               .append("data=\"").append(checkNull(data)).append("\" ")
               .append("codetype=\"").append(checkNull(codetype)).append("\">")
               .append("<group1 name=\"").append(checkNull(name)).append("\">");
        builder.append(toXmlString(indexGroupList));
        builder.append("</group1></XMLDATA>");
        return builder.toString();
    }
}
