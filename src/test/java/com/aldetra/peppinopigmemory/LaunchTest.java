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
        assertEquals("Press \"Peppino Pig\" to start a game ..", Harness.text(activity._labelgioca.getObject()));
    }
}
