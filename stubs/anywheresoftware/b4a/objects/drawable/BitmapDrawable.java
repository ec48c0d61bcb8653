// Stand-in for the runtime's BitmapDrawable wrapper; main only makes one.
package anywheresoftware.b4a.objects.drawable;

public class BitmapDrawable {
}
