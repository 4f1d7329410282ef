package com.cyvivio.app;

/**
 * Contract of the main screen's presenter.
 */
public interface MainContract {

    interface Presenter {
        /** Asks the server for the newest version and lets the view hint the upgrade. */
        void checkUpdate();
    }
}
