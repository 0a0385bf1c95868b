// Stands in for the applet host (a browser's Java plug-in or an applet viewer): it gives the
// applet its size, calls init() and start() before the window shows, and stop() and destroy()
// when the window closes.
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class StLWellenMain
{
  static final int
    WIDTH                   = 740,
    HEIGHT                  = 410;

  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(() ->
    {
      StLWellen applet = new StLWellen();

      applet.setSize(WIDTH, HEIGHT);
      applet.setPreferredSize(new Dimension(WIDTH, HEIGHT));
      applet.init();
      applet.start();

      JFrame frame = new JFrame(applet.text(0));

      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          applet.stop();
          applet.destroy();
        }
      });
      frame.add(applet);
      frame.pack();
      frame.setVisible(true);
    });
  }
}
