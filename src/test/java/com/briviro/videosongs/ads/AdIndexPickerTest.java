package com.briviro.videosongs.ads;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AdIndexPickerTest {

    @Test
    public void pickIndexIsFiveRowsIntoTheNewPageButNeverPastTheLastIndex() {
        assertEquals(5, AdIndexPicker.pickIndex(39, 0));
        assertEquals(46, AdIndexPicker.pickIndex(85, 41));
        assertEquals(46, AdIndexPicker.pickIndex(46, 41));
        assertEquals(43, AdIndexPicker.pickIndex(43, 41));
    }
}
