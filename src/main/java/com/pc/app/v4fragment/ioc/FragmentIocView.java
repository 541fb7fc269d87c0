package com.pc.app.v4fragment.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A fragment field set to the view with this id (looked up inside the view parentId if given) of
 * the fragment's view when PcAbsFragment.onViewCreated runs; visibility, if given, is applied to it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FragmentIocView {
	int id();

	int parentId() default 0;

	int visibility() default -1;
}
