/*
 * Checks that FilterAdjustment.loadAdjustments finds the fields marked with AdjustmentSetting on a
 * filter nested two groups deep, and wraps float fields and int fields in their own adjustment
 * types. It also checks that those adjustments read, set, reset, serialize and parse the field
 * they wrap, and that an int adjustment rejects a fraction.
 */
package com.fenlerel.msgsreg.gpu.wrap;

import static org.junit.Assert.*;

import com.fenlerel.msgsreg.gpu.filters.AdjustmentSetting;
import com.fenlerel.msgsreg.gpu.filters.GPUImageFilter;
import com.fenlerel.msgsreg.gpu.filters.GPUImageFilterGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterAdjustmentTest {

	/**
	 * A filter local to this class, not the editor's Base, whose one annotated field Caller
	 * inherits.
	 */
	static class Base extends GPUImageFilter {
		@AdjustmentSetting(min = 0, max = 1)
		float gamma = 0.5f;
	}

	static class Caller extends Base {
		@AdjustmentSetting(min = -1, max = 1)
		float level = 0.25f;
		@AdjustmentSetting(min = 0.9f, max = 10.7f)
		int steps = 4;
		/**
		 * Not annotated, so it is not listed, which leaves three adjustments.
		 */
		int plain;
	}

	@Test
	public void listsFloatAndIntAdjustmentsOfAGroupedFilter() {
		Caller filter = new Caller();
		List<FilterAdjustment> all = FilterAdjustment.loadAdjustments(new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
				new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(filter)))));
		assertEquals(3, all.size());
		assertEquals("gamma", all.get(2).getField().getName()); // inherited fields come last
		FilterAdjustmentFloat level = (FilterAdjustmentFloat) find(all, "level");
		FilterAdjustmentInt steps = (FilterAdjustmentInt) find(all, "steps");
		assertEquals(-1f, level.getMin(), 0);
		assertEquals(1f, level.getMax(), 0);
		// For the int field the bounds 0.9 and 10.7 come out as 0 and 10.
		assertEquals(0, (int) steps.getMin()); // float bounds are truncated
		assertEquals(10, (int) steps.getMax());

		steps.setValue(7);
		assertEquals(7, filter.steps);
		assertEquals("7", steps.serializeValue());
		// Goes back to 4, the value the field held before setValue changed it to 7.
		steps.resetValue();
		assertEquals(4, filter.steps);
		steps.deserializeValue("9");
		assertEquals(9, (int) steps.getValue());

		level.setValue(0.75f);
		assertEquals("0.75", level.serializeValue());
		level.deserializeValue("-0.5");
		assertEquals(-0.5f, filter.level, 0);
	}

	@Test(expected = NumberFormatException.class)
	public void intAdjustmentRefusesAFraction() {
		find(FilterAdjustment.loadAdjustments(new Caller()), "steps").deserializeValue("2.5");
	}

	/**
	 * Linear search by field name; an unknown name gives null, so the cast or call on the result
	 * would then fail.
	 */
	private static FilterAdjustment find(List<FilterAdjustment> all, String name) {
		for (FilterAdjustment a : all) {
			if (a.getField().getName().equals(name)) {
				return a;
			}
		}
		return null;
	}
}
