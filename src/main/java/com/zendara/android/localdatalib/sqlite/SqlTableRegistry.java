package com.zendara.android.localdatalib.sqlite;

import java.util.HashSet;
import java.util.Set;

public class SqlTableRegistry {

    final static String DB_NAME = "dayi56.db"; //数据库名称
    final static int DB_VERSION = 9;

    static Set<String> sqlCreateTableList = new HashSet<String>();
    static Set<String> sqlDropTableList = new HashSet<String>();


    public static Boolean addSqlCreateTableList(String sql) {
        return sqlCreateTableList.add(sql);
    }

    public static Boolean addSqlDropTableList(String sql) {
        return sqlDropTableList.add(sql);
    }
}
