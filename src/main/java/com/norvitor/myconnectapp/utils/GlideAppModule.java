/*
 * Empty subclass of Glide's AppGlideModule, overriding none of its defaults.
 */
package com.norvitor.myconnectapp.utils;

import com.bumptech.glide.module.AppGlideModule;

public class GlideAppModule extends AppGlideModule {}
