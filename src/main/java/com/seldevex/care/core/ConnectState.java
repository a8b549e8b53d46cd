/*
 * Connection states; the tasks send packets only while the state is CONNECT_OK.
 */
package com.seldevex.care.core;

enum ConnectState
{
	NOT_CONNECT,
	CONNECT_PENDING,
	CONNECT_OK,
}
