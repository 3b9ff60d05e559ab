/*
 * Mutable settings passed with the clone variant of the healer. Only stores values: Xsample and
 * Ysample default to 20, X and Y to 0, the sampler radius to 2, the radius to 50 and the noise
 * strength to 1.0, and the setters accept any value.
 */
package com.fenlerel.msgsreg.healer;

public class PointHealCloneParameters {

	private int Ysample = 20;
	private int Xsample = 20;

	private int Y = 0;
	private int X = 0;

	private int samplerRadius = 2;
	private float radius = 50;
	private float noiseStrength = 1.0f;
	
	public PointHealCloneParameters() {
		super();
	}

	public int getXsample() {
		return Xsample;
	}

	public void setXsample(int xSample) {
		Xsample = xSample;
	}

	public int getYsample() {
		return Ysample;
	}

	public void setYsample(int ySample) {
		Ysample = ySample;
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
