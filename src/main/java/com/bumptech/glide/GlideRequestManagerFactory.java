/*
 * Implements Glide's RequestManagerFactory so that a RequestManagerRetriever using it gets
 * GlideRequestManager instances; each build call returns a new one bound to the given Glide,
 * lifecycle, tree node and context.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.glide.GlideRequestManager;

public final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @NonNull
    public RequestManager build(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode requestManagerTreeNode,
            @NonNull Context context) {
        return new GlideRequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }
}
