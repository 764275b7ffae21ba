/*
 * Lists the paper kinds as plain constants; their ordinals follow declaration order.
 */
package com.qualaro.wtcpdriver.print.enums;

public enum Paper_TYPE {
	普通纸张,
	标签纸,
    佳博切纸;
}
