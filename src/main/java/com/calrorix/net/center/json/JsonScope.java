package com.calrorix.net.center.json;

enum JsonScope {
	EMPTY_ARRAY,    //<! 空数组

	NONEMPTY_ARRAY,    //<! 非空数组

	EMPTY_OBJECT,    //<! 空对象

	DANGLING_KEY,    //<! 悬挂的JSON Key

	/**
	 * Object that already holds at least one key/value pair.
	 */
	NONEMPTY_OBJECT,

	NULL,    //<! json 中的 null
}
