/*
 * A Glide app module that turns off loading of older-style Glide modules declared in the manifest.
 */
package com.bribeto.logistics.utils;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
