package com.fenretix.tjdaijia.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * http 回调的基类，mType 是具体子类(一般是匿名类)给出的泛型参数，HttpHelper 按它解析结果
 */
public abstract class BaseCallback<T> {

	public Type mType;

	public BaseCallback() {
		mType = getSuperclassTypeParameter(getClass());
	}

	/**
	 * 从子类往上找第一个带泛型参数的父类，取它的第一个类型参数
	 */
	static Type getSuperclassTypeParameter(Class<?> subclass) {
		Class<?> c = subclass;
		while (c != null && c != BaseCallback.class) {
			Type superclass = c.getGenericSuperclass();
			if (superclass instanceof ParameterizedType) {
				return ((ParameterizedType) superclass).getActualTypeArguments()[0];
			}
			c = c.getSuperclass();
		}
		throw new RuntimeException("Missing type parameter.");
	}

	/**
	 * 请求之前调用
	 */
	public abstract void before();

	/**
	 * 请求结束后调用
	 */
	public abstract void after();

	/**
	 * 请求成功时调用
	 */
	public abstract void success(T t);

	/**
	 * 请求失败时调用
	 */
	public abstract void fail(String code, String error, Exception e);
}
