/*
 * Describes one database column by name, column type and an index.
 */
package com.qualaro.wtcpdriver.model;

import com.qualaro.wtcpdriver.utils.enums.TableType;

/**
 * 定义数据库字段的基本信息
 */

public class DBField {
    public DBField(String name, TableType tableType) {
        Name = name;
        FieldType = tableType;
    }

    /**
     * 字段名
     */
    public String Name = "";
    /**
     * 字段的类型
     */
    public TableType FieldType = TableType.TEXT;
    /**
     * Stays -1 unless a caller assigns it; the constructor leaves it unset.
     */
    public int FieldIndex = -1;
}
