/*
 * Checks the per-customer database that DataBaseManager opens. signIn stores a customer id and
 * opens that customer's database. TrendIndexDao writes and reads TrendIndex rows, and getGroup
 * folds them into a Group by group name. Switching customers opens a separate database, reopening
 * the first shows its rows again, and the manager is closed after each test.
 */
package com.cyvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.database.DataBaseManager;
import com.cyvivio.common.database.dao.TrendIndexDao;
import com.cyvivio.common.database.entity.TrendIndex;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The per-customer Room database (dh_<customerId>.db) through its hand-written AppDatabase_Impl. */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

    /**
     * Builds a row from an Index whose id is also its name; the group is set on the TrendIndex
     * after create.
     */
    private static TrendIndex trendIndex(String id, String group) {
        Index index = new Index();
        index.id = id;
        index.name = id;
        TrendIndex trend = TrendIndex.Companion.create(index);
        trend.groupName = group;
        return trend;
    }

    /** As the login does: the customer id is stored, then that customer's database is opened. */
    private static void signIn(Application app, int customerId) {
        AccountUtil.saveCustomerId(app, customerId);
        DataBaseManager.INSTANCE.init(app, customerId);
    }

    @After
    public void close() {
        // Closing after each test leaves no database open, so the next test's init starts fresh.
        DataBaseManager.INSTANCE.close();
    }

    @Test
    public void trendIndexesAreKeptPerCustomerAndGroupedByGroupName() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app, 1024);
        TrendIndexDao dao = DataBaseManager.INSTANCE.getTrendIndexDao();
        assertNotNull(dao);
        // Three ids in two groups: trend twice, volume once.
        dao.addAll(Arrays.asList(trendIndex("MA", "trend"), trendIndex("VOL", "volume"), trendIndex("EMA", "trend")));
        // The same id again replaces the row.
        dao.add(trendIndex("VOL", "volume"));

        // getGroup builds the grouped view from the rows. The map holds the 3 distinct ids MA, VOL
        // and EMA, and the list holds 2 groups, with trend first holding MA and EMA.
        Group group = dao.getGroup();
        assertEquals(3, group.mIndexMap.size());
        assertEquals(2, group.indexGroupList.size());
        assertEquals("trend", group.indexGroupList.get(0).name);
        assertEquals(2, group.indexGroupList.get(0).indexList.size());

        // Another customer has a database of their own; the first one's rows are still there.
        signIn(app, 2048);
        // Customer 2048's own database starts empty.
        assertTrue(DataBaseManager.INSTANCE.getTrendIndexDao().getAll().isEmpty());
        signIn(app, 1024);
        // Back on 1024, the three rows written before are still there, so switching did not drop
        // the first customer's data.
        assertEquals(3, DataBaseManager.INSTANCE.getTrendIndexDao().getAll().size());
    }
}
