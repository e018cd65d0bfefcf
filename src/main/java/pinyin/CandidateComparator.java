/*
 * Orders trie matches by ascending start position, and among matches with the same start puts the
 * longer one first.
 */
package pinyin;

import java.util.Comparator;

import trie.Match;

final class CandidateComparator implements Comparator<Match>{

	@Override
	public int compare(Match a, Match b) {

		if(a.getStart() == b.getStart()){

			// Example: both start at 2 with lengths 3 and 5, so this returns 1 and the length-5
			// match sorts earlier.
			if(a.getLength() < b.getLength()){
				return 1;

			}else if(a.getLength() == b.getLength()){
				return 0;
			}else{
				return -1;
			}

		}else{

			if(a.getStart() < b.getStart()){
				return -1;
			}else if(a.getStart() == b.getStart()){
				return 0;
			}else{
				return 1;
			}
		}

	}
}
