package com.velnoren.limited;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's one Glide module. Glide's annotation processor generates GlideApp from it in this
 * package; the default Glide setup is kept as is.
 */
@GlideModule
public final class VelnorenGlideModule extends AppGlideModule {
}
