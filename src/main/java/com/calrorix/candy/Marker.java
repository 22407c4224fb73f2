/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.calrorix.candy;

public interface Marker{
}
