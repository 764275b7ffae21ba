/*
 * Calls pairing-related methods of a BluetoothDevice by name through reflection, looking each one
 * up on the Class the caller passes and invoking it on the given device instance. Most helpers
 * pass reflection exceptions on to the caller; setPin instead catches them and returns false, and
 * printAllInform only logs what a class exposes.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClsUtils {

	/*
	 * 与设备配对
	 */
	static public boolean createBond(Class btClass, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// getMethod finds public methods, inherited ones included, so a subclass of
		// BluetoothDevice can be passed as btClass.
		Method createBondMethod = btClass.getMethod("createBond");
		// Invoked with no arguments on btDevice; the returned Object is cast to Boolean and
		// unboxed.
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	/*
	 * 与设备解除配对
	 */
	static public boolean removeBond(Class<?> btClass, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Method removeBondMethod = btClass.getMethod("removeBond");
		Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	/**
	 * 设置pin值
	 * */
	static public boolean setPin(Class<? extends BluetoothDevice> btClass,
			BluetoothDevice btDevice, String str) {
		try {
			// getDeclaredMethod looks only at methods declared by btClass itself, so the lookup
			// succeeds only when btClass is the class that declares setPin(byte[]).
			Method removeBondMethod = btClass.getDeclaredMethod("setPin",
					byte[].class);
			// The byte array is wrapped in an Object[] so it reaches invoke as one argument;
			// getBytes uses the platform default charset.
			Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice,
					new Object[] { str.getBytes() });
			// Any reflection failure is printed here and reported to the caller as false.
			Log.e("returnValue", "" + returnValue);
			// Comparing with Boolean.TRUE turns a null result into false instead of throwing.
			return Boolean.TRUE.equals(returnValue);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after one of the catch blocks has printed an exception.
		return false;
	}

	// Confirms or rejects the pairing request of the device.
	public static void setPairingConfirmation(Class<?> btClass,
			BluetoothDevice device, boolean confirm)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// Looked up with getDeclaredMethod, so btClass must declare the method itself; confirm is
		// autoboxed when passed to invoke.
		Method setPairingConfirmationMethod = btClass.getDeclaredMethod(
				"setPairingConfirmation", boolean.class);
		setPairingConfirmationMethod.invoke(device, confirm);
	}

	// cancel the bluetooth bond process.
	static public boolean cancelBondProcess(Class<?> btClass,
			BluetoothDevice btDevice) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Method cancelBondMethod = btClass.getMethod("cancelBondProcess");
		Boolean returnValue = (Boolean) cancelBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	// In UI cancel the device pair ...
	public static boolean cancelPairingUserInput(Class<?> btClass,
			BluetoothDevice device) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Method createBondMethod = btClass.getMethod("cancelPairingUserInput");
		Boolean returnValue = (Boolean) createBondMethod.invoke(device);
		return returnValue.booleanValue();

	}

	/**
	 * Logs each public method name with its index, then each public field name; any exception is
	 * printed rather than thrown.
	 */
	public static void printAllInform(Class btClass) {
		try {
			Method[] methods = btClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				// 获得所有方法
				Log.e("method name", methods[i].getName() + ";and the i is:"
						+ i);

			}
			Field[] fields = btClass.getFields();
			for (int j = 0; j < fields.length; j++) {
				// 获得所有字段
				Log.e("Field name", fields[j].getName());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
