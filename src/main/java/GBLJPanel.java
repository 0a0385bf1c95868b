/*
 * A JPanel on a GridBagLayout whose add helpers colour a component and place it in a grid cell
 * with a column span and insets, anchored west. The second helper also sets the foreground, then
 * hands on to the first.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class GBLJPanel
extends JPanel
{
  GBLJPanel(Color bg)
  {
    super(new GridBagLayout());
    setBackground(bg);
  }

  void add(Component c, Color bg, int x, int y, int width, int top, int left, int bottom,
    int right)
  {
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx     = x;
    gbc.gridy     = y;
    gbc.gridwidth = width;
    gbc.insets    = new Insets(top, left, bottom, right);
    gbc.anchor    = GridBagConstraints.WEST;

    c.setBackground(bg);
    add(c, gbc);
  }

  void add(Component c, Color bg, Color fg, int x, int y, int width, int top, int left,
    int bottom, int right)
  {
    c.setForeground(fg);
    add(c, bg, x, y, width, top, left, bottom, right);
  }
}
