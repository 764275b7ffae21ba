/*
 * Reads print templates from a SQLite file into model objects and answers simple lookups on it.
 * Each public lookup checks that the file exists, opens the database itself and closes it before
 * returning. Query turns each result row into a new instance of a given class by matching column
 * names to field names through reflection. A ViewManger row is then filled with its LabelView,
 * LineView and PictureView rows, joined on MangerGUID, and its view list is sorted by ViewIndex.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualaro.wtcpdriver.print.model.BaseView;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;
import com.qualaro.wtcpdriver.print.model.PictureView;
import com.qualaro.wtcpdriver.print.model.ViewManger;
import com.qualaro.wtcpdriver.utils.SqliteDBAcces;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DataBaseUtils
{
	/**
	 * Scans the constants in declaration order and returns the first whose number from
	 * EnumValue2EnumInt equals value; a non-enum class or no match gives null.
	 */
	public static Enum<?> EnumInt2EnumValue(Class<?> enumClass,  int value)
	{
		if (!enumClass.isEnum())
		{
			return null;
		}
		else
		{
			for (Object oblj : enumClass.getEnumConstants())
			{

				if (EnumValue2EnumInt(oblj) == value)
					return (Enum)oblj;
			}
		}
		return null;
	}

	/**
	 * Returns the enum's declared value field parsed as an int, or the ordinal when no such field
	 * exists; any other reflection or parse failure is printed and gives -1.
	 */
	public static int EnumValue2EnumInt(Object enumValue)
	{
		Enum<?> enumField = (Enum<?>) enumValue;


		try
		{
			// 如果本类中没有"value"属性的话会抛出NoSuchFieldException，改为返回序号
			Field field = enumField.getDeclaringClass().getDeclaredField("value");
			field.setAccessible(true);
			return Integer.parseInt(field.get(enumField).toString());

		}
		catch (SecurityException e) {e.printStackTrace();}
		catch (NoSuchFieldException e)
		{
			// 这里返回定义此类中的枚举定义，循环顺序与枚举定义时的顺序有关
			return enumField.ordinal();
		}
		catch (NumberFormatException e){e.printStackTrace();}
		catch (IllegalArgumentException e){e.printStackTrace();}
		catch (IllegalAccessException e){e.printStackTrace();}
		System.out.println("IMConviert.GetEnumValue()出错");
		return -1;
	}

	/**
	 * 转义SQL字符串中的单引号
	 * @param value 原始值
	 * @return 转义后的值
	 */
	private static String escapeSql(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Doubles each single quote so the value stays inside the quoted SQL literal, e.g. it's
		// becomes it''s; null passes through.
		return value.replace("'", "''");
	}

	/**
	 * 获取指定模板下所有打印模板
	 * @param path 文件路径
	 * @param ty 票据类型
	 * @return 打印模板列表
	 */
	public static ArrayList<ViewManger> GetTemplateMangers(String path,String ty)
	{
		ArrayList<ViewManger> data = new ArrayList<ViewManger>();
		File template = new File(path);
		if (!template.exists())
		{
			return data;
		}
		// The existence check above matters because openOrCreateDatabase would otherwise create an
		// empty database file at path.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		SqliteDBAcces c = new SqliteDBAcces(db);

		// %% is a literal percent in String.format, so this matches any name containing ty; ty "A"
		// gives LIKE '%A%'.
		String SQL = String.format("SELECT  * FROM ViewManger WHERE Name like '%%%s%%'", escapeSql(ty));
		data = DataBaseUtils.Query(c, SQL, ViewManger.class);
		if (data == null || data.size() == 0)
		{
			db.close();
			return new ArrayList<ViewManger>();
		}
		for (ViewManger view : data)
		{
			DataBaseUtils.getChildView(view, c);
		}
		db.close();

		return data;
	}

	/**
	 * Builds up to three templates in print order: header, body and footer, found by the exact
	 * names ty+"报表头", ty and ty+"报表尾". Each lookup opens and closes the database on its own, and a
	 * missing part is left out, so the list holds zero to three entries.
	 */
	public static ArrayList<ViewManger> GetTemplateMangersNEW(String path,String ty)
	{
		File template = new File(path);
		if (!template.exists())
		{
			return new ArrayList<ViewManger>();
		}
		ArrayList<ViewManger> data = new ArrayList<ViewManger>();
		//以后不能乱改项目文件名，固定死格式
        ViewManger viewmangertop = DataBaseUtils.QueryViewManger(path,"", ty+"报表头");//先获取报表头最上面的内容（名字必须上面对应）
        ViewManger viewmanger = DataBaseUtils.QueryViewManger(path,"", ty);//在获取报表内容，中间部分
        ViewManger viewmangerbottom = DataBaseUtils.QueryViewManger(path,"", ty+"报表尾");//最后放报表尾内容
		if (viewmangertop!=null){
            data.add(viewmangertop);
        }
        if (viewmanger!=null){
            data.add(viewmanger);
        }
        if (viewmangerbottom!=null){
            data.add(viewmangerbottom);
        }
		return data;
	}

	/**
	 * 获取指定模板下所有打印模板
	 * @param path 文件路径
	 * @param ty 票据类型
	 * @return 打印模板名称
	 */
	public static ArrayList<String> GetTemplateName(String path,String ty)
	{
		ArrayList<String> data = new ArrayList<String>();
		File template = new File(path);
		if (!template.exists())
		{
			return data;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		SqliteDBAcces c = new SqliteDBAcces(db);
		// Only Name is selected, so getString(0) below reads it; names come back in SQLite's
		// order, unsorted.
		String SQL = String.format("SELECT  Name FROM ViewManger WHERE Name like '%%%s%%'", escapeSql(ty));
		Cursor cu = c.Query(SQL);
		if (cu == null || cu.getCount() == 0)
		{
			if (cu != null)
			{
				cu.close();
			}
			db.close();
			return data;
		}
		while (cu.moveToNext()) {
			data.add(cu.getString(0));
		}
		cu.close();
		db.close();
		return data;
	}
	/**
	 * True when a picture of the template named exactly ty has Content containing SIGNPIC after
	 * upper-casing; a missing file or no match gives false.
	 */
	public static boolean HaveSignPic(String path,String ty)
	{
		ArrayList<String> data = new ArrayList<String>();
		File template = new File(path);
		if (!template.exists())
		{
			return false;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		SqliteDBAcces c = new SqliteDBAcces(db);
		String SQL = String.format("SELECT ID FROM PictureView WHERE MangerGUID IN(SELECT GUID FROM ViewManger WHERE Name='%s') and UPPER(Content) like '%%SIGNPIC%%'", escapeSql(ty));
		Cursor cu = c.Query(SQL);
		if (cu == null || cu.getCount() == 0)
		{
			if (cu != null)
			{
				cu.close();
			}
			db.close();
			return false;
		}
		cu.close();
		db.close();
		return true;
	}
	/**
	 * 返回对应类型的模板
	 * @param c 数据库操作类
	 * @param sql SQL语句
	 * @param clazz 数据类型 ，之类的字段必须和数据库对应字段名一致
	 * @return List对象
	 */
	@SuppressWarnings("unchecked")
	public static  <T> ArrayList<T> Query(SqliteDBAcces c,String sql,Class<T> clazz)
	{
		// The column map is built from the first row only, so each column's type comes from that
		// row. The result is never null: no rows give an empty list, and a failed no-argument
		// instantiation returns the rows collected so far.
		ArrayList<T> data = new ArrayList<T>();
		Cursor cur = c.Query(sql);
		if (cur != null && cur.getCount() > 0)
		{
			DBField[] fields = null;
			while (cur.moveToNext())
			{
				// 创建字段映射
				if (fields == null)
				{
					fields = new DBField[cur.getColumnCount()];
					for (int i = 0; i < cur.getColumnCount(); i++)
					{
						fields[i] = new DBField(i, cur.getColumnName(i), cur.getType(i));
					}
				}
				T model = null;
				//泛型
				try
				{
					model = (T) clazz.newInstance();
				}
				catch (Exception ex)
				{
					Log.e("SQLITE_QUERY","找不到对应的类" + ex.getMessage());
					ex.printStackTrace();
					return data;
				}
				for (int i = 0; i < fields.length; i++)
				{
					DBField dbField = fields[i];
					Field field;

					try
					{
						// Public fields, including inherited ones, else the model's own fields
						// (as BaseModel.Create writes them); a column without either is skipped.
						try
						{
							field = model.getClass().getField(dbField.Name);
						}
						catch (NoSuchFieldException e)
						{
							field = model.getClass().getDeclaredField(dbField.Name);
							field.setAccessible(true);
						}
						if (field != null)
						{
							// Dispatches on the type recorded for the first row, not on this row's
							// own value type.
							switch (dbField.Type)
							{
								case Cursor.FIELD_TYPE_INTEGER:
									if (field.getType().isEnum())
									{
										// Class.toString yields "class " plus the full name, so
										// substring(6) strips that prefix before Class.forName
										// loads the enum type.
										field.set(model, EnumInt2EnumValue(Class.forName(field.getType().toString().substring(6)),cur.getInt(dbField.Index)));
									}
									else
									{
										field.set(model, cur.getInt(dbField.Index));
									}
									break;
								case Cursor.FIELD_TYPE_FLOAT:
									field.set(model, cur.getFloat(dbField.Index));
									break;
								case Cursor.FIELD_TYPE_STRING:
									field.set(model,cur.getString(dbField.Index));
									break;
								case Cursor.FIELD_TYPE_BLOB:
									field.set(model, cur.getBlob(dbField.Index));
									break;
								default:
									// 列类型未知（如首行为空值）时按字段类型推断，并记住推断结果
									if (field.getType().getName().equals("[B"))
									{
										field.set(model, cur.getBlob(dbField.Index));
										// Storing the inferred type sends later rows of this
										// column to the matching case above.
										dbField.Type = Cursor.FIELD_TYPE_BLOB;
									}
									else if (field.getType().getSimpleName().equals("String"))
									{
										field.set(model, cur.getString(dbField.Index));
										dbField.Type = Cursor.FIELD_TYPE_STRING;
									}
									else if (field.getType().getSimpleName().equals("int"))
									{
										field.set(model, cur.getInt(dbField.Index));
										dbField.Type = Cursor.FIELD_TYPE_INTEGER;
									}
									else if (field.getType().getSimpleName().equals("float")
											|| field.getType().getSimpleName().equals("double"))
									{
										field.set(model, cur.getInt(dbField.Index));
										dbField.Type = Cursor.FIELD_TYPE_FLOAT;
									}
									else
									{
										field.set(model, null);
									}
									break;
							}
						}
					}
					// 字段映射失败时记录日志并继续
					catch (Exception ex)
					{
						// A missing field or failed set skips only this column; the row is still
						// added with that field left at its default.
						Log.e("SQLITE_QUERY",model.getClass().getName()+":找不到对应的类属性："+ex.getMessage());
						continue;
					}
				}
				data.add(model);
			}
		}
		if (cur != null)
		{
			cur.close();
		}
		return data;
	}

	//***************以下为PPI打印模板数据库转换
	public static ViewManger QueryViewManger(String path,String where,String name)
	{
		// Returns the first ViewManger row whose Name equals name exactly, with its child views
		// loaded, or null when the file is missing, opening fails or no row matches.
		File template = new File(path);
		if (!template.exists())
		{
			return null;
		}

		SqliteDBAcces ac = null;
		SQLiteDatabase db = null;

		try
		{
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
			ac = new SqliteDBAcces(db);

		}
		catch (Exception ex)
		{
			// 打开失败时下面返回 null
		}

		if (ac == null)
		{
			return null;
		}

		//计时
		long datatime1 = System.currentTimeMillis();

		//获取View list
		ArrayList<ViewManger> data = DataBaseUtils.Query(ac, String.format("SELECT * FROM ViewManger WHERE Name='%s'", escapeSql(name)), ViewManger.class);
		if (data != null && data.size() > 0)
		{
			// The database must still be open here because getChildView queries through ac.
			getChildView(data.get(0), ac);
			long datatime2 = System.currentTimeMillis();
			System.out.println("绘制耗时:" + (datatime2 - datatime1) + "毫秒");
			db.close();
			return data.get(0);
		}

		Log.e("SQLITE_ERROR", "edbsite_4"+"数据出错...");
		db.close();
		return null;
	}

	/**
	 * Appends labels, then lines, then pictures sharing the manager's GUID to views.mView, which
	 * must already be a non-null list.
	 */
	private static void getChildView(ViewManger views, SqliteDBAcces ac)
	{
		if (views == null)
		{
			return;
		}
		ArrayList<LabelView> labels = DataBaseUtils.Query(ac, String.format("SELECT * FROM LabelView WHERE MangerGUID='%s'", escapeSql(views.GUID)), LabelView.class);
		views.mView.addAll(labels);

		ArrayList<LineView> lines = DataBaseUtils.Query(ac, String.format("SELECT * FROM LineView WHERE MangerGUID='%s'", escapeSql(views.GUID)), LineView.class);
		views.mView.addAll(lines);

		ArrayList<PictureView> pictures = DataBaseUtils.Query(ac, String.format("SELECT * FROM PictureView WHERE MangerGUID='%s'", escapeSql(views.GUID)), PictureView.class);
		views.mView.addAll(pictures);

		if (views.mView != null && views.mView.size() > 0)
		{
			// Collections.sort is stable, so equal ViewIndex values keep append order; a label and
			// a picture both at index 2 stay label first.
			Collections.sort(views.mView, new viewSort());
		}
	}

	private static class viewSort implements Comparator<BaseView>
	{
		@Override
		public int compare(BaseView lhs, BaseView rhs)
		{
			Integer lrs = lhs.ViewIndex;
			Integer rrs = rhs.ViewIndex;
			lrs.compareTo(rhs.ViewIndex);
			return lrs.compareTo(rrs);
		}
	}

	/**
	 * Column metadata for Query: cursor position, column name used as the field name, and a
	 * Cursor.FIELD_TYPE_* constant.
	 */
	static class DBField
	{
		public int Index;
		public String Name;
		/**
		 * Query overwrites this when it infers a type for a column whose first row was null.
		 */
		public int Type;

		public DBField(int index, String name, int type)
		{
			Index = index;
			Name = name;
			Type = type;
		}

		@Override
		public String toString() {
			return Name;
		}
	}
}
