package trie;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * 词典：自定义拼音词（多音字固定读音等）的关键词集合，由 Builder 一次建成
 */
public final class Dictionary {

	private final Set<String> keywords;

	private Dictionary(Set<String> keywords) {
		this.keywords = Collections.unmodifiableSet(keywords);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		private final Set<String> keywords = new TreeSet<String>();

		private Builder() {
		}

		public Builder addKeyword(String keyword) {
			if (keyword != null && keyword.length() > 0) {
				keywords.add(keyword);
			}
			return this;
		}

		public Dictionary build() {
			return new Dictionary(new TreeSet<String>(keywords));
		}
	}
}
