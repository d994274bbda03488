/*
 * Holds the drawing attributes behind ShapeStateDrawable: transform, shape, paint style, tints,
 * alpha, insets and bounds. newDrawable passes this object to each ShapeStateDrawable it creates.
 * The copy constructor copies every field, sharing the shape, appearance and tint lists by
 * reference, but gives bounds its own Rect.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeDrawableState extends Drawable.ConstantState {

    // 尺寸屬性
    public float elevation;
    public float translateX;
    public float translateY;
    public float rotation;
    /**
     * Scale defaults to 1 and alpha to 255, the opaque end of Android's 0–255 alpha range, so a
     * fresh state starts with identity scale and full opacity.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    // 形體特徵
    public appearance.AppearanceData shapeAppearance;
    public ShapeModel shape;
    public Paint.Style style = Paint.Style.FILL_AND_STROKE;

    // 色調特徵
    public ColorStateList iconTint = null;
    public ColorStateList backgroundTint = null;
    public ColorStateList strokeTint = null;
    public ColorStateList rippleTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    // 特殊狀態的變數
    public Rect bounds = null;
    public int alpha = 255;
    public boolean mutated = false;
    public int insetLeft = 0;
    public int insetTop = 0;
    public int insetRight = 0;
    public int insetBottom = 0;

    public ShapeDrawableState(ShapeModel shape) {
        this.shape = shape;
        this.shapeAppearance = null;
    }

    public ShapeDrawableState(ShapeDrawableState orig) {
        this.shape = orig.shape;
        this.shapeAppearance = orig.shapeAppearance;
        this.elevation = orig.elevation;
        this.iconTint = orig.iconTint;
        this.backgroundTint = orig.backgroundTint;
        this.tintMode = orig.tintMode;
        this.rippleTint = orig.rippleTint;

        this.alpha = orig.alpha;
        this.scaleX = orig.scaleX;
        this.insetRight = orig.insetRight;
        this.insetLeft = orig.insetLeft;

        this.mutated = orig.mutated;
        this.scaleY = orig.scaleY;
        this.translateX = orig.translateX;
        this.translateY = orig.translateY;
        this.rotation = orig.rotation;
        this.insetTop = orig.insetTop;
        this.insetBottom = orig.insetBottom;
        this.strokeTint = orig.strokeTint;
        this.style = orig.style;

        // A null bounds stays null. A non-null one gets a new Rect, so changing one state's bounds
        // in place leaves the other's alone.
        if (orig.bounds != null) {
            this.bounds = new Rect(orig.bounds);
        }
    }

    /**
     * Each call returns a new drawable flagged fromConstantState and built on this state object.
     */
    @Override
    public Drawable newDrawable() {
        ShapeStateDrawable drawable = new ShapeStateDrawable(this);
        drawable.fromConstantState = true;

        return drawable;
    }

    /**
     * A mask of 0 declares that no configuration change affects drawables made from this state.
     */
    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
}
