/*
 * Reflection helpers for CoolViewPager's package. getInstance builds an object with its
 * no-argument constructor and fills its declared fields from "name,value" text. getMethod searches
 * declared, then public, then superclass methods, and the invoke overloads call a found method
 * after lifting access checks.
 */
package com.braribex.view.scrollview;

import android.support.annotation.Keep;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Keep
public class ReflectionUtils {

    /**
     * 该类是一个反射工具类，用于将一段变量名和变量值通过Java反射赋予给指定类的成员变量
     */

    private ReflectionUtils() {
        // Throwing here also stops reflective instantiation, not just direct calls.
        throw new RuntimeException("工具类禁止实例化");
    }

    /**
     * Only fields declared on the class itself are filled, not inherited ones. Each value is set
     * as a String, so a matching field of another type makes field.set throw
     * IllegalArgumentException, which is not caught here.
     */
    public static Object getInstance(Class clazz, String... fieldValues) {
        try {
            //实例化自定义类
            Object instance = Class.forName(clazz.getName()).newInstance();
            //通过实例化后的自定义类反得它的所有成员变量数组
            Field[] fieldArray = instance.getClass().getDeclaredFields();
            for (int i = 0; i < fieldArray.length; i++) {
                Field field = fieldArray[i];
                //取消java对类的成你检查
                field.setAccessible(true);
                // The first entry with a matching name wins. The value is only the text between
                // the first and second commas, so "title,a,b" sets "a".
                for (int k = 0; k < fieldValues.length; k++) {
                    //一段成员变量按逗号分隔，前段是成员变量名，后段是成员变量值
                    String[] data = fieldValues[k].split(",");
                    //循环的时候来判断是否匹配对应的成员变量
                    if (data[0].equals(field.getName())) {
                        //如果匹配，自动赋值
                        field.set(instance, data[1]);
                        break;
                    }
                }
            }
            // Fields with no matching entry keep their default values.
            return instance;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Reached only after a caught reflection failure, so callers must handle null.
        return null;
    }


    /**
     * 获取指定类里面的方法
     *
     * @param clazz
     * @return
     * @throws Exception
     */
    public static Method getMethod(Class clazz, String methodName, Class[] parameTypes) throws Exception {
        Method method = null;
        try {
            // getDeclaredMethod finds any access level but only on this exact class.
            method = clazz.getDeclaredMethod(methodName, parameTypes);
        } catch (NoSuchMethodException e) {
            //根据方法名字和传递类型找不到，查找公共方法
            try {
                // getMethod adds public methods inherited from supertypes.
                method = clazz.getMethod(methodName, parameTypes);
            } catch (NoSuchMethodException e1) {
                // The search ends at a class with no superclass, such as Object, and returns null.
                if (clazz.getSuperclass() == null) {
                    //什么都没有找到
                    return null;
                }
                //到父类中查找
                method = getMethod(clazz.getSuperclass(), methodName, parameTypes);
            }

        }
        return method;
    }

    /**
     * 根据名字去调用一个类中叫这个名字的方法
     *
     * @param target     要把找到的类传过来
     * @param methodName 要找的类中的方法
     * @param parameType 这个方法里的参数类型
     * @param parames    方法里需要的参数
     * @return
     */
    public static Object invoke(Object target, String methodName, Class[] parameType, Object[] parames) {
        Method method = null;
        try {
            //找到对应的方法（target就是你要找的类）
            method = getMethod(target.getClass(), methodName, parameType);
            //取消平时的对方法访问的检查
            method.setAccessible(true);
            //调用
            return method.invoke(target, parames);
        } catch (Exception e) {
            // Every failure, including a name that matches no method, surfaces as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 不用参数的方法调用，其实调用的还是上面那个方法
     *
     * @param target
     * @param methodName
     * @param parameType
     * @return
     */
    public static Object invoke(Object target, String methodName, Class[] parameType) {
        // No arguments are passed, so parameType must describe a method that takes none, or the
        // call fails.
        return invoke(target, methodName, parameType, new Object[]{});
    }

    /**
     * 跟最上面的方法是一样的，只不过也是不用传入参数
     *
     * @param target
     * @param methodName
     * @return
     */
    public static Object invoke(Object target, String methodName) {
        return invoke(target, methodName, new Class[]{}, new Object[]{});
    }
}
