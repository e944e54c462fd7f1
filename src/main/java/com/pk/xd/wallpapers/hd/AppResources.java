package com.pk.xd.wallpapers.hd;

/**
 * Resource ids that views read by index.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        /**
         * autoHeightMode, heightRatio, relativeToViewId, widthRatio, in that order.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
