/*
 * Manages a group of radio buttons, each paired by position with a mark view. A selection checks
 * one button and shows its mark while clearing the others. add() fills the two parallel lists, and
 * initIndexButtonListener must run after all adds because it tags each button with its position
 * and attaches one shared click handler. A click goes through only when mInterval.beyond() is
 * true; otherwise the automatic check from the click is undone unless that button was already the
 * marked one.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.cyvivio.app.widget.CustomBgTextView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DelayInterval;

public class IndexRadioButtonHandler {

    private final DelayInterval mInterval = new DelayInterval();
    private final List<RadioButton> mIndexButtonList = new ArrayList<>();
    private final List<CustomBgTextView> mIndexButtonMarkList = new ArrayList<>();

    public void add(RadioButton ref,CustomBgTextView bgView){
        mIndexButtonList.add(ref);
        mIndexButtonMarkList.add(bgView);
    }

    public void initIndexButtonListener(@Nullable View.OnClickListener listener) {
        View.OnClickListener lis = v -> {
            // Accepted click: the button whose id matches the clicked view is checked and marked,
            // and all others are cleared. The outer listener is called only after the state has
            // changed.
            if (mInterval.beyond()) {
                final int indexCount = mIndexButtonList.size();
                for (int i = 0; i < indexCount; i++) {
                    RadioButton button = mIndexButtonList.get(i);
                    if (button.getId() == v.getId()) {
                        button.setChecked(true);
                        mIndexButtonMarkList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        button.setChecked(false);
                        mIndexButtonMarkList.get(i).setVisibility(View.INVISIBLE);
                    }
                }
                if (listener != null){
                    listener.onClick(v);
                }
            }else{
                // Rejected click: a RadioButton checks itself when clicked, so the check is undone
                // unless its mark is already visible, meaning it was already selected. The index
                // comes from the tag set below, and a missing or non-integer tag is only logged.
                try {
                    RadioButton button = (RadioButton) v;
                    int index = (int) button.getTag();
                    if (mIndexButtonMarkList.get(index).getVisibility() != View.VISIBLE) {
                        button.setChecked(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Tags follow list order starting at 0, and all marks start hidden, so nothing appears
        // selected until a click or a setChecked call.
        int i = 0;
        for (RadioButton button:mIndexButtonList){
            button.setOnClickListener(lis);
            button.setTag(i++);
        }
        for (CustomBgTextView markView:mIndexButtonMarkList){
            markView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the id of the first checked button in list order, or View.NO_ID when none is
     * checked.
     */
    public int getCheckedIndexId(){
        for (RadioButton button:mIndexButtonList){
            if(button.isChecked()){
                return button.getId();
            }
        }
        return View.NO_ID;
    }

    /**
     * Indexes at or beyond the shorter list's size are ignored. A negative index passes the check
     * and matches no position, so with 3 buttons, index -1 clears all three.
     */
    public void setCheckedByIndex(int index){
        int size = Math.min(mIndexButtonList.size(),mIndexButtonMarkList.size());
        if (index < size){
            for (int i = 0; i < size; i++) {
                mIndexButtonList.get(i).setChecked(i == index);
                mIndexButtonMarkList.get(i).setVisibility(i == index?View.VISIBLE:View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the position of v in the list. With no match it returns the last position, and with
     * an empty list it returns -1.
     */
    private int findIndexByView(View v){
        int index = -1;
        for (RadioButton btn:mIndexButtonList){
            index++;
            if (btn == v){
                break;
            }
        }
        return index;
    }

    /**
     * An id that matches no button clears every button and hides every mark.
     */
    public void setCheckedById(int id){
        int size = Math.min(mIndexButtonList.size(),mIndexButtonMarkList.size());
        for (int i = 0; i < size; i++) {
            RadioButton button = mIndexButtonList.get(i);
            CustomBgTextView bgText = mIndexButtonMarkList.get(i);
            button.setChecked(button.getId() == id);
            bgText.setVisibility(button.getId() == id?View.VISIBLE:View.INVISIBLE);
        }
    }


    /**
     * Shows or hides the parent view of the first button with this id, not the button itself. GONE
     * also frees the parent's layout space.
     */
    public void changeRadioButtonState(final int id, final boolean isShown) {
        int size = mIndexButtonList.size();
        for (int i = 0; i < size; i++) {
            RadioButton button = mIndexButtonList.get(i);
            if (id == button.getId()) {
                if (button.getParent() instanceof View) {
                    View parentView = (View) button.getParent();
                    parentView.setVisibility(isShown ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }

    }
}
