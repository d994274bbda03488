package app.ui;

/** The shape a ShapeDrawableState shares. */
public class ShapeModel {
}
