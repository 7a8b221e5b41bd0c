/*
 * Stand-in for the Facebook SDK's GraphMultiResult (sign-in services are not rebuilt): an answer
 * whose "data" holds a list of objects.
 */
package com.facebook.model;

public interface GraphMultiResult extends GraphObject
{
	GraphObjectList<GraphObject> getData();
}
