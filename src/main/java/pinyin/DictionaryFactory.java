/*
 * Merges the keys of all non-null sources into one sorted, duplicate-free set and builds a trie
 * Dictionary from it.
 */
package pinyin;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import trie.Dictionary;

final class DictionaryFactory {

	static Dictionary build(List<KeySource> sources) {

		Set<String> keys = new TreeSet<String>();
		final Dictionary.Builder builder = Dictionary.builder();

		if (sources != null) {

			for (KeySource ks : sources) {

				if (ks != null && ks.keys() != null) {
					keys.addAll(ks.keys());
				}
			}

			if (keys.size() > 0) {

				for (String key : keys) {
					builder.addKeyword(key);
				}

				return builder.build();
			}

		}

		// Reached for a null source list or when no source gave any key, so callers get null
		// instead of an empty dictionary.
		return null;
	}
}
