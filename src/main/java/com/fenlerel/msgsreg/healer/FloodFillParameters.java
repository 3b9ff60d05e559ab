package com.fenlerel.msgsreg.healer;

/**
 * Parameters for a flood fill. Defaults: sampler radius 1, no noise.
 */
public class FloodFillParameters {

	private int samplerRadius = 1;
	private float noiseStrength = 0.0f;

	public int getSamplerRadius() {
		return samplerRadius;
	}

	public void setSamplerRadius(int samplerRadius) {
		this.samplerRadius = samplerRadius;
	}

	public float getNoiseStrength() {
		return noiseStrength;
	}

	public void setNoiseStrength(float noiseStrength) {
		this.noiseStrength = noiseStrength;
	}

}
