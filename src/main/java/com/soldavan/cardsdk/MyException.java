/*
 * Checked exception declared by IRoyalNewApi's load calls; each constructor forwards its message
 * and cause to Exception.
 */
package com.soldavan.cardsdk;

public class MyException extends Exception {


    public MyException(){
        super();
    }

    public MyException(String message){
        super(message);
    }

    public MyException(Throwable ex) {
        super(ex);
    }

    public MyException(String message, Throwable ex) {
        super(message, ex);
    }

}
