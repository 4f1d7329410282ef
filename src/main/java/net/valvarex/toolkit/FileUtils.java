package net.valvarex.toolkit;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Files of the app's private storage and of the assets. Write errors are thrown as RuntimeException. */
public final class FileUtils {

    private static final Charset GBK = Charset.forName("GBK");

    private FileUtils() {
    }

    /** The file name under the app's files folder; its parent folder is created. */
    public static File getFileDir(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        return file;
    }

    /** The last path segment of a path or URL, without its query. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** The extension with its dot (".png"), or "" when there is none. */
    public static String getFileNameSuffix(String path) {
        String name = getFileName(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The file's text, or null when the file does not exist or can't be read. */
    public static StringBuilder readFile(String path, String charsetName) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.forName(charsetName)))) {
            return read(reader);
        } catch (IOException e) {
            return null;
        }
    }

    public static StringBuilder readFileGBK(String path) {
        return readFile(path, GBK.name());
    }

    private static StringBuilder read(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = reader.read(buf)) > 0) {
            sb.append(buf, 0, n);
        }
        return sb;
    }

    private static void write(File file, String content, Charset charset, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            throw new RuntimeException("write " + file, e);
        }
    }

    public static void writeFile(String path, String content) {
        write(new File(path), content, StandardCharsets.UTF_8, false);
    }

    public static void writeFileGBK(String path, String content, boolean append) {
        write(new File(path), content, GBK, append);
    }

    /** Copies the stream into the file. */
    public static void writeFile(File file, InputStream input) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException("write " + file, e);
        }
    }

    /** A text file of the assets (UTF-8), or "" when it is missing. */
    public static String readAssetsTxt(Context context, String name) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8)) {
            return read(reader).toString();
        } catch (IOException e) {
            return "";
        }
    }

    /** A content Uri for the file from the app's FileProvider (authority: package + suffix). */
    public static Uri createUri(Context context, File file, String authoritySuffix) {
        return FileProvider.getUriForFile(context, context.getPackageName() + authoritySuffix, file);
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** The URL with its path and query percent-encoded where needed; the text itself when it is no URL. */
    public static String encodeUrl(String url) {
        try {
            URL u = new URL(url);
            try {
                return new URI(url).parseServerAuthority().toASCIIString();
            } catch (URISyntaxException notYetEncoded) {
                // contains characters that must be encoded first, or a host URI cannot read
            }
            return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef()).toASCIIString();
        } catch (IOException | URISyntaxException e) {
            return url;
        }
    }
}
