// Small stand-in for the ZLoading library, written for this app: only the members its callers use, doing the real work.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE,
    STAR_LOADING,
    ELASTIC_BALL
}
