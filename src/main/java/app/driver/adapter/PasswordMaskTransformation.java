/*
 * Masks a password field's text as '*' characters while keeping the real text's length.
 */
package app.driver.adapter;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

  @Override
  public CharSequence getTransformation(final CharSequence source, final View view) {
    return new MaskedSequence(source);
  }

  private class MaskedSequence implements CharSequence {

    private final CharSequence text;

    public MaskedSequence(CharSequence text) {
      this.text = text;
    }

    @Override
    public char charAt(int index) {
      // The index is ignored, so no source character can be read through the masked sequence.
      return '*';
    }

    @Override
    public int length() {
      // Matching the real length keeps cursor and selection positions in step with the underlying
      // text.
      return text.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
      // Returns a masked range, so copying a range yields only '*' characters.
      return new MaskedSequence(text.subSequence(start, end));
    }
  }
}
