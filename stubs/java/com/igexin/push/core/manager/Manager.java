// Stand-in for the Getui push SDK (not served), a push service that is not rebuilt: nothing is received from a push server.
package com.igexin.push.core.manager;

/** The SDK core's manager that ManagerTask hands its work to; the core itself is not rebuilt, so it does nothing. */
public class Manager {

    private static final Manager INSTANCE = new Manager();

    public static Manager getInstance() {
        return INSTANCE;
    }

    public void process(Object handle) {
    }
}
