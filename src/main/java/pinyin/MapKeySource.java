/*
 * Key source whose keys are the key set of a subclass-supplied map, or null without one.
 */
package pinyin;

import java.util.Map;
import java.util.Set;

public abstract class MapKeySource implements KeySource{
	@Override
	public Set<String> keys() {
		if(getMap() != null){
			return getMap().keySet();
		}

		return null;
	}

	public abstract Map<String,String[]> getMap();
}
