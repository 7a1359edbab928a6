// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.bean;

/** Kind of service a controller is asked for. */
public enum RequestType {
	SOCIAL
}
