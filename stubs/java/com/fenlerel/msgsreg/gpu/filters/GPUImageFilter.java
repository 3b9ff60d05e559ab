/*
 * Stand-in for the GPU filter library's GPUImageFilter: the GPU renderer is not rebuilt for the
 * JVM build, and FilterAdjustment only needs a base type whose subclasses carry annotated fields.
 */
package com.fenlerel.msgsreg.gpu.filters;

public class GPUImageFilter {
}
