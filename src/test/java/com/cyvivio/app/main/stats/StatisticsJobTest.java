/*
 * Signs in, lets a worker thread die of an uncaught exception, and waits until the app server has
 * recorded a behavior with both the exception message and the account number. It then waits for
 * the captured exit status to read 0. The finally block clears the security manager, so it does
 * not outlast the test.
 */
package com.cyvivio.app.main.stats;

import static com.cyvivio.app.main.ServerTestSupport.await;

import com.cyvivio.app.MainShellTest;
import com.cyvivio.app.main.ServerTestSupport;
import com.cyvivio.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A crash is reported to the statistics endpoint with the signed-in account, then the process ends. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @Test
    public void anUncaughtExceptionIsSentAsACrashLog() throws Exception {
        StubServers stubs = ServerTestSupport.signIn("13600000002", "abc123");
        int[] exit = MainShellTest.keepTheJvmOnExit();
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("broken on purpose");
            });
            worker.start();
            // join returns only after the thread has died, and its uncaught-exception handling
            // runs before that; the report itself is still polled.
            worker.join();
            await(() -> stubs.app.getBehaviors().stream().anyMatch(b ->
                    b.toString().contains("broken on purpose") && b.toString().contains("13600000002")));
            await(() -> exit[0] == 0);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
