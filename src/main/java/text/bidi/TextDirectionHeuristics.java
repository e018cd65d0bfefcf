/*
 * Provides heuristics that decide whether a span of characters is right-to-left. Each public
 * heuristic pairs an optional RunClassifier with a fallback direction. The classifier scans the
 * span with Character.getDirectionality and returns STATE_TRUE, STATE_FALSE or STATE_UNKNOWN. The
 * fallback is used when there is no classifier or the result is unknown. isRtl checks its
 * arguments and then runs the classifier through doCheck, while LOCALE has no classifier and takes
 * its direction from the default locale.
 */
package text.bidi;

import java.util.Locale;

public final class TextDirectionHeuristics {
    // Results of classifying a run of text.
    private static final int STATE_TRUE = 0;
    private static final int STATE_FALSE = 1;
    private static final int STATE_UNKNOWN = 2;

    /**
     * With no classifier, isRtl returns the fixed default after its argument checks: false here,
     * and true for RTL.
     */
    public static final TextDirectionHeuristic LTR =
            new DefaultHeuristic(null, false);

    public static final TextDirectionHeuristic RTL =
            new DefaultHeuristic(null, true);

    public static final TextDirectionHeuristic FIRST_STRONG_LTR =
            new DefaultHeuristic(FirstStrongHeuristic.INSTANCE, false);

    public static final TextDirectionHeuristic FIRST_STRONG_RTL =
            new DefaultHeuristic(FirstStrongHeuristic.INSTANCE, true);

    /**
     * Right-to-left if any strong right-to-left character appears, otherwise left-to-right,
     * whether the span had left-to-right letters or none.
     */
    public static final TextDirectionHeuristic ANY_STRONG_LTR =
            new DefaultHeuristic(AnyStrongHeuristic.INSTANCE, false);

    public static final TextDirectionHeuristic LOCALE =
            LocaleHeuristic.INSTANCE;

    /**
     * Resolves the direction of a run of text.
     */

    private interface RunClassifier {

        /**
         * Every implementation shown treats the third argument as a length, not an end index.
         */
        int resolveRun(CharSequence text, int start, int end);
    }


    private abstract static class TextDirectionHeuristicImpl
            implements TextDirectionHeuristic {

        private final RunClassifier runClassifier;

        TextDirectionHeuristicImpl(RunClassifier runClassifier) {
            this.runClassifier = runClassifier;
        }

        protected abstract boolean defaultIsRtl();

        private boolean doCheck(CharSequence text, int start, int length) {
            // Only an unknown result falls through to the heuristic's own default.
            switch (runClassifier.resolveRun(text, start, length)) {
                case TextDirectionHeuristics.STATE_TRUE: return true;
                case TextDirectionHeuristics.STATE_FALSE: return false;
                default:
                    return defaultIsRtl();
            }
        }

        @Override
        public boolean isRtl(CharSequence text, int start, int length) {
            // Written as text.length() - length < start so start + length cannot overflow. For a
            // 5-character text, start 3 and length 3 give 2 < 3, so the call is rejected.
            if (text == null || start < 0 || length < 0
                    || text.length() - length < start) {
                throw new IllegalArgumentException();
            }

            // Without a classifier the text is never scanned.
            if (runClassifier == null) {
                return defaultIsRtl();
            }

            return doCheck(text, start, length);
        }

    }

    private static class DefaultHeuristic extends TextDirectionHeuristicImpl {
        private final boolean defaultRtl;
        DefaultHeuristic(RunClassifier runClassifier, boolean defaultIsRtl) {
            super(runClassifier);
            this.defaultRtl = defaultIsRtl;
        }

        @Override
        protected boolean defaultIsRtl() {
            return defaultRtl;
        }
    }

    /**
     * Only plain L, R and AL count as strong; embeddings, overrides, digits and neutrals stay
     * unknown.
     */
    static int classifyDirectionality(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATE_TRUE;
            default:
                return STATE_UNKNOWN;
        }
    }

    /**
     * Unlike classifyDirectionality, this also lets embedding and override marks decide the
     * direction.
     */
    static int classifyFirstStrong(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return STATE_TRUE;
            default:
                return STATE_UNKNOWN;
        }
    }

    private static class FirstStrongHeuristic implements RunClassifier {
        static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        @Override
        public int resolveRun(CharSequence text, int start, int length) {
            int limit = start + length;
            int state = STATE_UNKNOWN;
            // Stops at the first character that is not unknown. For "12ab" the digits stay unknown
            // and 'a' yields STATE_FALSE.
            for (int i = start; i < limit && state == STATE_UNKNOWN; i++) {
                char c = text.charAt(i);
                byte d = Character.getDirectionality(c);
                state = classifyFirstStrong(d);
            }
            return state;
        }
    }

    private static class AnyStrongHeuristic implements RunClassifier {
        /**
         * The only instance looks for right-to-left text.
         */
        static final AnyStrongHeuristic INSTANCE = new AnyStrongHeuristic(true);

        private final boolean rtl;

        private AnyStrongHeuristic(boolean wantRtl) {
            this.rtl = wantRtl;
        }

        @Override
        public int resolveRun(CharSequence text, int start, int length) {
            int limit = start + length;
            boolean haveStrong = false;
            for (int i = start; i < limit; i++) {
                int dir = classifyDirectionality(
                        Character.getDirectionality(text.charAt(i)));
                switch (dir) {
                    case STATE_FALSE:
                        // With rtl true, a left-to-right character is only remembered, and
                        // scanning goes on in case a right-to-left one follows.
                        if (!rtl) {
                            return STATE_FALSE;
                        }
                        haveStrong = true;
                        break;
                    case STATE_TRUE:
                        if (rtl) {
                            return STATE_TRUE;
                        }
                        haveStrong = true;
                        break;
                    default:
                        break;
                }
            }
            if (haveStrong) {
                // Only strong characters of the other direction were seen, so that direction is
                // returned; with rtl true this is STATE_FALSE.
                return rtl ? STATE_FALSE : STATE_TRUE;
            }
            // With no strong character at all, the caller's default decides.
            return STATE_UNKNOWN;
        }
    }

    /**
     * Uses the layout direction of the default locale.
     */
    private static class LocaleHeuristic extends TextDirectionHeuristicImpl {
        static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        LocaleHeuristic() {
            // A null classifier makes isRtl always use defaultIsRtl, which is the locale's layout
            // direction.
            super(null);
        }

        @Override
        protected boolean defaultIsRtl() {
            // 1 is the right-to-left layout direction
            return LayoutDirectionUtils.getLayoutDirection(Locale.getDefault())
                    == 1;
        }
    }

}
