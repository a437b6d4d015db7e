/*
 * Gathers, by reflection, each underscore-prefixed field that a class declares itself, together
 * with its simple type name.
 */
package com.oblatec.ysty.db;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库表字段更新工具
 */

public class TableUpdateUtils {

    /**
     * Shared by every call, so entries from earlier classes stay here and a repeated field name
     * overwrites its stored type.
     */
    public Map<String,String> map = new HashMap<>();
    //通过类，获取以"_"开头的字段名及其类型
    public Map<String,String> getAllFields(Class clazz){
        Field[] fields = clazz.getDeclaredFields();
            for (int j = 0; j < fields.length; j++) {
                String type = fields[j].getType().toString();
            // Example: "class java.lang.String" becomes "String"; "int" has no dot, so lastIndexOf
            // gives -1 and it stays "int".
            type = type.substring(type.lastIndexOf(".") + 1);
            String name = fields[j].getName();
                if (name.startsWith("_")) {
                    map.put(name,type);
            }
        }
        return map;
    }
}
