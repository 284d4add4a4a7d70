/*
 * Performs Bluetooth pairing calls on a BluetoothDevice by looking each method up by name through
 * reflection and invoking it on the given device. The class to search is passed separately from
 * the device, so it must declare or expose the named method or the lookup fails. The pairing
 * helpers other than setPin pass reflection exceptions to the caller; setPin catches everything
 * and reports false, and printAllInform only logs.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClsUtils
{

    /**
     * getMethod finds only public methods, inherited ones included; a missing method raises
     * NoSuchMethodException, and an exception thrown inside createBond arrives wrapped in
     * InvocationTargetException.
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {

        Method createBondMethod = btClass.getMethod("createBond");
        // Reflection boxes a primitive boolean result, so this cast relies on the invoked method
        // returning boolean.
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();

    }

    public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice)

            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    static public boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice,
                                 String str)
    {
        try
        {
            // getDeclaredMethod searches only methods declared directly on btClass, not inherited
            // ones, and needs an exact single byte[] parameter.
            Method setPinMethod = btClass.getDeclaredMethod("setPin",byte[].class);
            // The PIN becomes bytes in the platform default charset; a null str throws here, lands
            // in the catch blocks below, and the method returns false.
            Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, new Object[] { str.getBytes() });
            Log.e("returnValue", "" + returnValue);
            return returnValue.booleanValue();
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached after any exception, so false covers both a failed call and a call that could
        // not be made.
        return false;
    }

    // 取消用户输入
    static public boolean cancelPairingUserInput(Class<?> btClass, BluetoothDevice device)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Method createBondMethod = btClass.getMethod("cancelPairingUserInput");
        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
        return returnValue.booleanValue();
    }

    // 取消配对过程
    public static boolean cancelBondProcess(Class<?> btClass, BluetoothDevice device)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Method createBondMethod = btClass.getMethod("cancelBondProcess");
        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
        return returnValue.booleanValue();
    }

    // 确认配对
    public static void setPairingConfirmation(Class<?> btClass, BluetoothDevice device,
                                              boolean isConfirm)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // Unlike setPin, failures here propagate to the caller, and the invoked method's result is
        // not read.
        Method createBondMethod = btClass.getDeclaredMethod("setPairingConfirmation",boolean.class);
        createBondMethod.invoke(device, isConfirm);
    }

    // 打印所有函数名
    public static void printAllInform(Class clsShow)
    {
        try
        {
            // 取得所有方法
            Method[] hideMethod = clsShow.getMethods();
            // One index serves both loops and is reset to zero before the field loop.
            int i = 0;
            for (; i < hideMethod.length; i++)
            {
                Log.e("method name", hideMethod[i].getName() + ";and the i is:" + i);
            }
            // 取得所有公共字段
            Field[] allFields = clsShow.getFields();
            for (i = 0; i < allFields.length; i++)
            {
                Log.e("Field name", allFields[i].getName());
            }
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
