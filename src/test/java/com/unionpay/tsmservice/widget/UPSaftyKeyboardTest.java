/*
 * Builds a real keyboard on a Robolectric activity and presses its keys by calling its
 * password-button click listener with plain views. It collects every length the editor listener
 * reports, so the expected list shows both the six-digit cap and a single delete.
 */
package com.unionpay.tsmservice.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UPSaftyKeyboardTest {

    /** The keyboard opens without the TSM service; it counts digits up to six and deletes one at a time. */
    @Test
    public void countsDigitsUpToSixAndDeletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UPSaftyKeyboard keyboard = new UPSaftyKeyboard(activity);
        final List<Integer> lengths = new ArrayList<>();
        keyboard.setOnEditorListener(new UPSaftyKeyboard.OnEditorListener() {
            @Override
            public void onEditorChanged(int length) {
                lengths.add(length);
            }
        });
        View digit = new View(activity);
        digit.setId(7);
        View delete = new View(activity);
        delete.setId(20);

        // Seven presses of the digit view; only the first six should make the listener report a
        // length.
        for (int i = 0; i < 7; i++) {
            keyboard.onPasswordButtonClickListener.onClick(digit);
        }
        keyboard.onPasswordButtonClickListener.onClick(delete);

        // The list runs 1 to 6 and then 5 from the delete, with no 7 and no repeated 6, so a press
        // past the cap must not call the listener at all.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 5), lengths);
    }
}
