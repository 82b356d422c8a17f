/*
 * Checks two Util helpers under Robolectric: debugGrid logs the whole grid as one message under
 * the tag "fenbedex", a "." line then one line per row, each value followed by a space, and
 * loadJSONFromAsset throws an IOException when the asset is absent.
 */
package fenbedex.fitemall.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Test
	public void debugGridLogsARowALine() {
		Util.debugGrid(new int[][] {{1, 0}, {0, 1}});
		assertEquals(".\n1 0 \n0 1 \n", ShadowLog.getLogsForTag("fenbedex").get(0).msg);
	}

	@Test
	public void missingAssetThrows() {
		assertThrows(IOException.class, () -> Util.loadJSONFromAsset("missing.json", RuntimeEnvironment.getApplication()));
	}
}
