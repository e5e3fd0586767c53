package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the old support library's ViewCompat, which no registry serves: CircleProgressBar
 * (materialloadingprogressbar) calls these two methods, and they hand on to View's own.
 */
public class ViewCompat {

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
