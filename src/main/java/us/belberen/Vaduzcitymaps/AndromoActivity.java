package us.belberen.Vaduzcitymaps;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import standin.analytics.Analytics;

/**
 * Base of the app's screens. It sets the content view, shows the action bar as the screen's
 * toolbar, and reports the screen to analytics when it starts.
 */
public abstract class AndromoActivity extends Activity {

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    /** Top-level screens, as class names relative to the package. */
    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /** Sets the screen's layout; called from onCreate before the views are looked up. */
    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // Up is shown only for a screen that has a parent to go back to.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
                actionBar.show();
            }
            else {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.reportScreen(getActivityTitleForAnalytics(), getActivityTypeForAnalytics());
    }

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    /** Called once ads can be loaded after the screen was created; screens reload their ads here. */
    public void onDelayedAdLoad() {
    }

    public static class NavigationHelper {

        /**
         * With the "material" style, a screen listed in its own getParentClassNamesArray() is a
         * top-level page with no parent. Every other screen, or style, has a parent.
         */
        public boolean isParentReachable(Activity activity, String navigationStyle) {
            if ("material".equals(navigationStyle) && activity instanceof AndromoActivity) {
                String className = activity.getClass().getName();
                String packagePrefix = activity.getPackageName() + ".";
                for (String topLevel : ((AndromoActivity) activity).getParentClassNamesArray()) {
                    if (className.equals(packagePrefix + topLevel)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
