package com.qualaro.wtcpdriver.utils.enums;

/**
 * 本地表字段类型：TEXT 为 varchar(255)，MAXTEXT 为 TEXT
 */
public enum TableType {
    TEXT, INT, FLOAT, BLOB, MAXTEXT
}
