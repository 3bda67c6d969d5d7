// Stand-in for DrawableToolbox's drawable properties: shape, solid colour and corner radii.
package top.defaults.drawabletoolbox;

public class DrawableProperties {
    public int shape; // GradientDrawable.RECTANGLE, OVAL, ...
    public int solidColor;
    public int topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
}
