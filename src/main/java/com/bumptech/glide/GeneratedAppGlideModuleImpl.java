/*
 * Glide app module that turns off manifest parsing, excludes no modules and gives Glide the
 * factory for its request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * Found by Glide by name; hands Glide the factory that builds GlideRequestManager.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Glide passes a Context, but this module does not use it.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is excluded.
        return Collections.emptySet();
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning AndroidManifest.xml for GlideModule entries.
        return false;
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory object is returned on each call.
        return new GlideRequestManagerFactory();
    }
}
