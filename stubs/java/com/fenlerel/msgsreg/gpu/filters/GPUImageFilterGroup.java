/*
 * Stand-in for the GPU filter library's GPUImageFilterGroup: the GPU renderer is not rebuilt for
 * the JVM build, and FilterAdjustment only needs a group that lists its filters.
 */
package com.fenlerel.msgsreg.gpu.filters;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

	private List<GPUImageFilter> filters;

	public GPUImageFilterGroup(List<GPUImageFilter> filters) {
		this.filters = filters;
	}

	public List<GPUImageFilter> getFilters() {
		return filters;
	}
}
