/*
 * Animates a standing longitudinal wave in a tube of air and lets the user change the end
 * condition, the oscillation number and the tube length. start builds the canvas and control
 * panel, sets the initial state, calls calculation and starts a thread. The thread advances the
 * time t and repaints the canvas about every 50 ms. Each repaint draws the moving particles in the
 * tube, then two diagrams of Δx and Δp that share the field cos. Listener callbacks change type,
 * nrOsc, lengthReal or the clicked point, then call calculation again.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class StLWellen
extends PhApplet
implements Runnable, ItemListener, ActionListener, MouseListener
{
  /**
   * Draws the animation area. All of its state is read from the owning applet.
   */
  static class Canvas1
  extends JPanel
  {
    private final StLWellen owner;

    Canvas1(StLWellen owner)
    {
      this.owner = owner;
    }

    public void paint(Graphics g)
    {
      super.paint(g);

      // xT is -1 when no point is selected, so the guide line appears only after a valid click.
      if (owner.xT >= owner.left)
      {
        g.setColor(Color.lightGray);

        g.drawLine(owner.xT, 20, owner.xT, owner.height - 20);
      }

      g.setFont(WFApplet.HELV);

      owner.drawTube(g);

      // A quarter wavelength is the phase shift that turns drawSinus's sine into a cosine or a
      // negative cosine. For λ = 600 px this gives d1 = 150.
      int d1 = (int)Math.round(owner.lambda / 4);


      // drawTube must run first because it sets cos, which the diagrams use. For type 0, phiV =
      // left − λ/4 makes the curve cos(k(px−left)), the same as position().
      owner.drawDiagram(g, 1, (owner.type == 0) ? owner.left - d1 : owner.left, 185);


      if (owner.type == 0)
      {
        owner.drawDiagram(g, 2, owner.left, 330);
      }
      else
      {
        owner.drawDiagram(g, 2, owner.left + d1, 330);
      }
    }
  }

  int
    width0;

  Canvas1
    cv;
  GBLJPanel
    p;
  JLabel
    lOsc,
    lLambda,
    lNy;
  JButton
    bHigher,
    bLower;
  JTextField
    tfLength;
  JRadioButton
    rbO,
    rbHO,
    rbG;

  Thread
    thr;

  /**
   * Elapsed seconds since start, counted only by the animation thread.
   */
  double
    t;
  int
    type,
    nrOsc;

  final double
    cReal                   = 343.5,  // c_{Luft}
    c                       = 2000;
  double
    lengthReal;
  final int
    length                  = 300,    // Pixel
    left                    = 60;     // Pixel
  double
    lambdaReal,
    lambda,
    nyReal,
    omega,
    k,
    aMax,
    cos;
  /**
   * Selected tube point in pixels. Both are -1 when nothing is selected.
   */
  int
    xT,
    yT;


  final Color
    COL_DX                  = Color.red,
    COL_DP                  = Color.magenta;


  void calculation()
  {
    // Wavelength as a multiple of tube length. For type 1, nrOsc = 0 gives 4, so λ = 1200 px. For
    // other types, nrOsc = 0 gives 2, so λ = 600 px and, at 1 m, ν = 343.5/2 = 171.75 Hz.
    double ratio = (type == 1) ? 4.0 / (2 * nrOsc + 1) : 2.0 / (1 + nrOsc);

    lambdaReal = ratio * lengthReal;
    lambda     = ratio * length;

    omega      = c / (lambda * 2 * Math.PI);
    k          = 2 * Math.PI     / lambda;
    nyReal     = cReal / lambdaReal;

    tfLength.setText(toString2(lengthReal, 3));
    lLambda .setText(toString2(lambdaReal, 3));
    lNy     .setText(toString2(nyReal    , 3));

    // Amplitude scales with wavelength, e.g. 25 px for λ = 600.
    aMax = lambda / 24.0;
    // Any parameter change clears the clicked point, because its old displacement no longer
    // applies.
    yT   = -1;
    xT   = -1;
  }

  public void start()
  {
    super.start();

    // The canvas takes the left 450 px and the control panel takes the rest of the width.
    width0    = 450;

    cv = new Canvas1(this);
    cv.setBackground(BG);
    cv.setBounds(0, 0, width0, height);
    cp.add(cv);

    p = new GBLJPanel(PAN);
    p.setBounds(width0, 0, width - width0, height);

    p.add(new JLabel(text(2)),
      PAN,
      0, 0, 3, 10, 10, 0, 10);

    ButtonGroup bg = new ButtonGroup();

    rbO = new JRadioButton(text(3), true);
    bg.add(rbO);
    p.add(rbO,
      PAN,
      0, 1, 3,  0, 10, 0, 10);
    rbHO = new JRadioButton(text(4), false);
    bg.add(rbHO);
    p.add(rbHO,
      PAN,
      0, 2, 3,  0, 10, 0, 10);
    rbG = new JRadioButton(text(5), false);
    bg.add(rbG);
    p.add(rbG,
      PAN,
      0, 3, 3,  0, 10, 0, 10);

    p.add(new JLabel(text(6)),
      PAN,
      0, 4, 3, 10, 10, 0, 10);

    lOsc = new JLabel(text(7));
    p.add(lOsc,
      PAN, Color.red,
      0, 5, 3,  0, 10, 0, 10);
    bHigher = new JButton(text(13));
    bLower  = new JButton(text(14));
    p.add(bLower,
      Color.cyan,
      0, 6, 3, 10, 10, 0, 10);
    p.add(bHigher,
      Color.orange,
      0, 7, 3,  5, 10, 0, 10);

    p.add(new JLabel(text(15)),
      PAN,
      0, 8, 1, 10, 10, 0, 10);
    tfLength = new JTextField(5);
    p.add(tfLength,
      Color.white,
      1, 8, 1, 10,  0, 0, 5);
    p.add(new JLabel("m"),
      PAN,
      2, 8, 1, 10,  0, 0, 10);

    p.add(new JLabel(text(16)),
      PAN,
      0, 9, 1,  5, 10, 0, 0);
    lLambda = new JLabel();
    p.add(lLambda,
      PAN,
      1, 9, 1,  5,  0, 0, 5);
    p.add(new JLabel("m"),
      PAN,
      2, 9, 1,  5,  0, 0, 10);

    p.add(new JLabel(text(17)),
      PAN,
      0, 10, 1,  5, 10, 0, 0);
    lNy = new JLabel();
    p.add(lNy,
      PAN,
      1, 10, 1,  5,  0, 0, 5);
    p.add(new JLabel("Hz"),
      PAN,
      2, 10, 1,  5,  0, 0, 10);

    p.add(new JLabel(text(20)),
      PAN,
      0, 11, 3, 10, 10, 10, 10);




    bLower.setEnabled(false);
    cp.add(p);
    p.repaint();

    rbO     .addItemListener   (this);
    rbHO    .addItemListener   (this);
    rbG     .addItemListener   (this);
    bLower  .addActionListener (this);
    bHigher .addActionListener (this);
    tfLength.addActionListener (this);
    cv      .addMouseListener  (this);

    t          = 0;
    nrOsc      = 0;
    type       = 0;
    lengthReal = 1.0;
    // Runs before the thread starts, so lambda, k and omega are set before the first paint.
    calculation();

    thr = new Thread(this);
    thr.start();
  }

  public void stop()
  {
    // Clearing thr makes the loop in run exit at its next check.
    thr = null;
    cp .removeAll();
  }




  public void run()
  {
    long lt = System.currentTimeMillis();

    p.repaint();

    while (thr == Thread.currentThread())
    {
      cv.repaint();

      try
      {
        Thread.sleep(50);
      }

      catch(InterruptedException e) {}

      long l = System.currentTimeMillis();

      // t accumulates real elapsed time rather than a fixed 50 ms step, so slow repaints do not
      // slow the wave.
      t += (l - lt) / 1000.0;

      lt = l;
    }
  }




  /**
   * Draws a tick every quarter wavelength from left. With diagram 0 it draws no labels. With λ =
   * 600 the ticks fall at 60, 210 and 360.
   */
  void drawMarks(Graphics g, int diagram, int py)
  {
    g.setColor(Color.black);

    // The 0.001 tolerance keeps the tick at the right end of the tube despite floating-point
    // rounding.
    for (int i = 0; i * lambda / 4 <= length + 0.001; i++)
    {
      int px = (int)Math.round(left + i * lambda / 4);

      g.drawLine(px, py - 2, px, py + 2);

      if (diagram != 0)
      {
        // Labels alternate between text(18) and text(19), swapped between the two diagrams. Which
        // label comes first depends on whether type is 0.
        if (((type >= 1) && (i % 2 == 0)) ||
            ((type == 0) && (i % 2 == 1)))
        {
          g.drawString(text(17 + diagram), px - 3, py + 13);
        }
        else
        {
          g.drawString(text(20 - diagram), px - 3, py + 13);
        }
      }
    }
  }


  /**
   * Current horizontal pixel of the particle whose rest position is px. It uses cos for type 0 and
   * sin otherwise, scaled by the frame's cos(ωt).
   */
  int position(int px)
  {
    double phase = (px - left) * k;

    return px + (int)Math.round
    (
      aMax * ((type == 0) ? Math.cos(phase)
                          : Math.sin(phase)) * cos
    );
  }

  /**
   * Pixel offset for the Δp curve. It is shifted a quarter wave from position(), so its maxima
   * fall at zero displacement.
   */
  int dpPixel(int px)
  {
    double phase = (px - left) * k;

    return (int)Math.round
    (
      aMax * ((type == 0) ? Math.sin(phase)
                          : -Math.cos(phase)) * cos
    );
  }




  /**
   * Draws a column of particles from pyU to pyO, every 20 px, all at the displaced x.
   */
  void reiheTeilchen(Graphics g, int pxO, int pyU, int pyO)
  {
    for (int py = pyU; py <= pyO; py += 20)
    {
      g
      .fillOval
      (
        position(pxO) - 2,
        py            - 2,
        5,
        5
      );
    }
  }




  void drawTube(Graphics g)
  {
    // Computed once per frame and reused by every particle and both diagrams, so they all show the
    // same instant.
    cos = Math.cos(omega * t);

    g.setColor(Color.black);

    g.fillRect(left, 27, length, 3);
    g.fillRect(left, 90, length, 3);

    if (type >= 1)
    {
      g.fillRect(left - 3, 27, 3, 66);
    }
    if (type == 2)
    {
      g.fillRect(left + length, 27, 3, 66);
    }

    drawMarks(g, 0, 27);
    drawMarks(g, 0, 92);

    g.setColor(Color.blue);

    for (int pxO = left; pxO <= left + length; pxO += 20)
    {
      reiheTeilchen(g, pxO, 50, 70);
    }

    // This second set sits between the first set's columns and rows, which gives a staggered grid.
    for (int pxO = 70; pxO <= 350; pxO += 20)
    {
      reiheTeilchen(g, pxO, 40, 80);
    }


    // The red line runs from the clicked rest position to the particle's current position.
    if (yT < 0)
    {
      return;
    }

    int px = position(xT);

    g.setColor(COL_DX);

    g.drawLine(xT, yT, px, yT);

    g.setColor(Color.black);

    g
    .fillOval
    (
      px - 2,
      yT - 2,
      5,
      5
    );
  }




  void drawXAxis(Graphics g, int px0, int py0, int px1, int px2)
  {
    g.drawLine(px1     , py0    , px2, py0                                );
    g.drawLine(px2 - 10, py0 - 3, px2, py0);  // Pfeil rechts
    g.drawLine(px2 - 10, py0 + 3, px2, py0);
  }

  void drawYAxis(Graphics g, int px0, int py0, int py1, int py2)
  {
    g.drawLine(px0     , py1    , px0     , py2                          );
    g.drawLine(px0 - 3 , py2 + 10, px0     , py2);  // Pfeil oben
    g.drawLine(px0 + 3 , py2 + 10, px0     , py2);
  }

  void drawSinus
  (
    Graphics g,
    double   phiV,
    double   py0,
    double   lambda,
    double   a,
    double   pxU,
    double   pxO
  )
  {
    // Pixel wave number for the wavelength passed in.
    double canvasK = 2 * Math.PI / lambda;

    int pxU1     = (int)Math.ceil(pxU);
    // The sign is subtracted because screen y grows downward.
    int py1      = (int)Math.round(py0 - a * Math.sin(canvasK * (pxU1 - phiV)));

    // Draws one-pixel line segments from ceil(pxU) up to pxO.
    while (pxU1 < pxO)
    {
      int pxU2     = pxU1 + 1;
      int py2      = (int)Math.round(py0 - a * Math.sin(canvasK * (pxU2 - phiV)));

      g
      .drawLine(pxU1, py1, pxU2, py2);

      pxU1     = pxU2;
      py1      = py2;
    }
  }

  /**
   * phiV shifts the phase, so the drawn curve is a·sin(k(px−phiV)).
   */
  void drawDiagram(Graphics g, int diagram, int phiV, int py0)
  {
    int pxO = left + length;
    g.setColor(Color.black);

    drawXAxis(g, left, py0, 50, pxO + 30);
    drawYAxis(g, left, py0, py0 + 65, py0 - 65);
    g.drawString("x", pxO + 20, py0 + 12);
    g.drawString("\u0394" + ((diagram == 1) ? "x" : "p"), 40,
      py0 - 55);


    // If text throws IndexOutOfBoundsException, the caption is skipped and the diagram is still
    // drawn.
    try
    {
      g.drawString(text(20 + diagram), 110, py0 - 55);
    }

    catch (IndexOutOfBoundsException e) {}


    // Draws the ±aMax envelope first, then the current curve scaled by cos on top of it.
    drawSinus(g, phiV, py0,  lambda,  aMax, left, pxO);
    drawSinus(g, phiV, py0,  lambda, -aMax, left, pxO);

    Color col = (diagram == 1) ? COL_DX : COL_DP;

    g.setColor(col);

    drawSinus(g, phiV, py0, lambda, aMax * cos, left, pxO);

    drawMarks(g, diagram, py0);


    if (xT < 0)
    {
      return;
    }

    // Δx is the same pixel offset shown in the tube, so the point matches the red line there.
    int delta = (diagram == 1) ? position(xT) - xT : dpPixel(xT);
    int py = py0 - delta;

    if (diagram == 1)
    {
      g
      .fillOval
      (
        xT - 2,
        py - 2,
        5,
        5
      );
    }

    g.setColor(col);

    g.drawLine(xT, py0, xT, py);
  }





  /**
   * nrOsc stays within 0..5, so the label is text(7) to text(12), and each button is disabled at
   * its limit.
   */
  void newOscillation()
  {
    lOsc.setText(text(7 + nrOsc));
    bLower.setEnabled(nrOsc != 0);
    bHigher.setEnabled(nrOsc != 5);
  }

  public void itemStateChanged(ItemEvent e)
  {
    if (rbO.isSelected())
    {
      type = 0;
    }
    else if (rbHO.isSelected())
    {
      type = 1;
    }
    else if (rbG.isSelected())
    {
      type = 2;
    }

    calculation();
    p.repaint();
  }

  public void actionPerformed(ActionEvent e)
  {
    Object src = e.getSource();

    // The bounds checks repeat the button disabling, so nrOsc cannot leave 0..5.
    if ((src == bLower) && (nrOsc > 0))
    {
      nrOsc--;
      newOscillation();
    }

    else if ((src == bHigher) && (nrOsc < 5))
    {
      nrOsc++;
      newOscillation();
    }

    else if (src instanceof JTextField)
    {
      lengthReal = toDouble(tfLength.getText());

      // The length is clamped to 0.1..10 m. calculation then writes the clamped value back into
      // the field.
      if (lengthReal > 10)
      {
        lengthReal = 10;
      }
      if (lengthReal < 0.1)
      {
        lengthReal = 0.1;
      }
    }

    // Runs for every action event, so the labels and wavelength are refreshed even when a bound
    // blocked the change.
    calculation();

    p.repaint();
  }

  public void mouseClicked(MouseEvent e)
  {
    int pxO = e.getX();
    int pyO = e.getY();

    // Only clicks inside the tube band (x from left to left+length, y from 30 to 90) select a
    // point. Any other click clears the selection.
    if ((pxO < left) || (pxO > left + length) ||
        (pyO < 30  ) || (pyO > 90))
    {
      yT = -1;
      xT = -1;

      return;
    }

    xT = pxO;
    yT = pyO;
  }

  public void mousePressed (MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered (MouseEvent e) {}
  public void mouseExited  (MouseEvent e) {}
}
