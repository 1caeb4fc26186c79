/*
 * Records the canvas's maximum bitmap width and height in TextureLimits on the layout's first
 * hardware-accelerated draw, then stops drawing itself.
 */
package us.belberen.Vaduzcitymaps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A LinearLayout skips onDraw by default; this makes the first draw happen.
        setWillNotDraw(false);
    }
    
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }
        
        // Turned off after the first draw, so a software-rendered first draw leaves TextureLimits
        // unchanged.
        setWillNotDraw(true);
    }
    
}
