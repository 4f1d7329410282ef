/*
 * A task that, when executed, passes its inherited handle to the shared Manager instance for
 * processing.
 */
package com.igexin.push.core.manager;

public final class ManagerTask extends com.igexin.push.task.Task {
	final Manager owner;

	public ManagerTask(Manager manager) {
		super();
		this.owner = manager;
	}

	@Override
	public final void execute() throws Exception {
		// Goes through Manager.getInstance() rather than the owner field passed to the
		// constructor.
		Manager.getInstance().process(super.handle);
	}
}
