/*
 * Holds fifteen boolean UI-state and consent flags in memory and saves them to a private
 * SharedPreferences file named by getName(). read overwrites each field from its key, passing the
 * field's current value as the fallback, so a key never written leaves the initializer in place.
 * write puts all fifteen under the same keys in one editor and applies it. Setters change memory
 * only, so a value survives a restart only after write is called. read also replaces any unsaved
 * change whose key is already stored.
 */
package com.cyvivio.app.main.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class StatePreference extends AbstractPreference {
    /**
     * Three flags start false: this one, isAgreed and isAgreedLoginProtocol. The other twelve
     * start true. These initializers are what read keeps when no key is stored.
     */
    private boolean isHandicapExpanded = false;
    private boolean isIndexVideoViewShown = true;
    private boolean isCyvivioSelectionVideoViewShown = true;
    private boolean isCyvivioSelectionFirstDialogShown = true;
    private boolean isAfsaFirstDialogShown = true;
    private boolean isExpertViewFirstShown = true;
    private boolean isBrokerTrackingFirstShown = true;
    private boolean isABHandicapFirstShown = true;
    private boolean isChartAnalysisFirstShown = true;
    private boolean isAfsaTipShown = true;
    private boolean isFirstAddingFiveAfs = true;
    private boolean isNotifyOnline = true;
    private boolean isAgreed = false;
    private boolean isAgreedLoginProtocol = false;
    /**
     * Stored under the key isTrendBsTickOpen, though its accessors are named TrendBuySell.
     * Renaming the field must keep the key strings in read and write unchanged, or read falls back
     * to the initializer.
     */
    private boolean isTrendBsTickOpen = true;

    /**
     * Package-private, so instances can only be created from within this package.
     */
    StatePreference(Context context, String name) {
        super(context, name);
    }

    @Override
    public void read(Context c) {
        // read and write both resolve the file from the application context plus getName(), so any
        // context passed in reaches the same file.
        Context context = c.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        // Keys must match those in write character for character. A misspelled key raises no
        // error: getBoolean just returns the fallback. The read order differs from the write
        // order, which is harmless since each key is independent.
        isHandicapExpanded = sp.getBoolean("isHandicapExpanded", isHandicapExpanded);
        isIndexVideoViewShown = sp.getBoolean("isIndexVideoViewShown", isIndexVideoViewShown);
        isCyvivioSelectionVideoViewShown = sp.getBoolean("isCyvivioSelectionVideoViewShown", isCyvivioSelectionVideoViewShown);
        isAfsaTipShown = sp.getBoolean("isAfsaTipShown", isAfsaTipShown);
        isAfsaFirstDialogShown = sp.getBoolean("isAfsaFirstDialogShown", isAfsaFirstDialogShown);
        isCyvivioSelectionFirstDialogShown = sp.getBoolean("isCyvivioSelectionFirstDialogShown", isCyvivioSelectionFirstDialogShown);
        isExpertViewFirstShown = sp.getBoolean("isExpertViewFirstShown", isExpertViewFirstShown);
        isBrokerTrackingFirstShown = sp.getBoolean("isBrokerTrackingFirstShown", isBrokerTrackingFirstShown);
        isABHandicapFirstShown = sp.getBoolean("isABHandicapFirstShown", isABHandicapFirstShown);
        isChartAnalysisFirstShown = sp.getBoolean("isChartAnalysisFirstShown", isChartAnalysisFirstShown);
        isFirstAddingFiveAfs = sp.getBoolean("isFirstAddingFiveAfs", isFirstAddingFiveAfs);
        isNotifyOnline = sp.getBoolean("isNotifyOnline", isNotifyOnline);
        isAgreed = sp.getBoolean("isAgreed", isAgreed);
        isAgreedLoginProtocol = sp.getBoolean("isAgreedLoginProtocol", isAgreedLoginProtocol);
        isTrendBsTickOpen = sp.getBoolean("isTrendBsTickOpen", isTrendBsTickOpen);
    }

    @Override
    public void write(Context context) {
        Context c = context.getApplicationContext();
        SharedPreferences sp = c.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        // One editor batches all fifteen puts, so apply publishes them together to the in-memory
        // map and writes the file in the background. apply returns nothing, so a failed disk write
        // is not reported here.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isHandicapExpanded", isHandicapExpanded);
        editor.putBoolean("isIndexVideoViewShown", isIndexVideoViewShown);
        editor.putBoolean("isCyvivioSelectionVideoViewShown", isCyvivioSelectionVideoViewShown);
        editor.putBoolean("isCyvivioSelectionFirstDialogShown", isCyvivioSelectionFirstDialogShown);
        editor.putBoolean("isAfsaTipShown", isAfsaTipShown);
        editor.putBoolean("isAfsaFirstDialogShown", isAfsaFirstDialogShown);
        editor.putBoolean("isExpertViewFirstShown", isExpertViewFirstShown);
        editor.putBoolean("isBrokerTrackingFirstShown", isBrokerTrackingFirstShown);
        editor.putBoolean("isABHandicapFirstShown", isABHandicapFirstShown);
        editor.putBoolean("isChartAnalysisFirstShown", isChartAnalysisFirstShown);
        editor.putBoolean("isFirstAddingFiveAfs", isFirstAddingFiveAfs);
        editor.putBoolean("isNotifyOnline", isNotifyOnline);
        editor.putBoolean("isAgreed", isAgreed);
        editor.putBoolean("isAgreedLoginProtocol", isAgreedLoginProtocol);
        editor.putBoolean("isTrendBsTickOpen", isTrendBsTickOpen);
        editor.apply();
    }

    /**
     * The getters and setters below only read and change the in-memory field. Pair a setter with
     * write to persist it.
     */
    public boolean isHandicapExpanded() {
        return isHandicapExpanded;
    }

    public void setHandicapExpanded(boolean handicapExpanded) {
        isHandicapExpanded = handicapExpanded;
    }

    public boolean isIndexVideoViewShown() {
        return isIndexVideoViewShown;
    }

    public void setIndexVideoViewShown(boolean indexVideoViewShown) {
        isIndexVideoViewShown = indexVideoViewShown;
    }

    public boolean isAfsaTipShown() {
        return isAfsaTipShown;
    }

    public void setAfsaTipShown(boolean afsaTipShown) {
        isAfsaTipShown = afsaTipShown;
    }

    public boolean isCyvivioSelectionVideoViewShown() {
        return isCyvivioSelectionVideoViewShown;
    }

    public void setCyvivioSelectionVideoViewShown(boolean cyvivioSelectionVideoViewShown) {
        isCyvivioSelectionVideoViewShown = cyvivioSelectionVideoViewShown;
    }

    public boolean isCyvivioSelectionFirstDialogShown() {
        return isCyvivioSelectionFirstDialogShown;
    }

    public void setCyvivioSelectionFirstDialogShown(boolean cyvivioSelectionFirstDialogShown) {
        isCyvivioSelectionFirstDialogShown = cyvivioSelectionFirstDialogShown;
    }

    public boolean isAfsaFirstDialogShown() {
        return isAfsaFirstDialogShown;
    }

    public void setAfsaFirstDialogShown(boolean afsaFirstDialogShown) {
        isAfsaFirstDialogShown = afsaFirstDialogShown;
    }

    public boolean isExpertViewFirstShown() {
        return isExpertViewFirstShown;
    }

    public void setExpertViewFirstShown(boolean expertViewFirstShown) {
        isExpertViewFirstShown = expertViewFirstShown;
    }

    public boolean isBrokerTrackingFirstShown() {
        return isBrokerTrackingFirstShown;
    }

    public void setBrokerTrackingFirstShown(boolean brokerTrackingFirstShown) {
        isBrokerTrackingFirstShown = brokerTrackingFirstShown;
    }

    public boolean isABHandicapFirstShown() {
        return isABHandicapFirstShown;
    }

    public void setABHandicapFirstShown(boolean ABHandicapFirstShown) {
        isABHandicapFirstShown = ABHandicapFirstShown;
    }

    public boolean isChartAnalysisFirstShown() {
        return isChartAnalysisFirstShown;
    }

    public void setChartAnalysisFirstShown(boolean chartAnalysisFirstShown) {
        isChartAnalysisFirstShown = chartAnalysisFirstShown;
    }

    public boolean isFirstAddingFiveAfs() {
        return isFirstAddingFiveAfs;
    }

    public void setFirstAddingFiveAfs(boolean firstAddingFiveAfs) {
        isFirstAddingFiveAfs = firstAddingFiveAfs;
    }

    public boolean isNotifyOnline() {
        return isNotifyOnline;
    }

    public void setNotifyOnline(boolean notifyOnline) {
        isNotifyOnline = notifyOnline;
    }

    public boolean isAgreed() {
        return isAgreed;
    }

    public void setAgreed(boolean agreed) {
        isAgreed = agreed;
    }

    public boolean isAgreedLoginProtocol() {
        return isAgreedLoginProtocol;
    }

    public void setAgreedLoginProtocol(boolean agreedLoginProtocol) {
        isAgreedLoginProtocol = agreedLoginProtocol;
    }

    /**
     * Returns the field saved under the key isTrendBsTickOpen.
     */
    public boolean isTrendBuySellTickOpen() {
        return isTrendBsTickOpen;
    }

    public void setTrendBuySellTickState(boolean isOpen) {
        this.isTrendBsTickOpen = isOpen;
    }
}
