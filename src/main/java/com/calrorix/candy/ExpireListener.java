/*
 * Declares no methods; FlyingItem keeps a reference of this type.
 */
package com.calrorix.candy;

public interface ExpireListener{
}
