/*
 * Mutable settings for a point heal: a point X, Y plus sampler radius, radius, hardness and noise
 * strength, with no checks on any value.
 */
package com.fenlerel.msgsreg.healer;

public class PointHealParameters {

	private int X;
	private int Y;

	private int samplerRadius;
	private float radius;
	private float hardness;
	private float noiseStrength;
	
	/**
	 * Places the point at (0,0) and takes the two-argument constructor's defaults: sampler radius
	 * 1, radius 15, hardness 0.7 and noise strength 0.
	 */
	public PointHealParameters(){
		this(0,0);
	}

	public PointHealParameters(int x, int y) {
		super();
		X = x;
		Y = y;
		this.samplerRadius = 1;
		this.radius = 15;
		this.hardness = 0.7f;
		this.noiseStrength = 0.0f;
	}

	public int getX() {
		return X;
	}

	public void setX(int x) {
		X = x;
	}

	public int getY() {
		return Y;
	}

	public void setY(int y) {
		Y = y;
	}

	public float getHardness() {
		return hardness;
	}

	public void setHardness(float hardness) {
		this.hardness = hardness;
	}

	public int getSamplerRadius() {
		return samplerRadius;
	}

	public void setSamplerRadius(int samplerRadius) {
		this.samplerRadius = samplerRadius;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getNoiseStrength() {
		return noiseStrength;
	}

	public void setNoiseStrength(float noiseStrength) {
		this.noiseStrength = noiseStrength;
	}

}
