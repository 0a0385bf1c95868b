/*
 * Tests StLWellen through its fields and widgets. paintCanvas renders the canvas into an image
 * that count scans for one colour, labels records the strings drawMarks writes, and click hands a
 * made-up click to the canvas's listeners. The tests check the shown length, wavelength and
 * frequency, the labels and walls for each tube form, the mode buttons, length clamping and
 * particle marking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test drives the applet as its host and a user do: created at the start's size, init(),
// start(), and stop() at the end.
public class StLWellenTest
{
  StLWellen
    a;

  @Before
  public void startApplet()
  {
    a = new StLWellen();
    a.setSize(StLWellenMain.WIDTH, StLWellenMain.HEIGHT);
    a.init();
    a.start();
  }

  @After
  public void stopApplet()
  {
    a.stop();
  }

  /**
   * Draws the canvas into an RGB image of the canvas's own size, so a test can read its pixels.
   */
  BufferedImage paintCanvas()
  {
    // t = 0 holds the current amplitude cos(omega*t) at its peak.
    a.t = 0;

    BufferedImage img = new BufferedImage(a.cv.getWidth(), a.cv.getHeight(),
      BufferedImage.TYPE_INT_RGB);

    a.cv.paint(img.getGraphics());

    return img;
  }

  int count(BufferedImage img, Color col, int x0, int y0, int x1, int y1)
  {
    // Both bounds are inclusive, so x 57 to 59 and y 50 to 70 scan 3 × 21 = 63 pixels.
    int n = 0;

    for (int x = x0; x <= x1; x++)
    {
      for (int y = y0; y <= y1; y++)
      {
        // Only an exact match of the packed colour value counts.
        n += (img.getRGB(x, y) == col.getRGB()) ? 1 : 0;
      }
    }

    return n;
  }

  // The labels that drawMarks writes under a diagram, left to right.
  String labels(int diagram)
  {
    StringBuilder s = new StringBuilder();
    // Only drawString is overridden, so it collects the strings while the rest of the drawing
    // still reaches the image.
    Graphics g = new DebugGraphics(paintCanvas().getGraphics())
    {
      public void drawString(String str, int x, int y)
      {
        s.append(str);
      }
    };

    a.drawMarks(g, diagram, 185);

    return s.toString();
  }

  void assertShows(String length, String lambda, String ny)
  {
    assertEquals(length, a.tfLength.getText());
    assertEquals(lambda, a.lLambda.getText());
    assertEquals(ny, a.lNy.getText());
  }

  @Test
  public void startShowsDefaultsAnimatesAndStopEmpties() throws Exception
  {
    assertTrue(a.rbO.isSelected());
    assertEquals(a.text(7), a.lOsc.getText());
    // With both ends open, the wavelength is twice the length: 1.00 gives 2.00.
    assertShows("1.00", "2.00", "172");
    assertFalse(a.bLower.isEnabled());
    assertTrue(a.bHigher.isEnabled());

    Thread thr = a.thr;

    Thread.sleep(300);
    // Within 300 ms the animation thread has moved t on from its start.
    assertTrue(a.t > 0);

    a.stop();
    // The join waits at most 2 s, so a thread that does not end fails the test rather than hanging
    // it.
    thr.join(2000);
    assertFalse(thr.isAlive());
    // stop also empties the content pane, and start puts its two components back.
    assertEquals(0, a.cp.getComponentCount());

    a.start();
    assertEquals(2, a.cp.getComponentCount());
    assertTrue(a.thr.isAlive());
  }

  @Test
  public void tubeFormSetsWallsLabelsWavelengthAndFrequency()
  {
    assertEquals("ANA", labels(1));
    assertEquals("NAN", labels(2));
    // An open end holds a displacement antinode, a closed end a node.
    assertTrue(a.position(a.left) > a.left + 20);

    a.rbHO.doClick();
    // With one end closed, the wavelength is four times the length, so the frequency drops from
    // 172 to 85.9.
    assertShows("1.00", "4.00", "85.9");
    assertEquals("NA", labels(1));
    assertEquals("AN", labels(2));
    BufferedImage img = paintCanvas();
    // The closed end is on the left: a particle there does not move, and the wall shows at x 57–59
    // but not at x 360–362.
    assertEquals(a.left, a.position(a.left));
    assertTrue(count(img, Color.black, 57, 50, 59, 70) > 0);
    assertEquals(0, count(img, Color.black, 360, 50, 362, 70));

    a.rbG.doClick();
    // With both ends closed, the wavelength is again 2 × length, the labels swap, and a wall also
    // shows on the right.
    assertShows("1.00", "2.00", "172");
    assertEquals("NAN", labels(1));
    assertEquals("ANA", labels(2));
    assertTrue(count(paintCanvas(), Color.black, 360, 50, 362, 70) > 0);
  }

  @Test
  public void lowerAndHigherStepThroughTheModes()
  {
    a.bHigher.doClick();
    assertEquals(a.text(8), a.lOsc.getText());
    assertShows("1.00", "1.00", "344");
    assertTrue(a.bLower.isEnabled());

    // The mode texts run from 7 to 12; five more clicks reach the last one, where Higher turns
    // off.
    for (int i = 0; i < 5; i++)
    {
      a.bHigher.doClick();
    }
    assertEquals(a.text(12), a.lOsc.getText());
    assertFalse(a.bHigher.isEnabled());

    a.bLower.doClick();
    assertEquals(a.text(11), a.lOsc.getText());
    assertTrue(a.bHigher.isEnabled());
  }

  @Test
  public void typedLengthIsClampedFrom01To10()
  {
    a.tfLength.setText("2");
    a.tfLength.postActionEvent();
    // Wavelength times frequency stays near 344, as in 4.00 × 85.9 and 20.0 × 17.2.
    assertShows("2.00", "4.00", "85.9");

    a.tfLength.setText("50");
    a.tfLength.postActionEvent();
    // 50 is held at the upper bound of 10.
    assertShows("10.0", "20.0", "17.2");

    // Text that is no number ends at the lower bound.
    a.tfLength.setText("");
    a.tfLength.postActionEvent();
    assertEquals("0.100", a.tfLength.getText());
  }

  void click(int x, int y)
  {
    // Calling each listener directly runs the handler at once on this thread, with no event queue.
    MouseEvent e = new MouseEvent(a.cv, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false);

    for (var l : a.cv.getMouseListeners())
    {
      l.mouseClicked(e);
    }
  }

  @Test
  public void clickInTubeMarksParticleInTubeAndBothDiagrams()
  {
    // At x = 135 the phase is 45 degrees, so both displacement and pressure are large.
    click(135, 60);
    BufferedImage img = paintCanvas();
    // Row 60 from x 60 to 360 lies in the tube, and x = 135 at y 150–220 and 295–365 lies in the
    // two diagrams.
    assertTrue(count(img, a.COL_DX, 60, 60, 360, 60) > 10);
    assertTrue(count(img, a.COL_DX, 135, 150, 135, 220) > 10);
    assertTrue(count(img, a.COL_DP, 135, 295, 135, 365) > 10);

    click(135, 120);
    // The click at y = 120 takes the particle's mark away from the tube.
    assertEquals(0, count(paintCanvas(), a.COL_DX, 60, 60, 360, 60));
  }
}
