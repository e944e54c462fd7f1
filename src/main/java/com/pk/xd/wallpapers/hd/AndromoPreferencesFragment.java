package com.pk.xd.wallpapers.hd;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Adds no members; all behaviour is inherited from PreferenceFragmentCompat.
 */
public class AndromoPreferencesFragment extends PreferenceFragmentCompat {
}
