/*
 * Immutable width and height pair, ordered by area and equal only when both dimensions match.
 */
package app.size;

public class Size implements Comparable<Size> {
  private final int width;
  private final int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public int compareTo(Size o) {
    // Orders by area alone: comparing 4x3 with 2x5 gives 12 - 10 = 2, so the first counts as
    // larger.
    return this.width * this.height - o.width * o.height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (o instanceof Size) {
      Size size = (Size) o;
      return this.width == size.width && this.height == size.height;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Swaps the two 16-bit halves of width and XORs in height, so width 1 and height 2 give 65536
    // ^ 2 = 65538.
    return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }

}
