package com.pc.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A list field holding the rows of another table (the dao's relations class) that share the
 * foreignKey column's value: type "one2many"; action names when it is filled ("query") and
 * when its rows are written with the owner ("insert"), e.g. "query_insert"; name is the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Relations {
	String type();

	String foreignKey();

	String action();

	String name();
}
