package com.cyvivio.app;

import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.userset.presenter.SetPresenter;

/**
 * The main screen's version check: SetPresenter's upgrade query, reported through
 * {@link SetContract.View#hintUpdate}.
 */
public class MainPresenter extends SetPresenter implements MainContract.Presenter {

    public MainPresenter(SetContract.View view) {
        super(view);
    }

    @Override
    public void checkUpdate() {
        getVersion();
    }
}
