/*
 * Supplies a set of string keys; DictionaryFactory skips sources returning null.
 */
package pinyin;

import java.util.Set;

public interface KeySource {
	Set<String> keys();
}
