package net.valvarex.quote.chart;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.XMLContentHandler;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.listener.Callback;

/**
 * Reads the indicator definition file (XML) into a Group and writes a Group back to a file.
 */
public abstract class IndexManager {

    /**
     * Parses the file; a missing or broken file throws IllegalStateException.
     *
     * @param isTW names and texts are turned into traditional Chinese
     */
    public Group getGroup(InputStream in, boolean isTW) {
        if (in == null) throw new IllegalStateException("no indicator file");
        try (InputStream stream = in) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            XMLContentHandler handler = new XMLContentHandler(isTW);
            reader.setContentHandler(handler);
            reader.parse(new InputSource(stream));
            return handler.getGroup();
        } catch (Exception e) {
            throw new IllegalStateException("indicator file unreadable: " + e.getMessage(), e);
        }
    }

    /**
     * The packaged defaults; an unreadable file gives an empty Group.
     */
    public Group getGroupFromAssets(InputStream in, boolean isTW) {
        try {
            return getGroup(in, isTW);
        } catch (IllegalStateException e) {
            return new Group();
        }
    }

    /**
     * Writes the group to the app file {@code fileName}, then calls back 0 with the path, or -1
     * with the error.
     */
    public void putGroup(Context context, Group group, String fileName, Callback callback) {
        File file = FileUtils.getFileDir(context, fileName);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(group.toXmlString());
        } catch (Exception e) {
            if (callback != null) callback.nextStep(-1, String.valueOf(e.getMessage()));
            return;
        }
        if (callback != null) callback.nextStep(0, file.getAbsolutePath());
    }
}
