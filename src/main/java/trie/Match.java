package trie;

/**
 * 文本中匹配到的一个词：起始位置和长度
 */
public final class Match {

	private final int start;
	private final int length;

	public Match(int start, int length) {
		this.start = start;
		this.length = length;
	}

	public int getStart() {
		return start;
	}

	public int getLength() {
		return length;
	}
}
