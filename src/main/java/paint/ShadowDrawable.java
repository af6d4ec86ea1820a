/*
 * Fills its bounds rectangle, shifted down by state.shadowOffset, in black whose alpha is
 * state.shadowOpacity times the paint's current alpha. The State fields are plain public fields,
 * so a change to them shows only after invalidateShadow asks for a redraw. setAlpha and
 * setColorFilter act on the same paint and redraw by themselves.
 */
package paint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import overlay.EdgeConfig;

/**
 * A drawable that paints a shadow under its bounds: black at shadowOpacity (0 to 1), moved down
 * by shadowOffset pixels.
 */
public class ShadowDrawable extends Drawable {

    public static class State {
        public float shadowOpacity;
        public float shadowOffset;
        public EdgeConfig edgeConfig;
    }

    public final State state = new State();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void invalidateShadow() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clamps first, so an opacity of 1.5 draws as 1 and -0.2 draws as 0.
        float opacity = Math.max(0f, Math.min(1f, state.shadowOpacity));
        // With the paint at alpha 255 and opacity 0.5, the color alpha is round(127.5) = 128.
        paint.setColor(Color.argb(Math.round(opacity * paint.getAlpha()), 0, 0, 0));
        Rect bounds = getBounds();
        canvas.drawRect(bounds.left, bounds.top + state.shadowOffset, bounds.right,
                bounds.bottom + state.shadowOffset, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
