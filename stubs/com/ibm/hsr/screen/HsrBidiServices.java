/*
 * Stand-in for the screen model's HsrBidiServices, which no registry serves: marks a provider of
 * bidi conversions. Nothing is called through it.
 */
package com.ibm.hsr.screen;

public interface HsrBidiServices {
}
