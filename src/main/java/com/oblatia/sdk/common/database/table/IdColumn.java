/*
 * Specialises Column for the primary-key field. It decides lazily whether the key is
 * auto-increment, which requires no @NoAutoIncrement annotation and an int, Integer, long or Long
 * type. A zero key on an auto-increment column is turned into null so the database can assign one.
 * setId writes a generated id back, narrowing it to int for int-typed fields.
 */
package com.oblatia.sdk.common.database.table;

import com.oblatia.sdk.common.database.annotation.NoAutoIncrement;
import com.oblatia.sdk.core.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;

public class IdColumn extends Column {

    /**
     * Guards the lazy computation in isAutoIncrement, so the annotation lookup runs only once per
     * instance.
     */
    private boolean autoIdChecked = false;
    private String typeName;
    private boolean autoIncrement = false;
    /**
     * Class names of the 32-bit key types; setId narrows only for these.
     */
    private static final HashSet<String> intTypes = new HashSet<String>(2);
    /**
     * Every auto-increment candidate: the int types plus long and Long.
     */
    private static final HashSet<String> autoIdTypes = new HashSet<String>(4);

    static {
        intTypes.add(int.class.getName());
        intTypes.add(Integer.class.getName());

        autoIdTypes.addAll(intTypes);
        autoIdTypes.add(long.class.getName());
        autoIdTypes.add(Long.class.getName());
    }

    IdColumn(Class<?> entityType, Field idField) {
        super(entityType, idField);
        this.typeName = idField.getType().getName();
    }

    @Override
    public Object getColumnValue(Object entity) {
        Object result = super.getColumnValue(entity);
        if (result != null) {
            // equals(0) matches a boxed Integer and equals(0l) a boxed Long. An int id of 0
            // becomes null, so the insert omits it and the database generates the key; a nonzero
            // id such as 7 is kept.
            if (isAutoIncrement() && (result.equals(0) || result.equals(0l)))//自增字段，值为0时置空，由数据库生成
                result = null;
        }
        return result;
    }


    public boolean isAutoIncrement() {
        if (!autoIdChecked) {
            autoIdChecked = true;
            // A String id, or any id annotated with @NoAutoIncrement, is never auto-increment.
            autoIncrement = (this.columnField.getAnnotation(NoAutoIncrement.class) == null) &&
                    (autoIdTypes.contains(typeName));
        }
        return autoIncrement;
    }

    public void setId(Object entity, long value) {
        Number idValue = value;
        // For an int field, a value of 5L becomes Integer 5 so reflection accepts it; values
        // outside int range are truncated by the cast.
        if (intTypes.contains(typeName)) {
            idValue = (int) value;
        }
        Method setterMethod = this.setterMethod;
        if (setterMethod != null) {
            try {
                setterMethod.invoke(entity, idValue);
            } catch (Throwable e) {
                LogUtils.logWithTag("Id", e.getMessage());
            }
        } else {
            try {
                columnField.setAccessible(true);
                columnField.set(entity, idValue);
            } catch (Throwable e) {
                LogUtils.logWithTag("Id", e.getMessage());
            }
        }
    }

}
