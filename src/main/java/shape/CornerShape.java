/*
 * Keeps the corner geometry, which subclasses choose, apart from the Path it is written into.
 */
package shape;

import android.graphics.Path;
import android.graphics.RectF;

/** A shape for one corner, built into a path whose corner sits at the origin. */
public abstract class CornerShape {

    public abstract void buildCornerPath(float interpolation, float size, PathBuilder path);

    /** Puts arcs and lines into an android.graphics.Path. */
    public static final class PathBuilder {
        public final Path path;

        public PathBuilder(Path path) {
            this.path = path;
        }

        /** The arc of the circle of this radius that fills the corner's square. */
        public void arcTo(float radius, float startAngle, float sweepAngle) {
            // The oval spans the origin to twice the radius, so the arc's centre is (radius,
            // radius). With forceMoveTo false the arc is joined to the current point by a line.
            path.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), startAngle, sweepAngle, false);
        }

        public void lineTo(float x, float y) {
            path.lineTo(x, y);
        }
    }
}
