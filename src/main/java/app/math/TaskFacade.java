/*
 * Static pass-through to MathBase: each method forwards its arguments unchanged to the MathBase
 * method of the same name and returns that result.
 */
package app.math;

/**
 * Being final, it cannot be subclassed, though it still inherits MathBase's own members.
 */
public final class TaskFacade extends MathBase {
   public static int minInt(int a, int b) {
      return MathBase.minInt(a, b);
   }

   public static int maxInt(int a, int b) {
      return MathBase.maxInt(a, b);
   }

   public static long minLong(long a, long b) {
      return MathBase.minLong(a, b);
   }

   public static int clampInt(int x, int a, int b) {
      return MathBase.clampInt(x, a, b);
   }

   public static Model createModel(int n, int m) {
      return MathBase.createModel(n, m);
   }

   public static Model wrapModel(Model a, int pad) {
      return MathBase.wrapModel(a, pad);
   }

   public static ModelView createView(int maxRows, int maxCols) {
      return MathBase.createView(maxRows, maxCols);
   }
}
