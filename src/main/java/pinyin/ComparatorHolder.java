/*
 * Holder implementation exposing one shared CandidateComparator through a static field.
 */
package pinyin;

final class ComparatorHolder implements Holder {
	static final CandidateComparator comparator = new CandidateComparator();
}
