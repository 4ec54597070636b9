/*
 * Stand-in for the terminal emulator's ECLErr, which no registry serves: the checked exception
 * that the session stand-in throws when a session cannot be made or a key or text is refused.
 */
package com.ibm.eNetwork.ECL;

public class ECLErr extends Exception {
    public ECLErr(String message) {
        super(message);
    }
}
