/*
 * Subclass of the support FileProvider that adds no behaviour of its own.
 */
package com.pk.xd.wallpapers.hd;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
