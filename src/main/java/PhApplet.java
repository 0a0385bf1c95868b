/*
 * Extends WFApplet with a canvas colour and a control-panel colour.
 */
import java.awt.Color;

public class PhApplet
extends WFApplet
{
  final Color
    BG                      = new Color(255, 255, 230),  // canvas
    PAN                     = new Color(230, 230, 255);  // control panel
}
