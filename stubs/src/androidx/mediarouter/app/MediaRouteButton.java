// Stand-in for androidx.mediarouter (not served here): the cast button, drawing its indicator; no routes are ever found.
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    private Drawable remoteIndicator;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        remoteIndicator = drawable;
        invalidate();
    }

    // An icon button's size, as the framework's button takes.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (remoteIndicator != null) {
            remoteIndicator.setBounds(0, 0, getWidth(), getHeight());
            remoteIndicator.draw(canvas);
        }
    }
}
