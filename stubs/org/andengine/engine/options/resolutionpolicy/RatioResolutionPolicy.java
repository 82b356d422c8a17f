// Stand-in for AndEngine's RatioResolutionPolicy; the view's touches are scaled to the camera.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
