// Stand-in for the Facebook SDK's HttpMethod: only the members CmgeFbLoginUtil calls.
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET; Facebook's also has POST and DELETE.
     */
    GET
}
