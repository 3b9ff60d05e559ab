/*
 * Integer-valued adjustment whose annotation min and max are cast to int, which drops any
 * fraction, so a max of 2.7 becomes 2. Text is parsed with Integer.valueOf, so "1.5" throws
 * NumberFormatException.
 */
package com.fenlerel.msgsreg.gpu.wrap;

import com.fenlerel.msgsreg.gpu.filters.AdjustmentSetting;
import com.fenlerel.msgsreg.gpu.filters.GPUImageFilter;

import java.lang.reflect.Field;

public class FilterAdjustmentInt extends FilterAdjustmentNumeric <Integer>{

	public FilterAdjustmentInt(Field field, GPUImageFilter filter) {
		super(field, filter, (int)field.getAnnotation(AdjustmentSetting.class).min(), (int)field.getAnnotation(AdjustmentSetting.class).max());
	}

	@Override
	public void deserializeValue(String value) {
		setValue(Integer.valueOf(value));
	}
}
