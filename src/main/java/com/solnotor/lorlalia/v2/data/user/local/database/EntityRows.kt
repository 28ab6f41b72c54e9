package com.solnotor.lorlalia.v2.data.user.local.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.gson.Gson
import com.google.gson.internal.UnsafeAllocator
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date

/**
 * Row mapping for the UserProfileDatabase DAOs whose generated code is not in the tree. A field is
 * the column of its name, or the one columnNames gives for "Class.field"; an embedded object's
 * fields carry its prefix.
 * Values are kept the way Converters keeps them: dates as epoch millis, enums by name, booleans as
 * 0/1, other objects as Gson JSON. A NOT NULL column no field fills gets its type's empty value.
 */
internal class EntityRows(
    private val db: RoomDatabase,
    private val embedded: Map<String, String> = emptyMap(),
    private val columnNames: Map<String, String> = emptyMap()
) {
    private val gson = Gson()
    private val columns = HashMap<String, List<Triple<String, String, Boolean>>>()

    private fun db() = db.openHelper.writableDatabase

    private fun tableColumns(table: String) = columns.getOrPut(table) {
        db().query("PRAGMA table_info(`$table`)").use { c ->
            val list = ArrayList<Triple<String, String, Boolean>>()
            while (c.moveToNext()) list.add(Triple(c.getString(1), c.getString(2), c.getInt(3) != 0))
            list
        }
    }

    private fun fields(cls: Class<*>): List<Field> {
        val list = ArrayList<Field>()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.forEach { it.isAccessible = true; list.add(it) }
            c = c.superclass
        }
        return list
    }

    private fun column(f: Field, prefix: String) = prefix + (columnNames["${f.declaringClass.simpleName}.${f.name}"] ?: f.name)

    private fun put(values: ContentValues, item: Any, prefix: String, names: Set<String>) {
        for (f in fields(item.javaClass)) {
            val value = f.get(item)
            val embeddedPrefix = embedded[f.name]
            if (embeddedPrefix != null) {
                if (value != null) put(values, value, embeddedPrefix, names)
                continue
            }
            val name = column(f, prefix)
            if (name !in names) continue
            when (value) {
                null -> values.putNull(name)
                is String -> values.put(name, value)
                is Boolean -> values.put(name, if (value) 1 else 0)
                is Int, is Long, is Short, is Byte -> values.put(name, (value as Number).toLong())
                is Double, is Float -> values.put(name, (value as Number).toDouble())
                is Date -> values.put(name, value.time)
                is Enum<*> -> values.put(name, value.name)
                else -> values.put(name, gson.toJson(value))
            }
        }
    }

    fun insert(table: String, items: List<Any?>) {
        val cols = tableColumns(table)
        val names = cols.map { it.first }.toSet()
        db.runInTransaction {
            for (item in items.filterNotNull()) {
                val values = ContentValues()
                put(values, item, "", names)
                for ((name, type, notNull) in cols) {
                    if (notNull && (!values.containsKey(name) || values.get(name) == null)) {
                        if (type == "TEXT") values.put(name, "") else values.put(name, 0)
                    }
                }
                // Column names quoted: OutdoorHrPoint has one named index, a keyword of SQL.
                val keys = values.keySet().toList()
                db().execSQL("INSERT OR REPLACE INTO `$table` (${keys.joinToString { "`$it`" }}) VALUES (${keys.joinToString { "?" }})", keys.map { values.get(it) }.toTypedArray())
            }
        }
    }

    fun execute(sql: String, vararg args: Any?) = db().execSQL(sql, args.map(::arg).toTypedArray())

    fun count(sql: String, vararg args: Any?): Long =
        db.query(SimpleSQLiteQuery(sql, args.map(::arg).toTypedArray())).use { if (it.moveToFirst()) it.getLong(0) else 0 }

    fun <T> query(cls: Class<T>, sql: String, vararg args: Any?): MutableList<T> =
        db.query(SimpleSQLiteQuery(sql, args.map(::arg).toTypedArray())).use { c ->
            val list = ArrayList<T>()
            while (c.moveToNext()) list.add(read(cls, c, "")!!)
            list
        }

    private fun arg(a: Any?): Any? = when (a) {
        is Date -> a.time
        is Boolean -> if (a) 1 else 0
        is Enum<*> -> a.name
        else -> a
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> read(cls: Class<T>, c: Cursor, prefix: String): T? {
        val item: T = try {
            cls.getDeclaredConstructor().let { it.isAccessible = true; it.newInstance() }
        } catch (e: NoSuchMethodException) {
            UnsafeAllocator.create().newInstance(cls)
        }
        var any = false
        for (f in fields(cls)) {
            val embeddedPrefix = embedded[f.name]
            if (embeddedPrefix != null) {
                f.set(item, read(f.type, c, embeddedPrefix))
                continue
            }
            val index = c.getColumnIndex(column(f, prefix))
            if (index < 0) continue
            if (c.isNull(index)) {
                if (!f.type.isPrimitive) f.set(item, null)
                continue
            }
            any = true
            val t = f.type
            f.set(item, when {
                t == String::class.java -> c.getString(index)
                t == Boolean::class.javaPrimitiveType || t == java.lang.Boolean::class.java -> c.getInt(index) != 0
                t == Int::class.javaPrimitiveType || t == java.lang.Integer::class.java -> c.getInt(index)
                t == Long::class.javaPrimitiveType || t == java.lang.Long::class.java -> c.getLong(index)
                t == Double::class.javaPrimitiveType || t == java.lang.Double::class.java -> c.getDouble(index)
                t == Float::class.javaPrimitiveType || t == java.lang.Float::class.java -> c.getFloat(index)
                t == Date::class.java -> Date(c.getLong(index))
                t.isEnum -> (t.enumConstants as Array<Enum<*>>).first { it.name == c.getString(index) }
                else -> gson.fromJson(c.getString(index), f.genericType)
            })
        }
        return if (prefix.isEmpty() || any) item else null
    }
}
