package com.valvanex.android.hotellist;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.valvanex.android.application.widgets.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The price range bar as the filters screen builds it (0 to 1600, told while dragging): a
 * minimum dragged above the maximum stops at the maximum, and values outside the range are kept
 * at its ends.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    @Test
    public void minimumAboveMaximumIsClamped() {
        RangeSeekBar<Integer> bar = new RangeSeekBar<>(0, 1600, RuntimeEnvironment.getApplication());
        bar.setNotifyWhileDragging(true);
        List<Integer> told = new ArrayList<>();
        bar.setOnRangeSeekBarChangeListener((seekBar, min, max) -> {
            told.add(min);
            told.add(max);
        });
        bar.layout(0, 0, 400, 60);

        this.drag(bar, 399, 120);
        int max = bar.getSelectedMaxValue();
        this.drag(bar, 1, 390);

        assertEquals(max, (int) bar.getSelectedMinValue());
        assertEquals(max, (int) bar.getSelectedMaxValue());
        assertEquals(List.of(max, max), told.subList(told.size() - 2, told.size()));

        bar.setSelectedMaxValue(2000);
        bar.setSelectedMinValue(-50);
        assertEquals(0, (int) bar.getSelectedMinValue());
        assertEquals(1600, (int) bar.getSelectedMaxValue());
    }

    /**
     * A finger pressed at from (on a thumb), moved to to and lifted.
     */
    private void drag(RangeSeekBar<Integer> bar, float from, float to) {
        long time = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, (int) from}, {MotionEvent.ACTION_MOVE, (int) to}, {MotionEvent.ACTION_UP, (int) to}}) {
            MotionEvent event = MotionEvent.obtain(time, time, step[0], step[1], 30, 0);
            bar.onTouchEvent(event);
            event.recycle();
        }
    }
}
