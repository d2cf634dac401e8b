package com.garratia.commen.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdelin.chaokaixiang.R;

/**
 * Starts screens with their extras and a transition. The bundle, when given, is copied into the
 * intent's extras, so the target reads it with getIntent().getXxxExtra(key).
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Opens cls with the default transition: the new screen slides in from the right.
     */
    public static void intentDIY(Activity activity, Class<?> cls) {
        intentDIY(activity, cls, null);
    }

    public static void intentDIY(Activity activity, Class<?> cls, Bundle bundle) {
        intentDIY(activity, cls, bundle, R.anim.commen_slide_in_right, R.anim.commen_slide_out_left);
    }

    /**
     * Opens cls with the given enter/exit animations (0 for none).
     */
    public static void intentDIY(Activity activity, Class<?> cls, Bundle bundle, int enterAnim, int exitAnim) {
        activity.startActivity(buildIntent(activity, cls, bundle));
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void intentResultDIYLeftToRight(Activity activity, Class<?> cls, int requestCode) {
        intentResultDIYLeftToRight(activity, cls, null, requestCode);
    }

    /**
     * startActivityForResult; the new screen slides in from the right.
     */
    public static void intentResultDIYLeftToRight(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, cls, bundle), requestCode);
        activity.overridePendingTransition(R.anim.commen_slide_in_right, R.anim.commen_slide_out_left);
    }

    /**
     * startActivityForResult; the new screen rises from the bottom over the current one.
     */
    public static void intentResultDIYBottomToTop(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, cls, bundle), requestCode);
        activity.overridePendingTransition(R.anim.commen_slide_in_bottom, R.anim.commen_hold);
    }

    private static Intent buildIntent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
