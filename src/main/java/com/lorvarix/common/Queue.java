/*
 * Queue contract over Collection with insert, inspect and remove methods; add is redeclared
 * abstract.
 */
package com.lorvarix.common;

import java.util.Collection;

public abstract interface Queue<E> extends Collection<E> {
	public abstract  E element();
	
	public abstract  boolean offer(E e);
	
	public abstract  E peek();
	
	public abstract  E  poll();
	
	public abstract  E remove();
	
	@Override
	public abstract boolean add(E e);
}
