/*
 * Text element that prints either fixed Content or a value read by reflection from a data object.
 * getValue calls a public getter named "get" plus DBFieldName, and getDoubleValue calls a public
 * method named exactly DBFieldName. Both fall back to a public field of that name.
 */
package com.qualaro.wtcpdriver.print.model;

import com.qualaro.wtcpdriver.print.enums.FontStyle;
import com.qualaro.wtcpdriver.print.enums.Formula_TYPE;
import com.qualaro.wtcpdriver.print.enums.Text_Align;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LabelView extends BaseView {
	private static final long serialVersionUID = 1L;
/**
 * @attr TextAlgin:描述 ，默认值:left,值:left,top,right,bottom,center
 */
	public Text_Align TextAlign = Text_Align.left;
	public String Content = "";
	public String DBFieldName = "";
	public float TextSize;
	public FontStyle TextTypeface = FontStyle.Regular;

	/**
	 * 默认值:0,旋转标签角度
	 */
	public float Angle = 0;
	public int IsFormula = 0; // 是否是公式

	public Formula_TYPE FunctionType = Formula_TYPE.默认; // 公式执行
	public int IsDBField = 0;
	public int MaxWidth = 0;
	/**
	 * 默认值:0,值:0,1(=false,=true)<br/>
	 * 指针输出打印是，XXX是否大写的标志
	 */
	public int IsToUpper = 0;
	/*
	 * 1:表示当前是数字类型 自动计算长度
	 */
	public int IsNumber = 0;
	/*
	 * 格式化 ,如0.00
	 */
	public String Format = "";

	/**
	 * Returns "0" for an empty name or when both lookups fail; a null method result fails at
	 * toString and goes on to the field lookup. For example, DBFieldName "getWeight" on a
	 * WaybillInfo weighing 12.5 gives "12.5".
	 */
	public String getDoubleValue(Object item) {
		if (this.DBFieldName.equals("")) {
			return "0";
		}
		String di = "0";
		try {

			Method m = item.getClass()
					.getMethod(this.DBFieldName);

			if (m == null) {
				Field f = item.getClass()
						.getField(this.DBFieldName);
				if (f != null) {
					di = f.get(item).toString();
				}
			} else {
				di = m.invoke(item,new Object[] {}).toString();
			}

		} catch (Exception ex) {
			// 没有对应方法时退回到同名公共字段
			try {
				Field f = item.getClass()
						.getField(this.DBFieldName);
				if (f != null) {
					di = f.get(item).toString();
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}

		return di;
	}

	/**
	 * Returns "" when the name is empty or nothing matches. For example, DBFieldName "Qty" on a
	 * WaybillInfo with qty 10 calls getQty and gives "10".
	 */
	public String getValue(Object item) {
		String ds = "";
		if (this.DBFieldName.equals("")) {
			return ds;
		}
		try {

			Method m = item.getClass().getMethod("get" + this.DBFieldName);
			if (m == null) {
				Field f = item.getClass().getField(this.DBFieldName);
				if (f != null) {
					ds = f.get(item).toString();
				}
			} else {
				ds = m.invoke(item).toString();

			}

		} catch (Exception ex) {
			// 没有对应 getter 时退回到同名公共字段
			try {
				Field f = item.getClass().getField(this.DBFieldName);
				if (f != null) {
					ds = f.get(item).toString();
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}

		return ds;

	}
}
