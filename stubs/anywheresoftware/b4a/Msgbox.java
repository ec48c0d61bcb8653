// Stand-in for the runtime's Msgbox: the modal dialogs of the runtime; main shows none, so there is none to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean onlyDismissing) {
        isDismissing = false;
    }
}
