/*
 * Adds min and max bounds to an adjustment and serializes the current value with String.valueOf,
 * so 0.5f becomes "0.5". The bounds are stored only after the base constructor has captured the
 * default.
 */
package com.fenlerel.msgsreg.gpu.wrap;

import com.fenlerel.msgsreg.gpu.filters.GPUImageFilter;

import java.lang.reflect.Field;

public abstract class FilterAdjustmentNumeric<T extends Number> extends FilterAdjustment<T>{
	
	private T min;
	private T max;
	
	public FilterAdjustmentNumeric(Field field, GPUImageFilter filter, T min, T max) {
		super(field, filter);
		
		this.min = min;
		this.max = max;
	}

	public String serializeValue() {
		return String.valueOf(getValue());
	}

	public T getMin() {
		return min;
	}

	public T getMax() {
		return max;
	}
	
	

}
