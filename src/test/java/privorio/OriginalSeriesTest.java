/*
 * Calls OriginalSeries.main with a title, series name, .a1 file and "noscale". It then looks for a
 * showing frame with that title, checks that its first content component is visible, and disposes
 * it.
 */
package privorio;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Starts OriginalSeries as its main does. Needs a display (xvfb-run).
 */
public class OriginalSeriesTest {

    @Test
    public void mainShowsTheGraphInAWindow() {
        OriginalSeries.main(new String[] {"Original Series", "Sample", "src/test/resources/sample/sample.a1", "noscale"});
        boolean shown = false;
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getTitle().equals("Original Series")) {
                // Only a frame with the matching title sets shown, so no such frame leaves the
                // assertion false.
                shown = ((JFrame) f).getContentPane().getComponent(0).isShowing();
                f.dispose();
            }
        }
        assertTrue(shown);
    }
}
