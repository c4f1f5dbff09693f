/*
 * Stand-in for the maker's jCComponents library: a property that a component needs is not set.
 */
package com.valrotra.jCComponents.util;

public class NoSuchPropertyException extends Exception {
}
