package com.dallalix.vconf.sdk.amulet;

/**
 * Base of the notification listeners a Caster reports to (see Caster#reportNtf).
 */
public interface INtfListener extends ILifecycleOwner {
}
