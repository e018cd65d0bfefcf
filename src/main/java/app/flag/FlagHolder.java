/*
 * Holds one boolean, set once through the constructor.
 */
package app.flag;

public class FlagHolder {
	private boolean value;
	public FlagHolder(boolean value){
		this.value = value;
	}
}
