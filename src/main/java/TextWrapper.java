import java.util.Vector;

/**
 * Word wrap for the bitmap font.
 */
final class TextWrapper {
  /** The words of text on lines no wider than width; a word wider than a line is split. */
  static String[] wrap(String text, FontLoader font, int width) {
    Vector lines = new Vector();
    String line = "";
    int start = 0;
    while (start < text.length()) {
      int end = text.indexOf(' ', start);
      if (end == -1)
        end = text.length();
      String word = text.substring(start, end);
      start = end + 1;
      if (word.length() == 0)
        continue;
      while (font.stringWidth(word) > width) {
        int fit = word.length() - 1;
        while (fit > 1 && font.stringWidth(word.substring(0, fit)) > width)
          fit--;
        if (line.length() > 0)
          lines.addElement(line);
        lines.addElement(word.substring(0, fit));
        line = "";
        word = word.substring(fit);
      }
      if (line.length() == 0)
        line = word;
      else if (font.stringWidth(line + " " + word) <= width)
        line = line + " " + word;
      else {
        lines.addElement(line);
        line = word;
      }
    }
    if (line.length() > 0)
      lines.addElement(line);
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  } //end wrap()
} //end class
