/*
 * Launches the activity from fresh statics and checks the first screen. The menu is shown with the
 * prompt in the test's default locale, and after half a second the two menu pictures sit mirrored
 * about the screen's middle.
 */
package com.aldetra.peppinopigmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void opensOnTheMenuWithThePromptOfTheDevicesLanguage() throws Exception {
        main activity = new Harness().activity;
        assertTrue(activity._panelmenu.getVisible());
        String prompt = Harness.text(activity._labelgioca.getObject());
        assertTrue(prompt, prompt.startsWith("Press \"") && prompt.endsWith("\" to start a game .."));
    }

    @Test
    public void theMenusPicturesSlideLevelWithEachOther() throws Exception {
        main activity = new Harness().activity;
        Harness.idle(500);
        assertTrue(activity._imageview3.getLeft() > 0);
        // The right edge of _imageview4 is as far from the screen's right side as the left edge of
        // _imageview3 is from the left. With a width of 480, a left of 40 and a width of 200, it
        // must sit at 480 - 40 - 200 = 240.
        assertEquals(activity._activity.getWidth() - activity._imageview3.getLeft() - activity._imageview4.getWidth(),
                activity._imageview4.getLeft());
    }
}
