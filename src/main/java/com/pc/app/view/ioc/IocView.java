package com.pc.app.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An activity field set to the view with this id (looked up inside the view parentId if given)
 * when PcActivity.onViewCreated() runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IocView {
	int id();

	int parentId() default 0;
}
