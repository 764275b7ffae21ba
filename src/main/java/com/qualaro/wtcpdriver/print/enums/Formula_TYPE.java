package com.qualaro.wtcpdriver.print.enums;

/**
 * Stored inside serializable LabelView by constant name, so renaming a constant breaks
 * deserializing.
 */
public enum Formula_TYPE{
	默认,
	函数,
	条件式, // 条件
	枚举式, // 枚举
	自定义,
	统计内容; //如sum(a.b,a.c);
}
