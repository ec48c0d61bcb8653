// Stand-in for the runtime's IntentWrapper: an Intent handed to an event.
package anywheresoftware.b4a.objects;

import android.content.Intent;

public class IntentWrapper {
    private Intent intent;

    public void setObject(Intent intent) {
        this.intent = intent;
    }
}
