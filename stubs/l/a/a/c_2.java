// Stand-in for DrawableToolbox's drawable properties (l.a.a.c_2): shape, solid colour and corner radii.
package l.a.a;

public class c_2 {
    public int b; // shape (GradientDrawable.RECTANGLE, OVAL, ...)
    public int A; // solid colour
    public int i, j, k, l; // radii: top-left, top-right, bottom-right, bottom-left
}
