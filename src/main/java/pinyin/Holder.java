/*
 * Package-private marker interface with no members, implemented by ComparatorHolder.
 */
package pinyin;

interface Holder {
}
