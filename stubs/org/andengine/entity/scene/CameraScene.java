// Stand-in for AndEngine's CameraScene: a scene laid over the whole camera, whose coordinates are
// the camera's.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	public CameraScene(Camera pCamera) {
	}
}
