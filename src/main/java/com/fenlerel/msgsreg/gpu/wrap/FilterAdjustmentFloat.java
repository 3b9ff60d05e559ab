/*
 * Float-valued adjustment whose bounds come from the field's AdjustmentSetting min and max. Its
 * text form is parsed back with Float.valueOf, which throws NumberFormatException on text such as
 * "abc".
 */
package com.fenlerel.msgsreg.gpu.wrap;

import com.fenlerel.msgsreg.gpu.filters.AdjustmentSetting;
import com.fenlerel.msgsreg.gpu.filters.GPUImageFilter;

import java.lang.reflect.Field;

public class FilterAdjustmentFloat extends FilterAdjustmentNumeric <Float>{

	public FilterAdjustmentFloat(Field field, GPUImageFilter filter) {
		super(field, filter, field.getAnnotation(AdjustmentSetting.class).min(), field.getAnnotation(AdjustmentSetting.class).max());
	}

	@Override
	public void deserializeValue(String value) {
		setValue(Float.valueOf(value));
	}


}
