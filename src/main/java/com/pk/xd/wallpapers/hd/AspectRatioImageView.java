/*
 * Image view that sizes itself to its drawable's aspect ratio. The constructor reads a bit-flag
 * mode, an optional ancestor id and width and height ratios from XML attributes. onMeasure first
 * shrinks the available content box to a fraction of that ancestor's size. It then derives the
 * dependent dimension from the drawable's intrinsic proportions and passes EXACTLY specs to
 * ImageView.onMeasure. With no drawable, no intrinsic size or mode 0, the incoming specs are used
 * unchanged.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private static final int AUTO_HEIGHT_MODE_MATCH_WIDTH = 1;
    private static final int AUTO_HEIGHT_MODE_MATCH_HEIGHT = 2;

    private final boolean matchWidth;
    private final boolean matchHeight;
    private final int relativeToViewId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initializes resources for {@link AspectRatioImageView}.
     *
     * @param context      Context
     * @param attrs        Attributes sets in the xml file
     * @param defStyleAttr Default style param
     */
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView,
                defStyleAttr, 0);
        // Mode is a bit mask: 1 sets matchWidth (height follows width), 2 sets matchHeight (width
        // follows height), and 3 sets both, which fits the drawable inside the box; the default 0
        // turns resizing off.
        int adjustMode = a.getInt(R.styleable.AspectRatioImageView_autoHeightMode, 0);
        matchWidth = (adjustMode & AUTO_HEIGHT_MODE_MATCH_WIDTH) == AUTO_HEIGHT_MODE_MATCH_WIDTH;
        matchHeight = (adjustMode & AUTO_HEIGHT_MODE_MATCH_HEIGHT) == AUTO_HEIGHT_MODE_MATCH_HEIGHT;
        // -1 means no ancestor is named; when both ratios are 1, the ancestor lookup in onMeasure
        // is skipped as well.
        relativeToViewId = a.getResourceId(R.styleable.AspectRatioImageView_relativeToViewId, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingWidth = getPaddingLeft() + getPaddingRight();
        final int paddingHeight = getPaddingTop() + getPaddingBottom();

        // Content box the image may fill; the ancestor ratio below can only shrink it, never
        // enlarge it.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        if (relativeToViewId != -1 && (widthRatio != 1 || heightRatio != 1)) {
            // Walks up the parent chain, stopping at the first view whose id matches or at a
            // parent that is not a View.
            for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
                View view = (View) parent;
                if (view.getId() == relativeToViewId) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null) {
                        // A positive layout size is a fixed pixel value, while MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the ancestor's last measured size is used
                        // instead; e.g. a measured width of 1000, widthRatio 0.5 and padding 20
                        // give ratioWidth 480.
                        double containerWidth = params.width > 0 ? params.width : view.getMeasuredWidth();
                        double ratioWidth = containerWidth * widthRatio - paddingWidth;

                        double containerHeight = params.height > 0 ? params.height : view.getMeasuredHeight();
                        double ratioHeight = containerHeight * heightRatio - paddingHeight;

                        // A non-positive ratio size, for example from an ancestor not yet
                        // measured, is ignored.
                        if (ratioWidth > 0 && maxWidth > ratioWidth) {
                            maxWidth = ratioWidth;
                        }

                        if (ratioHeight > 0 && maxHeight > ratioHeight) {
                            maxHeight = ratioHeight;
                        }
                    }
                    break;
                }
            }
        }

        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (matchWidth && matchHeight) {
                double drawableWidth = drawable.getIntrinsicWidth();
                double drawableHeight = drawable.getIntrinsicHeight();

                if (drawableWidth > 0 && drawableHeight > 0) {
                    // Scale that fits the drawable inside the box on both axes; e.g. a 400x300 box
                    // and an 800x400 drawable give scales 0.5 and 0.75, so 0.5 is used and the
                    // content becomes 400x200 before padding is added back.
                    double scaleWidth = Math.abs(maxWidth / drawableWidth);
                    double scaleHeight = Math.abs(maxHeight / drawableHeight);

                    double scale = Math.min(scaleWidth, scaleHeight);

                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    int width = (int) (drawableWidth * scale + 0.5);
                    int height = (int) (drawableHeight * scale + 0.5);
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(width + paddingWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height + paddingHeight, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchWidth) {
                double drawableWidth = drawable.getIntrinsicWidth();
                // Drawables without an intrinsic size report -1, which falls through to the
                // incoming specs.
                if (drawableWidth > 0) {
                    double drawableHeight = drawable.getIntrinsicHeight();
                    // Height follows the available width; e.g. maxWidth 300 with a 1200x800
                    // drawable gives 200, then padding is added back for the exact spec while the
                    // width spec is passed through as given.
                    int height = (int) (maxWidth * drawableHeight / drawableWidth + 0.5);

                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(height + paddingHeight, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (matchHeight) {
                double drawableHeight = drawable.getIntrinsicHeight();

                if (drawableHeight > 0) {
                    double drawableWidth = drawable.getIntrinsicWidth();
                    // Mirror of the width case: maxHeight 200 with a 1200x800 drawable gives width
                    // 300, and the height spec is passed through unchanged.
                    int width = (int) (maxHeight * drawableWidth / drawableHeight + 0.5);

                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(width + paddingWidth, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
