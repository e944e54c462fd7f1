/*
 * Checkbox preference whose title text may wrap over several lines; all other behaviour comes from
 * CheckBoxPreference.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {

    public CustomCheckboxPreference(Context context) {
        super(context);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // The title is changed after super binds the row, so the setting is reapplied to each
        // bound view, including recycled ones; a row layout without android.R.id.title is left
        // alone.
        final TextView titleView = (TextView)preferenceViewHolder.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setSingleLine(false);
        }
    }
}
