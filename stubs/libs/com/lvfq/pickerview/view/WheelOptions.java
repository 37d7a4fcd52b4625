package com.lvfq.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Replacement for the pickerview library (not served): up to three linked option wheels built into
 * the container the app hands in (a ViewGroup). With linkage, the second wheel lists the options
 * of the first wheel's choice and the third those of the second's.
 */
public class WheelOptions<T> {
    private final NumberPicker wv_option1;
    private final NumberPicker wv_option2;
    private final NumberPicker wv_option3;
    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    private boolean linkage;

    public WheelOptions(View view) {
        wv_option1 = Wheels.add(view);
        wv_option2 = Wheels.add(view);
        wv_option3 = Wheels.add(view);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showLinkedItems();
            }
        };
        wv_option1.setOnValueChangedListener(relink);
        wv_option2.setOnValueChangedListener(relink);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.linkage = linkage;
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        Wheels.setItems(wv_option1, options1Items);
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        showLinkedItems();
    }

    private void showLinkedItems() {
        int o1 = wv_option1.getValue();
        if (mOptions2Items != null) {
            Wheels.setItems(wv_option2, linkage ? item(mOptions2Items, o1) : item(mOptions2Items, 0));
        }
        if (mOptions3Items != null) {
            ArrayList<ArrayList<T>> third = linkage ? item(mOptions3Items, o1) : item(mOptions3Items, 0);
            Wheels.setItems(wv_option3, linkage ? item(third, wv_option2.getValue()) : item(third, 0));
        }
    }

    private static <E> E item(ArrayList<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv_option1.setWrapSelectorWheel(cyclic1);
        wv_option2.setWrapSelectorWheel(cyclic2);
        wv_option3.setWrapSelectorWheel(cyclic3);
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        wv_option1.setTextSize(Wheels.sp(wv_option1, size));
        wv_option2.setTextSize(Wheels.sp(wv_option2, size));
        wv_option3.setTextSize(Wheels.sp(wv_option3, size));
    }

    /** Selects these options; an index a wheel doesn't have (e.g. on a hidden wheel) is left out. */
    public void setCurrentItems(int option1, int option2, int option3) {
        select(wv_option1, option1);
        showLinkedItems();
        select(wv_option2, option2);
        showLinkedItems();
        select(wv_option3, option3);
    }

    private static void select(NumberPicker wheel, int index) {
        if (index >= wheel.getMinValue() && index <= wheel.getMaxValue()) {
            wheel.setValue(index);
        }
    }

    /** The selected index of each wheel. */
    public int[] getCurrentItems() {
        return new int[]{wv_option1.getValue(), wv_option2.getValue(), wv_option3.getValue()};
    }
}
