package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's ad type: what its listeners report about. */
public interface Ad {
}
