/*
 * Creates an instance by class name through the public constructor whose parameter types match
 * types exactly, passing args. Failures in lookup or construction propagate as exceptions.
 */
package com.seldevex.care.common.utils;

/**
 * 反射创建对象
 */
public class Reflection {

	/**
	 * 用参数类型为types的public构造方法创建className的实例
	 */
	public Object newInstance(String className, Object[] args, Class[] types) throws Exception {
		return Class.forName(className).getConstructor(types).newInstance(args);
	}
}
