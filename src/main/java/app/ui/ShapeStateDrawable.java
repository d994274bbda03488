/*
 * Draws a ShapeDrawableState. Each draw fills the bounds with the tint's colour for the drawable's
 * current state, at the alpha kept in that state. Alpha lives in the state, so setAlpha affects
 * every drawable holding the same state. The colour filter stays on this drawable's own paint.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Fills its bounds with the state's background tint at the state's alpha. */
public class ShapeStateDrawable extends Drawable {
    public boolean fromConstantState;
    private final ShapeDrawableState state;
    private final Paint paint = new Paint();

    public ShapeStateDrawable(ShapeDrawableState state) {
        this.state = state;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void draw(Canvas canvas) {
        // With no tint nothing is drawn at all, not even a clear rectangle.
        if (state.backgroundTint != null) {
            paint.setColor(state.backgroundTint.getColorForState(getState(), state.backgroundTint.getDefaultColor()));
            paint.setAlpha(state.alpha);
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
