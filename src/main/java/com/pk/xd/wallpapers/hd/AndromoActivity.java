/*
 * Base of the app's screens. It makes sure the layout, the title and the ads are set up once,
 * right after the framework's onCreate. It also holds the flags that shared element transitions
 * read, and AdRules, which decides whether a screen carries ads. Subclasses supply the layout, the
 * title and the screen name through the abstract hooks.
 */
package com.pk.xd.wallpapers.hd;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. onCreate sets the layout once through initLayout, so subclasses find
 * their views right after super.onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Whether this screen takes part in shared element transitions.
     */
    protected boolean transitionsEnabled = false;

    /**
     * Set once the postponed enter transition has been started.
     */
    protected boolean transitionStarted = false;

    /**
     * Guards initLayout so that setContentView and loadAds run only once, even if a subclass calls
     * initLayout itself.
     */
    private boolean layoutInitialized = false;

    /**
     * Decides whether an ad is shown on a screen at a placement; "none" never shows one.
     */
    public static class AdRules {
        public boolean shouldShow(Activity activity, String placement) {
            // The "none" check comes first, so that placement never shows an ad whatever the
            // screen says. Screens that are not AndromoActivity never show one.
            return !"none".equals(placement) && activity instanceof AndromoActivity
                    && ((AndromoActivity) activity).showsAds();
        }
    }

    /**
     * Whether the activity takes part in a shared element enter transition.
     */
    static boolean hasSharedElements(Activity activity) {
        // The SDK check comes before getSharedElementEnterTransition, which exists only from API
        // 21; && stops before that call on older devices.
        return activity instanceof AndromoActivity && ((AndromoActivity) activity).transitionsEnabled
                && Build.VERSION.SDK_INT >= 21 && activity.getWindow().getSharedElementEnterTransition() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window exists for setContentView. A subclass's own
        // onCreate code after super.onCreate can already use findViewById.
        initLayout();
    }

    /**
     * Sets the content view and title and loads the ads; later calls do nothing.
     */
    protected void initLayout() {
        if (layoutInitialized) {
            return;
        }
        layoutInitialized = true;
        setupLayout();
        setTitle(getActivityTitle());
        // shouldShowAd returns false here, so loadAds runs only for a screen that overrides it.
        // This hook is separate from showsAds, which only AdRules reads.
        if (shouldShowAd()) {
            loadAds();
        }
    }

    /**
     * Starts the enter transition that was postponed until the views were ready.
     */
    protected void startPostponedTransition() {
        // Makes the call idempotent, so several views that become ready can each call it and the
        // postponed transition starts only once.
        if (!transitionStarted) {
            transitionStarted = true;
            supportStartPostponedEnterTransition();
        }
    }

    public void loadAds() {
    }

    /**
     * Whether this screen may carry ads; off unless a screen says otherwise.
     */
    protected boolean showsAds() {
        return false;
    }

    /**
     * Names of the app's screens, each a class in the app's package.
     */
    public String[] getActivityClasses() {
        // The entries are bare class names. Callers such as Dashboard prefix the package name to
        // build a component.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean shouldShowAd() {
        return false;
    }

    protected abstract String getScreenName();
    protected abstract String getActivityTitle();
    /**
     * Must call setContentView. initLayout sets the title from getActivityTitle straight after it.
     */
    protected abstract void setupLayout();
}
