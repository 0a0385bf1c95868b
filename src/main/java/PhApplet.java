import java.awt.Color;

public class PhApplet
extends WFApplet
{
  final Color
    BG                      = new Color(255, 255, 230),  // Zeichenfläche
    PAN                     = new Color(230, 230, 255);  // Schaltfeld
}
