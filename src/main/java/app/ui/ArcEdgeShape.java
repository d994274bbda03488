/*
 * Traces one corner as a 90-degree arc starting at 180 degrees, then a line to
 * (interpolation·size, 0), since sin 90° is 1 and sin 0° is 0.
 */
package app.ui;

import shape.CornerShape;

/**
 * 弧形切角形狀
 */
public final class ArcEdgeShape extends CornerShape {

    @Override
    public final void buildCornerPath(float interpolation, float size, PathBuilder path) {
        path.arcTo(interpolation * size, 180.0f, 90.0f);
        path.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * interpolation * size), (float) (Math.sin(Math.toRadians(0.0f)) * interpolation * size));
    }
}
