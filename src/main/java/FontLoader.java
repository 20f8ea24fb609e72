import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font: a PNG strip of the printable ASCII glyphs, space to '~', in cells of equal width.
 */
final class FontLoader {
  private Image glyphs;
  private int cellWidth, height;

  /** Reads the strip from the named resource at the root of the JAR; size is the cell height. */
  static FontLoader load(String resource, int size) throws IOException {
    FontLoader font = new FontLoader();
    font.glyphs = Image.createImage("/" + resource);
    font.cellWidth = font.glyphs.getWidth() / 95;
    font.height = size;
    return font;
  } //end load()

  final int stringWidth(String text) {
    return text.length() * cellWidth;
  }

  /** Honours HCENTER and VCENTER in anchor; otherwise x, y is the top left corner. */
  final void drawString(Graphics g, String text, int x, int y, int anchor) {
    if (text == null)
      return;
    if ((anchor & Graphics.HCENTER) != 0)
      x -= stringWidth(text) / 2;
    if ((anchor & Graphics.VCENTER) != 0)
      y -= height / 2;
    for (int i = 0; i < text.length(); i++) {
      int c = text.charAt(i);
      // The strip holds no glyph for other characters.
      if (c < ' ' || c > '~')
        c = '?';
      g.drawRegion(glyphs, (c - ' ') * cellWidth, 0, cellWidth, height, Sprite.TRANS_NONE,
          x + i * cellWidth, y, Graphics.TOP | Graphics.LEFT);
    }
  } //end drawString()
} //end class
