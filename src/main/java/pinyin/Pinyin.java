package pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import trie.Dictionary;

public final class Pinyin {

	static List<KeySource> sources;
	static Dictionary dictionary;
	static Holder holder;

	/**
	 * Set Pinyin sources
	 *
	 * @param pb Passed Builder object to load sources
	 */
	public static void load(Builder pb) {

		// A null builder clears all loaded state.
		if (pb == null) {

			sources = null;
			dictionary = null;
			holder = null;

			return;
		}

		// An invalid builder (no source added) leaves earlier state unchanged.
		if(!pb.isValid()){
			return;
		}

		// An unmodifiable view of the builder's list, so sources added to that builder later still
		// show here.
		Pinyin.sources = Collections.unmodifiableList(pb.getSources());

		Pinyin.dictionary = DictionaryFactory.build(pb.getSources());

		Pinyin.holder = pb.getHolder();
	}

	/**
	 * Check a character is or not Pinyin character
	 *
	 * @param c The character to be detected
	 *
	 * @return Return true when the character the a Pinyin character otherwise
	 * 			return false
	 */
	public static boolean isPinyinChar(char c) {
		// An index of 0 counts as having no pinyin; U+3007 is accepted outside the table range.
		return ('\u4E00' <= c && c <= '\u9FA5' && indexOf(c) > 0)
				|| '\u3007' == c;
	}

	/**
	 * Return a Pinyin character's Pinyin form
	 *
	 * @param c Character to be trans to Pinyin
	 *
	 * @return Return the Pinyin if the character is Pinyin character otherwise,
	 *  	return String form of the character
	 */
	public static String toPinyin(char c) {

		if (isPinyinChar(c)) {

			if (c == '\u3007') {
				return "LING";
			} else {
				return PinyinTables.pinyinNames[indexOf(c)];
			}

		} else {
			return String.valueOf(c);
		}
	}

	public static Builder builder() {
		// Starts without sources, so isValid stays false until addSource is called.
		return new Builder(null);
	}

	/**
	 * Builds a 9-bit value: the low 8 bits come from block2, bit 8 from block1. For example,
	 * target 13 reads block1[1] with bitMasks[5]; a set bit plus a byte of 0xFF gives 511.
	 */
	private static short lookupEntry(byte[] block1, byte[] block2, int target) {
		int key = target / 8;
		int offset = target % 8;

		short b = (short) (block2[target] & 0xff);

		b = (block1[key] & PinyinTables.bitMasks[offset]) != 0 ? (short) (b | 0x100)
				: b;

		return b;
	}

	/**
	 * Find a Pinyin character index
	 *
	 * @param c Pinyin character to be found
	 *
	 * @return Return the index of the character
	 */
	private static int indexOf(char c) {

		int target = c - 0x4E00;
		short b;

		// Each block holds 7000 entries. For example, c = U+4E00 + 7005 reads PinyinBlock2 at 5.
		if (0 <= target && target < 7000) {

			b = lookupEntry(PinyinBlock1.bitmap, PinyinBlock1.values, target);

			return b;
		}

		if (7000 <= target && target < 14000) {

			b = lookupEntry(PinyinBlock2.bitmap, PinyinBlock2.values,
					target - 7000);

			return b;

		}

		b = lookupEntry(PinyinBlock3.bitmap, PinyinBlock3.values,
				target - 14000);

		return b;
	}

	public static final class Builder {

		List<KeySource> sources;
		Holder holder;

		private Builder(List<KeySource> sources) {

			super();

			if (sources != null) {
				this.sources = new ArrayList<KeySource>(sources);
			}

			// Sets a default holder so a builder with sources passes isValid.
			holder = new ComparatorHolder();

		}

		boolean isValid() {
			return !(getSources() == null || getHolder() == null);
		}

		List<KeySource> getSources() {
			return sources;
		}

		Holder getHolder() {
			return holder;
		}

		public Builder addSource(KeySource source) {

			if (source != null) {

				if (sources == null) {
					sources = new ArrayList<KeySource>();
					sources.add(source);
				} else if (!sources.contains(source)) {
					sources.add(source);
				}
			}
			return this;
		}
	}
}
