/*
 * Callback for a tap on a gallery cell, given the photo's index.
 */
package com.pk.xd.wallpapers.hd;

/**
 * Told when the photo at an index position is tapped.
 */
public interface PhotoClickListener {
    void openPhoto(int position);
}
