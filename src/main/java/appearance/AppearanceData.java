package appearance;

/** The appearance a ShapeDrawableState shares. */
public class AppearanceData {
}
