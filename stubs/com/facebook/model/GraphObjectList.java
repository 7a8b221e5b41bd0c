/*
 * Stand-in for the Facebook SDK's GraphObjectList (sign-in services are not rebuilt).
 */
package com.facebook.model;

import java.util.List;

public interface GraphObjectList<T> extends List<T>
{
	<U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass);
}
