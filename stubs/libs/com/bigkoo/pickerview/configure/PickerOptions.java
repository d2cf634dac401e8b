package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview), which no registry here
 * serves: the settings an OptionsPickerBuilder hands to the OptionsPickerView it builds.
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int dividerColor = 0xFFd5d5d5;
    public int textColorCenter = 0xFF2a2a2a;
    /** In sp. */
    public int textSizeContent = 18;
}
