/*
 * Resource proxy built from a class and a context, giving its base the application context instead
 * of the caller's.
 */
package com.daltelin.core;

import android.content.Context;

import unnamed.ResourceProxyBase;

public final class ResourceProxyImpl extends ResourceProxyBase {

    public ResourceProxyImpl(Class<?> clazz, Context ctx) {
        super(clazz, ctx.getApplicationContext());
    }

}
