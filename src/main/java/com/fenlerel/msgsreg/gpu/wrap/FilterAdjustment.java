/*
 * Wraps one annotated field of a GPU image filter so it can be read, written, reset and turned
 * into text through reflection. loadAdjustments collects these wrappers for a single filter, or
 * for every filter inside a group. Each wrapper reads the field's current value when it is built
 * and keeps it as the default that resetValue writes back. Subclasses supply the string
 * conversion.
 */
package com.fenlerel.msgsreg.gpu.wrap;

import com.fenlerel.msgsreg.gpu.filters.AdjustmentSetting;
import com.fenlerel.msgsreg.gpu.filters.GPUImageFilter;
import com.fenlerel.msgsreg.gpu.filters.GPUImageFilterGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class FilterAdjustment<T>{
	
	private Field field;
	private GPUImageFilter filter;
	private T defaultValue;
	
	protected void setDefaultValue(T defValue){
		this.defaultValue = defValue;
	}
	
	public FilterAdjustment(Field field, GPUImageFilter filter){
		this.field = field;
		this.filter = filter;
		// Reflection on a private filter field throws IllegalAccessException unless access is
		// opened first, and the next step already reads the field.
		field.setAccessible(true);
		// The default is whatever the filter holds at this moment, so an adjustment built after
		// the filter was changed resets to that changed value.
		setDefaultValue(getValue());
	}
	
	public Field getField(){
		return field;
	}
	
	public GPUImageFilter getFilter(){
		return filter;
	}
	
	public static List<FilterAdjustment> loadAdjustments(GPUImageFilter filter){
		List<FilterAdjustment> settings = new ArrayList<FilterAdjustment>();
		
		if (filter instanceof GPUImageFilterGroup){
			GPUImageFilterGroup group = (GPUImageFilterGroup) filter;
			// Nested groups are flattened recursively into one list, in the order getFilters
			// returns them.
			for (GPUImageFilter f:group.getFilters()){
				settings.addAll(loadAdjustments(f));
			}
		}else{
			Class c = filter.getClass();
			while (true){
				Field [] declaredFields = c.getDeclaredFields();
				for (Field f:declaredFields){
					// Only fields carrying AdjustmentSetting become adjustments, and each one is
					// wrapped by buildAdjustment, which picks float or int by the field's type.
					if (f.getAnnotation(AdjustmentSetting.class)!=null){
						settings.add(buildAdjustment( f, filter));
					}
				}
				// Climbs from the concrete class through its superclasses and stops before Object,
				// so inherited annotated fields are added after the subclass's own.
				c = c.getSuperclass();
				if (c.equals(Object.class)){
					break;
				}
			}
		}
		return settings;
	}

	public static FilterAdjustment buildAdjustment(Field field, GPUImageFilter filter) {
		Class<?> t = field.getType();
		// Primitive float and boxed Float both get the float wrapper; any other field type, such
		// as long or double, gets the int wrapper.
		if (t.equals(float.class) || t.equals(Float.class)){
			return new FilterAdjustmentFloat(field, filter);
		}
		else {
			return new FilterAdjustmentInt(field, filter);
		}
	}
	
	public void resetValue(){
		setValue(getDefaultValue());
	}
	
	public T getDefaultValue(){
		return defaultValue;
	}
	
	protected Object getObjValue(){
		try {
			return field.get(filter);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	protected void setObjValue(Object value){
		try {
			field.set(filter, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public T getValue(){
		return (T) getObjValue();
	}
	
	public void setValue(T value){
		setObjValue(value);
	}
	
	public abstract String serializeValue();

	public abstract void deserializeValue(String value);
}
