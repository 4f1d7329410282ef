// Stand-in for the Getui push SDK (not served), a push service that is not rebuilt: nothing is received from a push server.
package com.igexin.push.task;

/** A unit of work of the SDK's core; handle names what it works on. */
public abstract class Task {

    protected Object handle;

    public abstract void execute() throws Exception;
}
