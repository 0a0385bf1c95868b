import java.awt.Container;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JApplet;

public class WFApplet
extends JApplet
{
  static final Font
    HELV                    = new Font("Helvetica", Font.PLAIN, 12);

  Container
    cp;
  int
    width,
    height;
  List<String>
    texts;

  public void start()
  {
    cp     = getContentPane();
    cp.setLayout(null);
    width  = getWidth();
    height = getHeight();

    // The texts lie beside the class, in <class name>.txt, one text a line.
    BufferedReader in = new BufferedReader(new InputStreamReader(
      getClass().getResourceAsStream(getClass().getName() + ".txt"), StandardCharsets.UTF_8));

    texts = in.lines().collect(Collectors.toList());
  }

  String text(int i)
  {
    return texts.get(i);
  }

  // x with n significant digits, trailing zeros kept, no exponent.
  String toString2(double x, int n)
  {
    BigDecimal b = new BigDecimal(x).round(new MathContext(n));

    return b.setScale(Math.max(0, b.scale() + n - b.precision())).toPlainString();
  }

  // Text that is not a number gives 0.
  double toDouble(String s)
  {
    try
    {
      return Double.parseDouble(s);
    }

    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
