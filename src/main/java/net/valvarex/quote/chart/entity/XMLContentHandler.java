/*
 * Builds a Group tree from a SAX stream of indicator definitions: startDocument creates the Group,
 * startElement fills its header fields and opens group2 and index nodes, and endElement attaches
 * finished nodes to their parents. The open group2 and index are held in mIndexGroup and mIndex
 * between their start and end events, so each defaultparam, param and line element is added to the
 * most recently started index. Display text such as names, descriptions, help and units passes
 * through the LanguageTransfer chosen at construction, while ids, flags and limits are stored as
 * read.
 */
package net.valvarex.quote.chart.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import net.valvarex.toolkit.LanguageTransfer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler
{
	private Group mGroup = null;
	private IndexGroup mIndexGroup = null;
	private Index mIndex = null;

	private LanguageTransfer mTransfer = null;

	public final Group getGroup()
	{
		return mGroup;
	}

	public XMLContentHandler(boolean isTW)
	{
		// isTW picks the transfer that formats display strings for the whole parse.
		mTransfer = isTW ? LanguageTransfer.TRANSFER_TOTW : LanguageTransfer.TRANSFER_TOCN;
	}

	/**
	 * 文档开始
	 */
	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// A fresh Group is made per document, so getGroup returns null before any parse and a
		// reused handler replaces its earlier result.
		mGroup = new Group();
	}

	/**
	 * 节点开始
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		String lowerName = localName.toLowerCase();
		// The root tag is matched case-insensitively against the raw localName, while every other
		// tag is compared against lowerName.
		if ("XMLDATA".equalsIgnoreCase(localName))
		{// 总的
			mGroup.version = atts.getValue("version");
			mGroup.app = atts.getValue("app");
			mGroup.data = atts.getValue("data");
			mGroup.codetype = atts.getValue("codetype");
		} else if ("group1".equals(lowerName))
		{// 一级分组
			mGroup.name = mTransfer.formatValue(atts.getValue("name"));
		} else if ("group2".equals(lowerName))
		{// 二级分组
			mIndexGroup = new IndexGroup();
			mIndexGroup.indexList = new ArrayList<Index>();
			mIndexGroup.name = mTransfer.formatValue(atts.getValue("name"));
		} else if ("index".equals(lowerName))
		{// 指标
			String name, kind;
			Index index = new Index();
			index.id = atts.getValue("id");
			// idTW is the id run through the transfer, kept alongside the raw id that later serves
			// as the map key.
			index.idTW = mTransfer.formatValue(index.id);
			index.desc = mTransfer.formatValue(atts.getValue("desc"));
			name = atts.getValue("name");
			kind = atts.getValue("kind");

			// A missing or empty name or kind falls back to the raw id, e.g. an index with id "MA"
			// and no name attribute gets "MA" as its name before formatting.
			name = TextUtils.isEmpty(name) ? index.id : name;
			kind = TextUtils.isEmpty(kind) ? index.id : kind;

			index.name = mTransfer.formatValue(name);
			index.kind = mTransfer.formatValue(kind);
			index.flag = atts.getValue("flag");
			index.often = atts.getValue("often");
			index.password = atts.getValue("password");
			index.content = mTransfer.formatValue(atts.getValue("content"));
			index.help = mTransfer.formatValue(atts.getValue("help"));
			index.hotkey = atts.getValue("hotkey");
			index.paramhelp = mTransfer.formatValue(atts.getValue("paramhelp"));
			index.protectedStr = atts.getValue("protectedStr");
			index.time = atts.getValue("time");
			index.indexStockType = atts.getValue("indexStockType");
			index.effectiveTime = atts.getValue("EffectiveTime");
			index.xday = atts.getValue("xday");
			index.permitUser = atts.getValue("permitUser");

			index.defaultParamList = new ArrayList<DefaultParam>();
			index.lineList = new ArrayList<Line>();
			index.paramList = new ArrayList<Param>();

			mIndex = index;
		} else if ("defaultparam".equals(lowerName))
		{// 参数
			DefaultParam param = new DefaultParam();
			param.name = atts.getValue("name");
			param.desc = atts.getValue("desc");
			param.max = atts.getValue("max");
			param.min = atts.getValue("min");
			param.defaultStr = atts.getValue("default");

			// A child element that appears while no index is open is built and then dropped.
			if (mIndex != null && mIndex.defaultParamList != null)
				mIndex.defaultParamList.add(param);
		} else if ("param".equals(lowerName))
		{// 参数
			Param param = new Param();
			param.name = atts.getValue("name");
			param.desc = mTransfer.formatValue(atts.getValue("desc"));
			param.max = atts.getValue("max");
			param.min = atts.getValue("min");
			param.defaultStr = atts.getValue("default");
			param.bshow = atts.getValue("bshow");
			param.step = atts.getValue("step");
			param.userclr = atts.getValue("userclr");
			param.unit = mTransfer.formatValue(atts.getValue("unit"));

			if (mIndex != null && mIndex.paramList != null)
				mIndex.paramList.add(param);
		} else if ("line".equals(lowerName))
		{// 线
			Line line = new Line();
			line.y = atts.getValue("y");

			if (mIndex != null && mIndex.lineList != null)
				mIndex.lineList.add(line);
		}
	}

	/**
	 * 节点结束
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		String lowerName = localName.toLowerCase();
		if ("group2".equals(lowerName))
		{// 二级分组
			if (mIndexGroup != null)
			{
				mGroup.indexGroupList.add(mIndexGroup);
				mIndexGroup = null;
			}
		} else if ("index".equals(lowerName))
		{// 指标
			// An index is filed only while a group2 is open; otherwise it stays in mIndex until
			// the next index start overwrites it.
			if (mIndexGroup != null)
			{
				mIndex.parentName = mIndexGroup.name;
				mIndexGroup.indexList.add(mIndex);
				// Indexes are keyed by raw id, so a later duplicate id replaces the earlier map
				// entry while both remain in their group lists.
				mGroup.mIndexMap.put(mIndex.id, mIndex);
				mIndex = null;
			}
		}
	}

	public void release()
	{

	}

}
