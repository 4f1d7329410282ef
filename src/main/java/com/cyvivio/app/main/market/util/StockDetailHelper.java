/*
 * Saves a BaseStock list to one file in the app's private files directory with Java serialization
 * and reads it back. Reads return null instead of throwing, and writes hold the class lock.
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;

import com.cyvivio.app.entity.BaseStock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stock detail's stock list in a private file across process death.
 */
public final class StockDetailHelper {

    private static final String FILE_NAME = "stock_detail_stocks";

    private StockDetailHelper() {
    }

    /** The list last written, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static List<BaseStock> readFileBaseStocks(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A read or deserialize failure, or contents that are not a List, lands in the catch
            // and yields null.
            return (List<BaseStock>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void writeFileBaseStocks(Context context, List<BaseStock> stocks) {
        if (stocks == null) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Copying into an ArrayList spares the caller's list class from being serializable,
            // though each BaseStock must still be.
            out.writeObject(new ArrayList<>(stocks));
        } catch (Exception e) {
            // Deleting a partly written file makes the next read find no file and return null.
            file.delete();
        }
    }
}
