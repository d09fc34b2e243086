/*
 * Stand-in for the com.yk.nohttp HTTP client (not served by any registry): the request methods.
 */
package com.yk.nohttp;

public enum RequestMethod {
	GET, POST
}
